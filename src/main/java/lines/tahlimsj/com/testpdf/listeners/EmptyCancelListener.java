/*
 * Cancel listener whose body is empty, so cancelling the dialog does no extra work beyond the
 * dialog's own closing.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {
    final DownloadFragment fragment;

    EmptyCancelListener(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
    }
}
