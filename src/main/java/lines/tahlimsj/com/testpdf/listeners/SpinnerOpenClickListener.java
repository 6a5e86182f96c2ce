/*
 * Forwards taps from a separate view to the stored spinner, so tapping that view opens the same
 * list as tapping the spinner.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;
import android.widget.Spinner;

class SpinnerOpenClickListener implements View.OnClickListener {

    final SettingsFragment owner;
    final Spinner spinner;

    SpinnerOpenClickListener(SettingsFragment owner, Spinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }

    /**
     * Opens the Spinner dropdown by simulating a click on the spinner.
     */
    @Override
    public void onClick(View v) {
        spinner.performClick();
    }

}
