package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

/**
 * Adds the shop name text and the shop badge image to the goods tile holder. They are looked up
 * after the base holder has found the shared goods views, and GoodsListAdapter fills them for each
 * item.
 */
public class GoodsWithShopViewHolder extends GoodsViewHolder {

	public TextView shopName;
	public DImageView shopGroup;
	
	public GoodsWithShopViewHolder(View baseView) {
		super(baseView);
		this.shopName = (TextView)baseView.findViewById(R.id.shop_name_text);
		this.shopGroup = (DImageView)baseView.findViewById(R.id.verfied_icon);
	}
	
	public static GoodsWithShopViewHolder newInstance(View baseView) {
		return new GoodsWithShopViewHolder(baseView);
	}
}
