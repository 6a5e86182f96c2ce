/*
 * Button handler that closes the dialog it was built with; the click touches only that dialog.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final BrowseFragment owner;
    final Dialog dialog;

    DialogDismissListener(BrowseFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
