/*
 * Click handler for a separate view that opens the given spinner's dropdown by passing the click
 * on to it.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;
import android.widget.Spinner;

class SpinnerClickHandler implements View.OnClickListener {

    final SettingsFragment owner;
    final Spinner spinner;

    SpinnerClickHandler(SettingsFragment owner, Spinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View arg0) {
        spinner.performClick();
    }

}
