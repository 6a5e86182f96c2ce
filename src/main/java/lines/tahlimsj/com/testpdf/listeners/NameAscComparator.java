package lines.tahlimsj.com.testpdf.listeners;

import java.io.File;
import java.util.Comparator;

/**
 * Ascending by file name, using String.compareTo. This compares char codes, so uppercase letters
 * sort before all lowercase ones.
 */
class NameAscComparator implements Comparator {
    public int compareByName(File f, File s){
        //in here you can control the order here
        return f.getName().compareTo(s.getName());
    }

    @Override
    public int compare(Object f, Object s) {
        return compareByName((File)f,(File)s);
    }
}
