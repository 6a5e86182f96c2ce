/*
 * Handles a tap on the date sort header. It highlights that header, rescans websitetopdf and fills
 * the three parallel lists in one of two orders chosen by fragment.dateAscending, then installs a
 * new FileListAdapter. A tap that lists the directory flips the flag, so successive taps alternate
 * newest first and oldest first, and the arrow icon switches to match. The fragment's lists and
 * pdfDir are shared with the name sort, which overwrites them in the same way.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.graphics.Color;
import android.view.View;

import com.WebsiteToPDF.R;

import lines.tahlimsj.com.testpdf.FileListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

class SortByDateClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    SortByDateClickListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Grey marks the active sort header and white the other; the name sort sets the opposite
        // pair.
        fragment.sortNameLayout.setBackgroundColor(Color.WHITE);
        fragment.sortDateLayout.setBackgroundColor(Color.LTGRAY);

        // pdfDir is reassigned on each tap, and later listeners read this object.
        fragment.pdfDir = new File(fragment.storageRoot + "/websitetopdf/");

        // Cleared before the branch, so every path starts from empty lists, even when the
        // directory can't be listed.
        fragment.fileNames.clear();
        fragment.fileDates.clear();
        fragment.fileSizes.clear();

        // With dateAscending false the list goes newest first and the flag becomes true; starting
        // from false, taps give newest, oldest, newest and so on.
        if (!fragment.dateAscending) {
            // list() is null when the path is not a readable directory; then nothing is loaded and
            // the flag stays false, so the next tap tries newest first again.
            if (fragment.pdfDir.list() != null) {
                fragment.arrowDateImage.setBackgroundResource(R.drawable.ic_arrow_downward_black_24dp);
                File file[] = fragment.pdfDir.listFiles();
                Arrays.sort(file, new NewestFirstSortComparator());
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
                // An empty directory installs no new adapter, so the previous one stays on the
                // ListView.
                if(!fragment.fileNames.isEmpty()) {
                    fragment.listView.setAdapter(new FileListAdapter(fragment.getActivity(), fragment.fileNames, fragment.fileDates, fragment.fileSizes));
                }

                fragment.dateAscending = true;
            }
        } else {
            // Unlike the other branch, the arrow is set before the null check, so it points up
            // even when nothing can be listed.
            fragment.arrowDateImage.setBackgroundResource(R.drawable.ic_arrow_upward_black_24dp);
            if (fragment.pdfDir.list() != null) {
                File file[] = fragment.pdfDir.listFiles();
                // Earliest lastModified first, e.g. 1000 before 2000.
                Arrays.sort(file, new OldestFirstComparator());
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
                }
            }
            // Set outside the null check, so this branch always flips the flag back to false.
            fragment.dateAscending = false;
        }
    }
}
