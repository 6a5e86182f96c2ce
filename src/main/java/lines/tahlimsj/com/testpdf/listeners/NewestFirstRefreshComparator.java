/*
 * Sorts files newest first: compare returns -1 when f has the later lastModified, 1 when it is
 * earlier.
 */
package lines.tahlimsj.com.testpdf.listeners;

import java.io.File;
import java.util.Comparator;

class NewestFirstRefreshComparator implements Comparator {
    public int compare(Object f, Object s) {
        // Ties return 0, leaving equally timed files in the order listFiles gave them.
        if (((File) f).lastModified() > ((File) s).lastModified())
            return -1;
        else if (((File) f).lastModified() < ((File) s).lastModified())
            return 1;
        else
            return 0;
    }
}
