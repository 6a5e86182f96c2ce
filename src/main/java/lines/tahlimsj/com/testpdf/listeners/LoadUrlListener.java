/*
 * Loads whatever is typed in the address field with images and JavaScript switched on; an empty
 * field opens the default search page instead.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;
import android.webkit.WebView;

class LoadUrlListener implements View.OnClickListener {

    final BrowseFragment owner;

    LoadUrlListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String url = owner.urlInput.getText().toString();

        owner.webView.getSettings().setLoadsImagesAutomatically(true);
        owner.webView.getSettings().setJavaScriptEnabled(true);
        owner.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        if (url.equals("")) {
            owner.webView.loadUrl("http://google.com");
        } else {
            // Unlike NavigateListener, no scheme is added here, so the text is loaded exactly as
            // typed.
            owner.webView.loadUrl(url);
        }

    }

}
