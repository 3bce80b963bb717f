/*
 * Forwards a cancel tap on an attachment in the horizontal attachment list to the shop-making
 * fragment. The tapped view is passed unchanged to onClickAttachmentCancelImageView.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$IOnClickAttachmentCancelListener;

public final class ShopMakeAttachCancelListener implements HorizontalAttachmentListController$IOnClickAttachmentCancelListener { 
	final ShopMakeFragment fragment;
	
	public ShopMakeAttachCancelListener(ShopMakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClickAttachmentCancel(View view) {
		this.fragment.onClickAttachmentCancelImageView(view);
	}
}
