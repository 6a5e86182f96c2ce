/*
 * On every key event sent to the dialog, removes the activity's managed dialog 1.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RemoveDialogOnKeyListener implements DialogInterface.OnKeyListener {
    final DownloadFragment fragment;

    RemoveDialogOnKeyListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode,
                         KeyEvent event) {
        // Runs for any key, on both press and release, not just Back.
        fragment.getActivity().removeDialog(1);
        // Returns false so the key still gets its normal handling after the removal.
        return false;
    }
}
