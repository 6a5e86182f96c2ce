/*
 * Forwards each drawer item tap to MainActivity.selectMenuItem with its id and item, and returns
 * true so the tapped item is shown as selected.
 */
package lines.tahlimsj.com.testpdf;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
	/*package*/ final MainActivity activity;

	NavigationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		activity.selectMenuItem(menuItem.getItemId(), menuItem);
		return true;
	}

}
