/*
 * Menu handler that steps the browser forward one page when history allows, then always closes the
 * popup. BrowserWebViewClient refreshes the address field again as the next page loads.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;
import android.widget.PopupWindow;

class GoForwardListener implements View.OnClickListener {

    final BrowseFragment owner;
    final PopupWindow window;

    GoForwardListener(BrowseFragment owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View arg0) {
        if (owner.webView.canGoForward()) {
            owner.urlInput.setText(owner.webView.getOriginalUrl());
            owner.webView.goForward();
        }
        window.dismiss();

    }
}
