/*
 * Turns a tap on a list row into the fragment's file-options dialog, passing the row's text as the
 * file name together with the row position.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadFragment fragment;

    FileItemClickListener(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item's text is taken as the file name.
        String fileName = parent.getItemAtPosition(position).toString();
        fragment.showFileOptionsDialog(fileName, position);
    }
}
