/*
 * Saves the text of the chosen spinner entry as the "Size" preference. When the selection
 * disappears, "Letter" is written instead, so the key always holds a value.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;
import android.widget.AdapterView;

class SizeSelectListener implements AdapterView.OnItemSelectedListener {

    final SettingsFragment owner;

    SizeSelectListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
        String selectedOption = parent.getItemAtPosition(position).toString();
        owner.prefs.edit().putString("Size", selectedOption).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        owner.prefs.edit().putString("Size", "Letter").commit();
    }

}
