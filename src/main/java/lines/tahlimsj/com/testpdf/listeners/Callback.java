package lines.tahlimsj.com.testpdf.listeners;

/**
 * Callback interface
 */
public interface Callback {

}
