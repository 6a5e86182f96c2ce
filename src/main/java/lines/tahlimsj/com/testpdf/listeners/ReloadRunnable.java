/*
 * Delayed step of RefreshListener that hides the refresh spinner and reloads the current page,
 * reaching both through its parent.
 */
package lines.tahlimsj.com.testpdf.listeners;

class ReloadRunnable implements Runnable {

    final RefreshListener parent;

    ReloadRunnable(RefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.layout.setRefreshing(false);
        parent.owner.webView.reload();
    }

}
