/*
 * Dialog key listener that does nothing and consumes no keys.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

class IgnoreKeyListener implements DialogInterface.OnKeyListener {
    final DownloadFragment fragment;

    IgnoreKeyListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode,
                         KeyEvent event) {
        // Returning false leaves every key, Back included, to the dialog's normal handling.
        return false;
    }
}
