/*
 * Cancels a running download by interrupting the task, resetting the progress UI and marking the
 * task done. The task reference is dropped whether or not it was already cancelled, so a second
 * click does nothing.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;

class CancelDownloadListener2 implements View.OnClickListener {

    final BrowseFragment owner;

    CancelDownloadListener2(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.downloadTask) {
            if (!owner.downloadTask.isCancelled()) {
                owner.downloadTask.cancel(true);
                owner.progressBar.setProgress(0);
                owner.progressDialog.cancel();
                owner.progressDialog.dismiss();
                owner.taskDone = true;
            }
            owner.downloadTask = null;
        }
    }

}
