/*
 * Dialog button handler that closes the dialog the click came from, whichever button was pressed.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final DownloadFragment fragment;

    CloseDialogClickListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog argument is the one that delivered the click, so no fragment field is needed
        // to find it.
        dialog.dismiss();
    }
}
