/*
 * The SDK builder's options, such as addKeyword, are absent here.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request. It carries nothing, since no ad server exists here.
 */
public class AdRequest {

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
