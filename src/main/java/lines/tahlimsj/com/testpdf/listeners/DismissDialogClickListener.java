/*
 * Click handler that dismisses whatever dialog fragment.dialog refers to at the moment of the
 * click.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    DismissDialogClickListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
