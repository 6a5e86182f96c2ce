/*
 * Builds an ACTION_VIEW intent for the selected file, exposed as a content Uri through
 * FileProvider with the BrowseFragment.FILE_PROVIDER authority, and starts it from the fragment.
 * If no activity accepts it, an alert offers to get a viewer. The fragment's dialog is dismissed
 * in both cases.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.File;

/**
 * Opens the file named by fragment.selectedFileName in an external PDF viewer.
 */
class ViewPdfClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    ViewPdfClickListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The path is built as in the delete and rename listeners, so selectedFileName must be a
        // bare name inside websitetopdf.
        File pdfFile = new File(fragment.storageRoot + "/websitetopdf/" + fragment.selectedFileName);
        Intent pdfintent = new Intent();
        pdfintent.setAction(Intent.ACTION_VIEW);
        // The viewer is chosen by the "application/pdf" type together with the file's content Uri,
        // which it is granted to read.
        pdfintent.setDataAndType(FileProvider.getUriForFile(fragment.getActivity(),
                BrowseFragment.FILE_PROVIDER, pdfFile), "application/pdf");
        pdfintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // startActivity throws ActivityNotFoundException when no installed app takes
            // application/pdf for this Uri; the catch below handles only that exception.
            fragment.startActivity(pdfintent);
        } catch (ActivityNotFoundException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("No Application Found");
            builder.setMessage("Download one from Android Market?");
            // Only "Yes, Please" gets a handler; "No, Thanks" passes null and just closes the
            // alert.
            builder.setPositiveButton("Yes, Please", new MarketDownloadClickListener(this));
            builder.setNegativeButton("No, Thanks", null);
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Runs after the try and catch, so the options dialog closes whether the viewer opened or
        // the alert appeared.
        fragment.dialog.dismiss();
    }
}
