/*
 * Deletes a file whose name, list row and dialog were fixed when the listener was built. It then
 * reloads the fragment's name, date and size lists newest first, installs a new adapter and
 * scrolls back to the clicked row. The dialog passed in is dismissed at the end on every path.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;

import lines.tahlimsj.com.testpdf.FileListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

class DeleteFileClickListener implements View.OnClickListener {
    final DownloadFragment fragment;
    /**
     * Bare name inside the websitetopdf directory, as shown in the list row.
     */
    final String fileName;
    /**
     * Index of the clicked row, reused to restore the scroll position after the rebuild.
     */
    final int position;
    final AlertDialog dialog;

    DeleteFileClickListener(DownloadFragment f, String fileName, int position, AlertDialog dialog) {
        fragment = f;
        this.fileName = fileName;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new File(fragment.storageRoot + "/websitetopdf/" + fileName).delete();
        if(fragment.pdfDir.list().length > 0) {
            File file[] = fragment.pdfDir.listFiles();
            // Only files that remain after the delete are listed, ordered by lastModified with the
            // newest first.
            Arrays.sort(file, new NewestFirstComparator());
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
                // After deleting row 3 of 5, index 3 now holds the file that followed it, so the
                // view stays near where the user was.
                fragment.listView.setSelection(position);
            }
        }
        else {
            fragment.listView.setAdapter(null);
        }
        // Runs on both branches, including when the directory has just become empty.
        dialog.dismiss();
    }
}
