package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * No app can open the PDF: opens the store's page of a PDF viewer.
 */
class OpenMarketListener implements DialogInterface.OnClickListener {

    final Fragment fragment;

    /**
     * Takes the fragment from OpenPdfListener2's owner field.
     */
    OpenMarketListener(OpenPdfListener2 parent) {
        this(parent.owner);
    }

    OpenMarketListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.adobe.reader")));
    }
}
