package lines.tahlimsj.com.testpdf.listeners;

import java.io.File;
import java.util.Comparator;

/**
 * Descending by file name. The arguments are swapped, reversing the case-sensitive ascending
 * order.
 */
class NameDescComparator implements Comparator {
    public int compareByNameDescending(File f, File s){
        //in here you can control the order here
        return s.getName().compareTo(f.getName());
    }

    @Override
    public int compare(Object f, Object s) {
        return compareByNameDescending((File) f,(File) s);
    }
}
