/*
 * Reuses OpenMarketListener's store link, taking the fragment from the ViewPdfClickListener it is
 * given.
 */
package lines.tahlimsj.com.testpdf.listeners;

/**
 * The Downloads screen's View found no app for the PDF: the same store page as OpenMarketListener.
 */
class MarketDownloadClickListener extends OpenMarketListener {

    MarketDownloadClickListener(ViewPdfClickListener parent) {
        super(parent.fragment);
    }
}
