/*
 * Handles a tap on an item in the shop-making fragment's horizontal attachment list. It resolves
 * the tapped position to its attachment model through the fragment's attachment controller.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$OnItemClickListener;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

public final class ShopMakeAttachItemClickListener implements HorizontalAttachmentListController$OnItemClickListener {
	final ShopMakeFragment fragment;
	
	public ShopMakeAttachItemClickListener(ShopMakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(int position) {
		MediaAttachmentModel item = ShopMakeFragment.getAttachmentController(this.fragment).getItem(position);
		// The null test comes first, so getMediaInfo is never called on a null item.
		if((item != null) && (item.getMediaInfo() == null)) {
			
		}
	}
}
