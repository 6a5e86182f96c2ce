package lines.tahlimsj.com.testpdf.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.File;

/**
 * Opens the file named by fragment.message in an external PDF viewer.
 */
class ViewPdfClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    ViewPdfClickListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        File pdfFile = new File(fragment.storageRoot + "/websitetopdf/" + fragment.message);
        Intent pdfintent = new Intent();
        pdfintent.setAction(Intent.ACTION_VIEW);
        // The viewer is chosen by the "application/pdf" type together with the file Uri.
        pdfintent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
        try {
            fragment.startActivity(pdfintent);
        } catch (ActivityNotFoundException e) {
            // This runs only when no installed app accepts the intent. It offers a store download
            // instead.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("No Application Found");
            builder.setMessage("Download one from Android Market?");
            builder.setPositiveButton("Yes, Please", new MarketDownloadClickListener(this));
            builder.setNegativeButton("No, Thanks", null);
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Reached on both paths, so the calling dialog closes even when no viewer was found.
        fragment.dialog.dismiss();
    }
}
