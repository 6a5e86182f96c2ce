/*
 * Starts a fresh navigation from the address field. It clears the pending PDF name and the
 * back/forward history, enables images, then opens the typed address, or the default page when the
 * field is empty.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;

class NavigateListener implements View.OnClickListener {

    final BrowseFragment owner;

    NavigateListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.pdfName = "";
        String url = owner.urlInput.getText().toString();
        owner.webView.clearHistory();
        owner.webView.getSettings().setLoadsImagesAutomatically(true);
        if (url.equals("")) {
            owner.webView.loadUrl("http://google.com");
        } else {
            owner.urlInput.setText(url);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            
            // UserAgentCheckListener writes "check". When it is set, JavaScript is enabled and a
            // fixed browser user-agent string is used. Otherwise null restores the WebView default
            // agent, and JavaScript is left as it was.
            owner.checked = owner.defaultPrefs.getBoolean("check", false);
            if (owner.checked) {
                owner.webView.getSettings().setJavaScriptEnabled(true);
                owner.webView.getSettings().setUserAgentString("Mozilla/5.0 (Android; Tablet; rv:20.0) Gecko/20.0 Firefox/20.0");
            } else {
                owner.webView.getSettings().setUserAgentString(null);
            }
            owner.webView.loadUrl(url);

        }

    }

}
