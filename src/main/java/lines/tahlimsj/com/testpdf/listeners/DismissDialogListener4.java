/*
 * Dialog button handler that dismisses the dialog it was called from, whichever button was
 * pressed.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {

    final BrowseFragment owner;

    DismissDialogListener4(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();

    }
}
