package lines.tahlimsj.com.testpdf.listeners;

/**
 * Marker interface that MainActivity implements. Like Callback, it declares nothing.
 */
public interface Marker {

}
