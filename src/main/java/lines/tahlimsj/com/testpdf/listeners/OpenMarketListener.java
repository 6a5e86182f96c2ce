package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * No app can open the PDF: opens the store's page of a PDF viewer.
 */
class OpenMarketListener implements DialogInterface.OnClickListener {

    final OpenPdfListener2 parent;

    OpenMarketListener(OpenPdfListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.adobe.reader")));
    }
}
