/*
 * Lists the entries of websitetopdf/ under external storage once, when the view is created, as
 * three index-aligned lists of name, formatted date and size that are handed to FileListAdapter.
 * Tapping a row goes to FileItemClickListener, and the name and date headers go to sort listeners.
 * The ascending flags and arrow images are kept here as fields for those listeners.
 * showFileOptionsDialog and showRenameDialog build the per-file dialogs and keep the chosen name
 * and open dialog in fields for the listener classes that receive this fragment. A billing helper
 * is also set up here, and its answer goes to OnIabSetupFinishedListener.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.WebsiteToPDF.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import lines.tahlimsj.com.testpdf.FileListAdapter;
import lines.tahlimsj.com.testpdf.utils.BillingHelper;
import lines.tahlimsj.com.testpdf.utils.InventoryFinishedListener;

/**
 * Downloads: the saved PDFs in websitetopdf/, newest first, sortable by name and date, each
 * with View, Rename and Delete.
 */
public class DownloadFragment extends Fragment {
    String storageRoot;
    File pdfDir;
    /** The name of the file whose options dialog is open. */
    String selectedFileName;
    AlertDialog dialog;
    /**
     * Parallel lists: index i in each describes the same file, so any change must update all three
     * together.
     */
    ArrayList fileNames = new ArrayList();
    ArrayList fileDates = new ArrayList();
    ArrayList fileSizes = new ArrayList();
    ListView listView;
    View sortNameLayout;
    View sortDateLayout;
    ImageView arrowNameImage;
    ImageView arrowDateImage;
    /**
     * Initial directions: the name sort starts ascending and the date sort starts descending.
     */
    boolean nameAscending = true;
    boolean dateAscending = false;
    boolean billingReady = false;
    BillingHelper billingHelper;
    InventoryFinishedListener purchaseListener = new OnQueryInventoryFinishedListener(this);
    boolean subscribed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        storageRoot = Environment.getExternalStorageDirectory().getPath();
        // The trailing slash does no harm, because File drops a trailing separator.
        pdfDir = new File(storageRoot + "/websitetopdf/");
        listView = (ListView) view.findViewById(R.id.file_list);
        listView.setOnItemClickListener(new FileItemClickListener(this));
        sortNameLayout = view.findViewById(R.id.sort_name);
        sortDateLayout = view.findViewById(R.id.sort_date);
        arrowNameImage = (ImageView) view.findViewById(R.id.arrow_name);
        arrowDateImage = (ImageView) view.findViewById(R.id.arrow_date);
        sortNameLayout.setOnClickListener(new SortByNameClickListener(this));
        sortDateLayout.setOnClickListener(new SortByDateClickListener(this));

        // listFiles returns null when the folder is missing or unreadable, which leaves the lists
        // empty; it returns every entry, not only PDFs.
        File files[] = pdfDir.listFiles();
        if (files != null) {
            Arrays.sort(files, new NewestFirstListComparator());
            // Uses a 12-hour clock with an AM/PM marker, in the default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss a");
            for (File file : files) {
                fileNames.add(file.getName());
                fileDates.add(formatter.format(new Date(file.lastModified())));
                // Sizes use decimal units, so 1536 bytes shows as "1.5 kB".
                fileSizes.add(formatFileSize(file.length(), true));
            }
        }
        listView.setAdapter(new FileListAdapter(getActivity(), fileNames, fileDates, fileSizes));

        // Uses BrowseFragment's PUBLIC_KEY, so every screen verifies purchases against the same
        // key.
        billingHelper = new BillingHelper(getActivity(), BrowseFragment.PUBLIC_KEY);
        billingHelper.startSetup(new OnIabSetupFinishedListener(this));
        return view;
    }

    /** A readable size: in units of 1000 (kB, MB, ...) when si, else of 1024 (KiB, MiB, ...). */
    public static String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Anything under one unit, including 0 and negative values, prints as whole bytes, e.g.
        // "999 B".
        if (bytes < unit)
            return bytes + " B";
        // exponent is the floor of the logarithm of bytes in base unit. With si, 1536 gives log
        // 1536 / log 1000 ≈ 1.06, so exponent 1 and prefix k, and 1536 / 1000 prints "1.5 kB";
        // with 1024 units the same bytes give "1.5 KiB". Long.MAX_VALUE reaches exponent 6, the
        // last letter E.
        int exponent = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exponent - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal mark may be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exponent), prefix);
    }

    void showFileOptionsDialog(final String fileName, final int position) {
        // Kept in a field, together with the dialog, for the listeners built below that receive
        // only this fragment.
        selectedFileName = fileName;
        View options = LayoutInflater.from(getActivity()).inflate(R.layout.file_options, null);
        // Overwrites the dialog field on each call; DismissDialogClickListener and the cancel and
        // key listeners get only this fragment.
        dialog = new AlertDialog.Builder(getActivity()).setTitle(fileName).setView(options).create();
        dialog.setOnCancelListener(new RemoveDialogOnCancelListener(this));
        dialog.setOnKeyListener(new RemoveDialogOnKeyListener(this));
        options.findViewById(R.id.view_file).setOnClickListener(new ViewPdfClickListener(this));
        // The options dialog closes before the rename dialog opens; fileName and position are
        // captured from this call.
        options.findViewById(R.id.rename_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showRenameDialog(fileName, position);
            }
        });
        // Delete receives the name, row position and dialog directly rather than through the
        // fields.
        options.findViewById(R.id.delete_file).setOnClickListener(
                new DeleteFileClickListener(this, fileName, position, dialog));
        options.findViewById(R.id.cancel_file).setOnClickListener(new DismissDialogClickListener(this));
        dialog.show();
    }

    void showRenameDialog(String fileName, int position) {
        EditText input = new EditText(getActivity());
        // Suggests the name without a trailing lowercase ".pdf": "report.pdf" becomes "report",
        // "a.pdf.pdf" becomes "a.pdf", and "X.PDF" stays as it is.
        input.setText(fileName.replaceAll("\\.pdf$", ""));
        AlertDialog renameDialog = new AlertDialog.Builder(getActivity()).setTitle("Rename")
                .setView(input)
                .setPositiveButton("OK", new RenameFileClickListener(this, fileName, input, position))
                .setNegativeButton("Cancel", new CloseDialogClickListener(this)).create();
        // The rename target travels inside RenameFileClickListener, not in selectedFileName.
        renameDialog.setOnCancelListener(new EmptyCancelListener(this));
        renameDialog.setOnKeyListener(new IgnoreKeyListener(this));
        renameDialog.show();
    }
}
