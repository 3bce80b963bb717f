/*
 * Caches the four views of one multi-select goods row. init looks them up once. Each getter looks
 * its view up again when its field is null, and because the fields are public, that can also
 * happen after outside code has set them.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class GoodsSelectListViewHolder {	
	View view;
	public ImageView selectImage;
	public DImageView goodsImage;
	public TextView goodsTitleText;
	public TextView priceText;
	
	public GoodsSelectListViewHolder(View view) {
		this.view = view;
		this.init();
	}
	
	/**
	 * Uses findViewById, so an id that is missing from the inflated layout leaves that field null
	 * until a getter retries.
	 */
	public void init() {
		
		this.selectImage = (ImageView) view.findViewById(R.id.goods_select_state_image);
		this.goodsImage = (DImageView) view.findViewById(R.id.base_goods_image);
		this.goodsTitleText = (TextView) view.findViewById(R.id.goods_select_title_text);
		this.priceText = (TextView) view.findViewById(R.id.goods_select_price_text);
		
	}
	
	public ImageView getSelectImage() {
		if (this.selectImage == null) {
			this.selectImage = (ImageView) this.view.findViewById(R.id.goods_select_state_image);
		}
		return this.selectImage;
	}
	
	public DImageView getGoodsImage() {
		if (this.goodsImage == null) {
			this.goodsImage = (DImageView) this.view.findViewById(R.id.base_goods_image);
		}
		return this.goodsImage;
	}
	
	public TextView getTitleText() {
		if (this.goodsTitleText == null) {
			this.goodsTitleText = (TextView) this.view.findViewById(R.id.goods_select_title_text);
		}
		return this.goodsTitleText;
	}
	
	public TextView getPriceText() {
		if (this.priceText == null) {
			this.priceText = (TextView) this.view.findViewById(R.id.goods_select_price_text);
		}
		return this.priceText;
	}
}
