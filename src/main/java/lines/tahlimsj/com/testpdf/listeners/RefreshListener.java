/*
 * Pull-to-refresh handler that keeps the spinner visible and schedules ReloadRunnable three
 * seconds later on a Handler for the calling thread; that runnable reloads the page.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BrowseFragment owner;
    final SwipeRefreshLayout layout;

    RefreshListener(BrowseFragment owner, SwipeRefreshLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        layout.setRefreshing(true);
        (new Handler()).postDelayed(new ReloadRunnable(this), 3000L);
    }
}
