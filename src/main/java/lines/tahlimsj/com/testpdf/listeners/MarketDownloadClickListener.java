package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * No app can open the PDF: opens the store's page of a PDF viewer.
 */
class MarketDownloadClickListener implements DialogInterface.OnClickListener {

    final ViewPdfClickListener parent;

    MarketDownloadClickListener(ViewPdfClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.adobe.reader")));
    }
}
