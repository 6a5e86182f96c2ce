/*
 * Dialog button handler that shares a downloaded PDF through the system chooser, titled with the
 * file name. The file comes from the websitetopdf folder and is sent as a FileProvider content URI
 * with a read grant.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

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
            Uri uri = FileProvider.getUriForFile(owner.getActivity(), BrowseFragment.FILE_PROVIDER, file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            owner.startActivity(Intent.createChooser(share, "Share via " + fileName));
        } catch (Exception e) {
            // Any failure, including the FileProvider lookup, ends in a short toast rather than an
            // uncaught exception.
            Toast.makeText(owner.getActivity(), "Couldn't share file!", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed on both paths.
        arg0.dismiss();
    }
}
