/*
 * Saves the checkbox state as the "check" default preference, which NavigateListener reads to
 * choose JavaScript and user-agent settings on the next navigation.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.widget.CompoundButton;

class UserAgentCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BrowseFragment owner;

    UserAgentCheckListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (arg0.isChecked()) {
            owner.defaultPrefs.edit().putBoolean("check", true).commit();
        } else {
            owner.defaultPrefs.edit().putBoolean("check", false).commit();
        }
    }
}
