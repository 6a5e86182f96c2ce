/*
 * Also closes the fragment's current dialog and drops the activity's managed dialog with id 1, so
 * a later showing builds a new instance. The fragment's directory, its three lists and its
 * ListView are all read and written here, so they must be set up before this listener runs.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;

import lines.tahlimsj.com.testpdf.FileListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Deletes the file shown in fragment.selectedFileName, then rebuilds the parallel name, date and
 * size lists, newest first.
 */
class DeleteCurrentFileClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    DeleteCurrentFileClickListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // File.delete returns false instead of throwing when the file is missing or can't be
        // removed, and the list below is rebuilt either way.
        new File(fragment.storageRoot + "/websitetopdf/" + fragment.selectedFileName).delete();
        // The directory count decides between rebuilding and emptying; once the last file is
        // deleted, list() is empty and the ListView gets a null adapter.
        if(fragment.pdfDir.list().length > 0) {
            File file[] = fragment.pdfDir.listFiles();
            Arrays.sort(file, new NewestFirstRefreshComparator());
            // The three lists are cleared together and filled in one loop, so index i in each
            // describes the same file, one row per index in FileListAdapter.
            fragment.fileNames.clear();
            fragment.fileDates.clear();
            fragment.fileSizes.clear();
            for (int i = 0; i < file.length; i++) {
                // Strips the directory prefix from the absolute path to get the bare name, e.g.
                // storageRoot + "/websitetopdf/a.pdf" becomes "a.pdf".
                String fName = file[i].toString().replace(fragment.storageRoot + "/websitetopdf/", "");
                File date = new File(fragment.storageRoot + "/websitetopdf/" + fName);
                File size = new File(fragment.storageRoot + "/websitetopdf/" + fName);
                fragment.fileNames.add(fName.replace(fragment.storageRoot + "/websitetopdf/", ""));
                Date dateModified = new Date(date.lastModified());
                // The pattern gives an abbreviated weekday, two-digit day, month name, four-digit
                // year and a 12-hour time with an AM/PM marker, in the default locale.
                SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss a");
                String dateFormatted = formatter.format(dateModified);
                fragment.fileDates.add(dateFormatted);
                String formatedsize = DownloadFragment.formatFileSize(size.length(), true);
                fragment.fileSizes.add(formatedsize);
            }
            if(!fragment.fileNames.isEmpty())
            {
                fragment.listView.setAdapter(new FileListAdapter(fragment.getActivity(), fragment.fileNames, fragment.fileDates, fragment.fileSizes));
            }
        } else {
            fragment.listView.setAdapter(null);
        }
        fragment.dialog.dismiss();
        // Removes the activity's managed dialog 1 as well as dismissing, so its saved state is not
        // restored later.
        fragment.getActivity().removeDialog(1);
    }
}
