/*
 * Click handler that forwards the tapped view to the shop-making fragment's gallery-attach
 * handler.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;

public final class ShopMakeAttachClickListener implements View.OnClickListener {
	final ShopMakeFragment fragment;
	
	public ShopMakeAttachClickListener(ShopMakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		this.fragment.onClickAttachGallery(v);
	}
}
