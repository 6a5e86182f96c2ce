/*
 * Menu handler that steps the browser back one page when history allows, then always closes the
 * popup. BrowserWebViewClient refreshes the address field again as the earlier page loads.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;
import android.widget.PopupWindow;

class GoBackListener implements View.OnClickListener {

    final BrowseFragment owner;
    final PopupWindow window;

    GoBackListener(BrowseFragment owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View arg0) {
        if (owner.webView.canGoBack()) {
            owner.urlInput.setText(owner.webView.getOriginalUrl());
            owner.webView.goBack();
        }
        window.dismiss();

    }
}
