/*
 * Declares an empty package-private class with no fields or methods.
 */
package lines.tahlimsj.com.testpdf;

class Placeholder {
}
