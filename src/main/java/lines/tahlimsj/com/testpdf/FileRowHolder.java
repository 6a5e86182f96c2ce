/*
 * Groups one file row's three text views with the adapter that filled them.
 */
package lines.tahlimsj.com.testpdf;

import android.widget.TextView;

class FileRowHolder {
	/*package*/ final FileListAdapter adapter;
	TextView filenameView;
	TextView dateView;
	TextView sizeView;

	FileRowHolder(FileListAdapter adapter) {
		this.adapter = adapter;
	}

}
