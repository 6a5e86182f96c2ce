/*
 * Keeps the "Grayscale" settings preference equal to the switch state on every change, writing
 * synchronously with commit before returning.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.widget.CompoundButton;

class GrayscaleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment owner;

    GrayscaleListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
            owner.prefs.edit().putBoolean("Grayscale", true).commit();
        else
            owner.prefs.edit().putBoolean("Grayscale", false).commit();
    }

}
