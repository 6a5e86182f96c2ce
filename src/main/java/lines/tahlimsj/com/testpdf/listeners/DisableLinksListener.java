/*
 * Keeps the "DisableLinks" settings preference equal to the switch state on every change, writing
 * synchronously with commit.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.widget.CompoundButton;

class DisableLinksListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment owner;

    DisableLinksListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
            owner.prefs.edit().putBoolean("DisableLinks", true).commit();
        else
            owner.prefs.edit().putBoolean("DisableLinks", false).commit();
    }

}
