/*
 * Dialog button handler that opens a downloaded PDF in an external viewer. The file is looked up
 * in the websitetopdf folder that DownloadTask2 writes to and is exposed through a FileProvider
 * content URI. If no app can view PDFs, a second dialog offers to fetch one through
 * OpenMarketListener.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import java.io.File;

class OpenPdfListener2 implements DialogInterface.OnClickListener {

    final BrowseFragment owner;
    final String fileName;

    OpenPdfListener2(BrowseFragment owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(owner.storagePath + "/websitetopdf/" + fileName);
        Intent pdfIntent = new Intent();
        pdfIntent.setAction(android.content.Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(FileProvider.getUriForFile(owner.getActivity(), BrowseFragment.FILE_PROVIDER, file), "application/pdf");
        // The read grant lets the viewer open the content URI without file permissions of its own.
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            owner.startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            AlertDialog.Builder downloadDialog = new AlertDialog.Builder(owner.getActivity());
            downloadDialog.setTitle("No Application Found");
            downloadDialog.setMessage("Download one from Android Market?");
            downloadDialog.setPositiveButton("Yes, Please", new OpenMarketListener(this));
            downloadDialog.setNegativeButton("No, Thanks", null);
            AlertDialog builder = downloadDialog.create();
            builder.show();
        }
        // Runs on both paths, so this dialog closes whether or not a viewer started.
        dialog.dismiss();
    }

}
