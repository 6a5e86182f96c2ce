/*
 * When the dialog is cancelled, removes the activity's managed dialog with id 1, so its next
 * showing builds a new instance.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;

class RemoveDialogOnCancelListener implements DialogInterface.OnCancelListener {
    final DownloadFragment fragment;

    RemoveDialogOnCancelListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.getActivity().removeDialog(1);
    }
}
