/*
 * Dialog key listener that swallows the back key by returning true, so the dialog stays open;
 * every other key returns false and gets default handling.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {

    final BrowseFragment owner;

    BackKeyListener2(BrowseFragment owner) {
        this.owner = owner;
    }

    // Back button handler
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return false;
    }

}
