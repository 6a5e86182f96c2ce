/*
 * Reverse of the newest-first comparators: the earlier lastModified returns -1, so 1000 sorts
 * ahead of 2000.
 */
package lines.tahlimsj.com.testpdf.listeners;

import java.io.File;
import java.util.Comparator;

class OldestFirstComparator implements Comparator {
    public int compare(Object arg0, Object arg1) {
        // Ties return 0, and the stable object sort keeps equally timed files in listFiles order.
        if (((File) arg0).lastModified() < ((File) arg1).lastModified())
            return -1;
        else if (((File) arg0).lastModified() > ((File) arg1).lastModified())
            return 1;
        else
            return 0;
    }
}
