/*
 * Handles a tap on the name sort header. It highlights that header, rescans the directory and
 * refills the three parallel lists in file-name order, then installs a new FileListAdapter. The
 * direction alternates on each tap through fragment.nameAscending, and both branches flip the flag
 * whether or not the directory could be listed. The lists and pdfDir are the same fragment fields
 * the date sort writes.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.graphics.Color;
import android.view.View;

import com.WebsiteToPDF.R;

import lines.tahlimsj.com.testpdf.FileListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

class SortByNameClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    SortByNameClickListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The opposite highlight pair from the date sort marks name as the active header.
        fragment.sortNameLayout.setBackgroundColor(Color.LTGRAY);
        fragment.sortDateLayout.setBackgroundColor(Color.WHITE);
        fragment.fileNames.clear();
        fragment.fileDates.clear();
        fragment.fileSizes.clear();

        Collections.sort(fragment.fileNames, String.CASE_INSENSITIVE_ORDER);
        fragment.pdfDir = new File(fragment.storageRoot + "/websitetopdf/");

        // With nameAscending true the order is ascending with a downward arrow, then the flag
        // becomes false; starting from true, taps give ascending, descending, ascending.
        if(fragment.nameAscending) {
            fragment.arrowNameImage.setBackgroundResource(R.drawable.ic_arrow_downward_black_24dp);
            // A null list() means the directory can't be read; the lists stay empty and the old
            // adapter remains.
            if(fragment.pdfDir.list() != null) {

                File file[] = fragment.pdfDir.listFiles();
                // String.compareTo on File.getName is case-sensitive, so "Zebra.pdf" sorts before
                // "apple.pdf" because 'Z' is 90 and 'a' is 97.
                Arrays.sort(file, new NameAscComparator());

                for (int i = 0; i < file.length; i++) {
                    // Removes the directory prefix so only the bare name goes into the list, e.g.
                    // "b.pdf".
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
            // Flips even when list() was null, so the next tap uses descending order.
            fragment.nameAscending = false;
        }
        else {
            // The upward arrow marks descending order in this branch.
            fragment.arrowNameImage.setBackgroundResource(R.drawable.ic_arrow_upward_black_24dp);
            if(fragment.pdfDir.list() != null) {
                File file[] = fragment.pdfDir.listFiles();
                // The comparison is reversed, so here "apple.pdf" comes before "Zebra.pdf".
                Arrays.sort(file, new NameDescComparator());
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
            // Restores ascending order for the next tap, also when nothing was listed.
            fragment.nameAscending = true;
        }
    }
}
