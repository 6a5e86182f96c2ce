/*
 * Newest-first order by lastModified: a larger timestamp returns -1 and sorts earlier, for example
 * 5000 before 3000.
 */
package lines.tahlimsj.com.testpdf.listeners;

import java.io.File;
import java.util.Comparator;

class NewestFirstListComparator implements Comparator {
    public int compare(Object arg0, Object arg1) {
        // File.lastModified is 0 for a missing file, so such an entry would sort after all
        // existing ones here.
        if (((File) arg0).lastModified() > ((File) arg1).lastModified())
            return -1;
        else if (((File) arg0).lastModified() < ((File) arg1).lastModified())
            return 1;
        else
            return 0;
    }
}
