/*
 * Handles taps on goods tiles in the shop main list. A tap on the like emotion image, a double tap
 * or a like tap toggles the pick state through requestPick. Any other tap opens the goods detail
 * screen. Deleting a blinded item asks the fragment to delete it by shop id and goods id. Pick
 * gestures are logged only in BUYER mode, while opening an item is logged in every mode with
 * mode-specific tags.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.BaseTileAdapter.OnTileItemClickListener;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopMainTileClickListener implements OnTileItemClickListener {
	final ShopMainFragment fragment;
	
	public ShopMainTileClickListener(ShopMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClickBlindItemDelete(Object item) {
		GoodsModel goodsItem = (GoodsModel) item;
		// Both the owning shop id and the goods id come from the model, so goodsItem.shop must be
		// non-null.
		ShopMainFragment.deleteGoods(this.fragment, goodsItem.shop.id, goodsItem.id);
	}
	
	@Override
	public final void onTileItemClick(View v, Object item) {
		final GoodsModel goodsItem = (GoodsModel) item;
		// The emotion image inside the tile works as a pick toggle instead of opening the item.
		if ( v.getId() == R.id.card_image_view_like_emotion ) {
			// picked ? false : true is simply the negation, so the requested state is always the
			// opposite of the current one.
			ShopMainFragment.requestPick(fragment, goodsItem, goodsItem.picked ? false : true);
		} else {
			if (ShopMainFragment.getMode(fragment) == StaticInfoHolder$Mode.BUYER)
				ClickLogger.click("shopend", "itemtab", "anitem", false);
			else {
				ClickLogger.click("itemstab", "item", "anitem", true);
			}
			
			// Navigation is skipped when the fragment is detached, because building the intent
			// needs a live activity as its context.
			if (fragment.getActivity() != null) {
				Intent goodsIntent = GoodsEndFragmentActivity.createIntent(fragment.getActivity(), goodsItem);
				// The screen is launched for a result, so any reply comes back to this fragment's
				// onActivityResult tagged with 8053.
				fragment.startActivityForResult(goodsIntent, 8053);
			}
		}
	}
	
	@Override
	public final void onTileItemDoubleClick(View v, Object item) {
		final GoodsModel goodsItem = (GoodsModel) item;
		if (ShopMainFragment.getMode(fragment) == StaticInfoHolder$Mode.BUYER) {
			// The tag is chosen from the state before toggling, so an unpicked item logs
			// doubletappick.
			if(!goodsItem.picked)
				ClickLogger.click("shopend", "itemtab", "doubletappick", false);
			else
				ClickLogger.click("shopend", "itemtab", "doubletapunpick", false);
		}
		
		ShopMainFragment.requestPick(fragment, goodsItem, goodsItem.picked ? false : true);
	}
	

	@Override
	public final void onTileLikeClick(View v, Object item) {
		final GoodsModel goodsItem = (GoodsModel) item;
		// Non-buyer modes still toggle the pick but log nothing.
		if (ShopMainFragment.getMode(fragment) == StaticInfoHolder$Mode.BUYER) {
			if(!goodsItem.picked)
				ClickLogger.click("shopend", "itemtab", "pick", false);
			else
				ClickLogger.click("shopend", "itemtab", "unpick", false);
		}
		
		ShopMainFragment.requestPick(fragment, goodsItem, goodsItem.picked ? false : true);
	}
	
}
