package lines.tahlimsj.com.testpdf.listeners;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class BrowserWebViewClient extends WebViewClient {

    final BrowseFragment owner;

    BrowserWebViewClient(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.urlInput.setText(url);
        owner.browserProgress.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shown here and hidden again in onPageFinished, so the indicator covers each load.
        owner.browserProgress.setVisibility(View.VISIBLE);
        owner.urlInput.setText(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Logic to determine url handling
        if (url.startsWith("source://")) {
            // Decode the url so that characters such as %20 are converted to spaces
            try {
                String decodedUrl = URLDecoder.decode(url, "UTF-8");
                String urlStripped = decodedUrl.substring(9);
                owner.setPdfNameAndConvert(urlStripped);
            } catch (UnsupportedEncodingException e) {
                Log.e("example", "failed to decode source", e);
            }

            // Returning true tells the WebView the URL was handled, so it never tries to load the
            // custom scheme itself.
            return true;
        } else {
            owner.webView.loadUrl(url);
            owner.urlInput.setText(url);
            // Other URLs are stored as "share_url", so the last followed link is remembered.
            owner.pdfPrefs.edit().putString("share_url", url).commit();
            owner.urlInput.setText(url);
            return false;
        }
    }

}
