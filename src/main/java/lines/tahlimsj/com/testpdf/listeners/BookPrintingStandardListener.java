/*
 * Mirrors a switch into the settings preferences: the "BookPrintingStandard" key always ends up
 * equal to the switch state, written with commit so it is stored before returning.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.widget.CompoundButton;

class BookPrintingStandardListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment owner;

    BookPrintingStandardListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
            owner.prefs.edit().putBoolean("BookPrintingStandard", true).commit();
        else
            owner.prefs.edit().putBoolean("BookPrintingStandard", false).commit();
    }

}
