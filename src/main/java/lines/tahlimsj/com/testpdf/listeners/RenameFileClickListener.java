/*
 * Renames a file in the websitetopdf directory to the text typed in the dialog plus ".pdf". On
 * success it reloads the name, date and size lists newest first and restores the list position. A
 * toast reports one of three outcomes: the name already exists, the rename failed, or it
 * succeeded. The dialog is dismissed after each of them.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import lines.tahlimsj.com.testpdf.FileListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

class RenameFileClickListener implements DialogInterface.OnClickListener {
    final DownloadFragment fragment;
    /**
     * Current bare name of the entry being renamed.
     */
    final String fileName;
    /**
     * Read when the button is pressed, so it holds whatever the user typed by then.
     */
    final EditText input;
    final int position;

    RenameFileClickListener(DownloadFragment f, String fileName, EditText input, int position) {
        fragment = f;
        this.fileName = fileName;
        this.input = input;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        File from = new File(fragment.storageRoot + "/websitetopdf/" + fileName);
        String value = input.getText().toString();
        // ".pdf" is always appended: "report" becomes report.pdf, "report.pdf" becomes
        // report.pdf.pdf, and empty input gives ".pdf".
        File to = new File(fragment.storageRoot + "/websitetopdf/" + value + ".pdf");
        // Checked before renameTo, so an existing file is never replaced; entering the current
        // name also ends here.
        if(to.exists()) {
            try {
                // Any exception from showing the toast is caught here, so this branch ends without
                // throwing.
                Toast.makeText(fragment.getActivity(), "File already exists.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }

        else if(!from.renameTo(to)) {
            // renameTo reports failure by returning false, for example when the source is gone or
            // the directory can't be written.
            Toast.makeText(fragment.getActivity(), "Couldn't rename file!", Toast.LENGTH_SHORT).show();
        }
        else {

            if (fragment.pdfDir.list().length > 0) {
                File file[] = fragment.pdfDir.listFiles();
                // The lists are rebuilt only after a successful rename, so they show the new name,
                // ordered by lastModified with the newest first.
                Arrays.sort(file, new RenameNewestFirstComparator());
                fragment.fileNames.clear();
                fragment.fileDates.clear();
                fragment.fileSizes.clear();
                for (int i = 0; i < file.length; i++) {
                    String fName = file[i].toString().replace(fragment.storageRoot + "/websitetopdf/", "");
                    File date = new File(fragment.storageRoot + "/websitetopdf/" + fName);
                    File size = new File(fragment.storageRoot + "/websitetopdf/" + fName);
                    fragment.fileNames.add(fName.replace(fragment.storageRoot + "/websitetopdf/", ""));
                    Date dateModified = new Date(date.lastModified());
                    SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss a");
                    String dateFormatted = formatter.format(dateModified);
                    fragment.fileDates.add(dateFormatted);
                    String formatedsize = DownloadFragment.formatFileSize(size.length(), true);
                    fragment.fileSizes.add(formatedsize);
                }

                if(!fragment.fileNames.isEmpty())
                {
                    fragment.listView.setAdapter(new FileListAdapter(fragment.getActivity(), fragment.fileNames, fragment.fileDates, fragment.fileSizes));
                    // Restores the scroll position to the old row index; in newest-first order the
                    // renamed file may no longer sit at that index.
                    fragment.listView.setSelection(position);
                }
            } else {
                fragment.listView.setAdapter(null);
            }
            Toast.makeText(fragment.getActivity(), "File renamed successfully!", Toast.LENGTH_SHORT).show();
        }

        // Runs after all three branches, so the dialog closes even when the rename did not happen.
        dialog.dismiss();
    }
}
