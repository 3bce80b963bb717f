/*
 * Caches the child views of one promotion_seller_item row so PromotionListAdapter finds each only
 * once per inflated view; the holder lives in the row's tag.
 */
package com.linecorp.lineec.android.adapter.promotion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class PromotionViewHolder {
	View itemView;

	DImageView image;

	/**
	 * Two alternative date sections; the adapter shows one and hides the other for each row.
	 */
	LinearLayout completedLayout;
	LinearLayout reservedLayout;

	TextView reservedDate;
	TextView completedDate;
	TextView completedCount;
	TextView reservedCount;
	TextView titleText;

	/**
	 * Casts must match the widget types the layout declares for these ids, or construction throws
	 * ClassCastException.
	 */
	public PromotionViewHolder(View itemView) {
		this.itemView 			= itemView;

		image 					= (DImageView) 		itemView.findViewById(R.id.promotion_image);

		completedLayout 		= (LinearLayout) 	itemView.findViewById(R.id.promotion_date_Completed);
		reservedLayout 			= (LinearLayout) 	itemView.findViewById(R.id.promotion_date_Reserved);

		reservedDate 			= (TextView) 		itemView.findViewById(R.id.promotion_reserved_date);
		completedDate 			= (TextView) 		itemView.findViewById(R.id.promotion_completed_date);

		completedCount 			= (TextView) 		itemView.findViewById(R.id.promotion_receiverCount_completed);
		reservedCount 			= (TextView) 		itemView.findViewById(R.id.promotion_receiverCount_reserved);

		titleText 				= (TextView) 		itemView.findViewById(R.id.promotion_title);
	}

	static PromotionViewHolder create(View view) {
		return new PromotionViewHolder(view);
	}
}
