package unnamed;

import android.support.v4.app.ShareCompat;
import android.view.MenuItem;

public class ShareMenuHandler extends ShareMenuBase {

	@Override
	public final void onPrepareShareMenu(MenuItem shareMenuItem, ShareCompat.IntentBuilder builder) {
		ShareActionProviderHelper.applyShareIntent(shareMenuItem, builder.a, builder.getIntent());
		// An item with a sub-menu keeps the share intent. Any other item gets a chooser intent
		// instead.
		if (shouldOfferChooser(shareMenuItem)) {
			shareMenuItem.setIntent(builder.createChooserIntent());
		}
	}

	/**
	 * Returns true if a chooser intent should be set on the share menu item,
	 * that is when the item has no sub-menu.
	 * 
	 * @param shareMenuItem
	 *            the menu item, which will be set up as a share menu item
	 */
	boolean shouldOfferChooser(MenuItem shareMenuItem) {
		return !shareMenuItem.hasSubMenu();
	}

}
