/*
 * Grid adapter for goods in which each tile also shows the goods' own shop. Each row is a
 * LinearLayout holding one inflated tile per column, sized from the inherited itemWidth and
 * blindPadding. The shop name and badge are filled in after the parent adapter has bound the goods
 * part of the tile.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;

public class GoodsListAdapter extends ShopMainAdapter {

	public GoodsListAdapter(LecThumbImageDrawableFactory imageFactory) {
		super(imageFactory);
	}
	
	@Override
	protected GoodsWithShopViewHolder[] createViewHolder(View view) {
		GoodsWithShopViewHolder[] holders = new GoodsWithShopViewHolder[this.getNumColumns()];
		View goodsView = null;
		
		LinearLayout layout = (LinearLayout)view;
		for(int i = 0; i < this.getNumColumns(); i++) {
			// Inflated with a null parent, so the layout parameters set below are what size the
			// tile inside the row.
			goodsView = View.inflate(this.context, R.layout.list_item_2col_web_feed_shop, null);
			holders[i] = GoodsWithShopViewHolder.newInstance(goodsView);
			
			// Each tile is itemWidth wide, and the cover image and its background are squares of
			// that width. The blind background is larger by blindPadding on both sides, so with
			// itemWidth 300 and blindPadding 10 it becomes 310 by 310.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			holders[i].baseView.setLayoutParams(params);
			holders[i].blindBackground.getLayoutParams().width = this.itemWidth + this.blindPadding;
			holders[i].blindBackground.getLayoutParams().height = this.itemWidth + this.blindPadding;
            holders[i].coverImageBackground.getLayoutParams().width = this.itemWidth;
			holders[i].coverImageBackground.getLayoutParams().height = this.itemWidth;
			holders[i].coverImage.getLayoutParams().width = this.itemWidth;
			holders[i].coverImage.getLayoutParams().height = this.itemWidth;
			layout.addView(goodsView);
		}
		
		return holders;
	}

	/**
	 * shop은 접근하는 goods 마다 모두 다르기 때문에, 특수하게 처리한다.
	 */
	@Override
	protected boolean bindColumn(GoodsModel item, int position, GoodsViewHolder viewHolder) {
		boolean superResult = true;
		// The shop part is filled only when the parent's bindColumn returns false. The method
		// returns false after filling a GoodsWithShopViewHolder, and true in every other case.
		if(!super.bindColumn(item, position, viewHolder)) {
			if(viewHolder instanceof GoodsWithShopViewHolder) {
				GoodsWithShopViewHolder holder = (GoodsWithShopViewHolder)viewHolder;
				holder.shopName.setText(item.shop.name);
				// Badge priority: an image taken from the first media of the shop's first group,
				// otherwise the local 2nd-grade icon for a SECOND-grade shop, otherwise no badge.
				if(item.shop.groups.size() > 0 && item.shop.groups.get(0).medias.size() > 0) {
					holder.shopGroup.setVisibility(View.VISIBLE);
					
					String url = OBSUrlBuilder.buildDownloadUrl
					(
							SidType.HOME,
							item.shop.groups.get(0).medias.get(0).oid
					);
					
					this.drawImage(holder.shopGroup, url);					
				} else if (item.shop.grade.equals(ShopGradeType.SECOND.getCode())) {
					holder.shopGroup.setVisibility(View.VISIBLE);
					holder.shopGroup.setImageResource(R.drawable.ic_store_2nd);
				} else {
					holder.shopGroup.setVisibility(View.GONE);
				}				
				
				// Taps on the shop name go through the same tile listener as the rest of the tile,
				// with the goods item as the payload.
				this.bindTileItemClickListener(holder.shopName, item);
				superResult = false;
			}
		}
		return superResult;
	}
	
	@Override
	protected void releaseView(GoodsViewHolder[] holders) {

	}
	

}
