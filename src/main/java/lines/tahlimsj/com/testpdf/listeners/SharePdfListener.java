package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class SharePdfListener implements DialogInterface.OnClickListener {

    final BrowseFragment owner;
    final String fileName;

    SharePdfListener(BrowseFragment owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {
            File file = new File(owner.storagePath + "/websitetopdf/" + fileName);
            Uri uri = Uri.parse("file://" + file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            owner.startActivity(Intent.createChooser(share, "Share via " + fileName));
        } catch (Exception e) {
        }
        arg0.dismiss();
    }
}
