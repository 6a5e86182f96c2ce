/*
 * Keeps the "PageNumbers" settings preference equal to the switch state on each change, saved
 * synchronously with commit.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.widget.CompoundButton;

class PageNumbersListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment owner;

    PageNumbersListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
            owner.prefs.edit().putBoolean("PageNumbers", true).commit();
        else
            owner.prefs.edit().putBoolean("PageNumbers", false).commit();
    }

}
