/*
 * Caches the child views of one promotion_buyer_item row so PromotionBuyerListAdapter looks each
 * one up only once per inflated view, storing the holder in the row's tag.
 */
package com.linecorp.lineec.android.adapter.promotion;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.CircleImageView;
import com.linecorp.lineec.android.view.ScaleImageView;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class PromotionBuyerViewHolder {
	View itemView;
	CircleImageView profileImage;
	DImageView groupImage;
	TextView shopName;
	ScaleImageView promotionImage;
	TextView dateText;
	TextView titleText;
	TextView unreadBadge;

	/**
	 * Each cast must match the widget type declared for that id in the layout, or construction
	 * throws ClassCastException.
	 */
	public PromotionBuyerViewHolder(View itemView) {
		this.itemView = itemView;
		profileImage 		= (CircleImageView) itemView.findViewById(R.id.promotion_profileImage);
		groupImage 			= (DImageView) 		itemView.findViewById(R.id.promotion_groupImage);
		shopName 			= (TextView) 		itemView.findViewById(R.id.promotion_shop_name);
		promotionImage 		= (ScaleImageView) 	itemView.findViewById(R.id.promotion_image);
		dateText 			= (TextView) 		itemView.findViewById(R.id.promotion_date);
		titleText 			= (TextView) 		itemView.findViewById(R.id.promotion_title);
		unreadBadge			= (TextView)		itemView.findViewById(R.id.unread_promotion_badge);
	}

	/**
	 * Used by the adapter right after inflating a new row.
	 */
	static PromotionBuyerViewHolder create(View view) {
		return new PromotionBuyerViewHolder(view);
	}
}
