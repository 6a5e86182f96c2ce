/*
 * Opens the owner's popup menu below the tapped view, shifted 5 pixels to the right.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;

class ShowMenuListener implements View.OnClickListener {

    final BrowseFragment owner;

    ShowMenuListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.menuPopup.showAsDropDown(arg0, 5, 0);
    }

}
