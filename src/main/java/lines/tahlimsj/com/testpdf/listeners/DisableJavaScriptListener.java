/*
 * Saves a switch state as the "Disable Java Script" preference. The key contains spaces, so any
 * reader must use exactly this spelling; commit stores it before returning.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.widget.CompoundButton;

class DisableJavaScriptListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment owner;

    DisableJavaScriptListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
            owner.prefs.edit().putBoolean("Disable Java Script", true).commit();
        else
            owner.prefs.edit().putBoolean("Disable Java Script", false).commit();
    }

}
