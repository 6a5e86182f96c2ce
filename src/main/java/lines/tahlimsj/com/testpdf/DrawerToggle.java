/*
 * Connects the navigation drawer to the toolbar's menu button; MainActivity.setupDrawer creates
 * it, registers it as a drawer listener and syncs its state. The open and close callbacks only
 * defer to the base class.
 */
package lines.tahlimsj.com.testpdf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	/*package*/ final MainActivity activity;

	DrawerToggle(MainActivity activity, Activity hostActivity,
			DrawerLayout dlayout, Toolbar toolbar, int open_drawer, int close_drawer) {
        super(hostActivity, dlayout, toolbar, open_drawer, close_drawer);
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View view) {
		super.onDrawerOpened(view);
	}

	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
	}

}
