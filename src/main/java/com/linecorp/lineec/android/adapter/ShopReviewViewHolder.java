/*
 * Holds the views of one review row so that getView looks them up once per inflated row instead of
 * on every bind.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class ShopReviewViewHolder {
	View itemView;
	DImageView profileImage;
	TextView nameText;
	RatingBar ratingBar;
	TextView dateText;
	TextView contentText;

	/**
	 * Finds each child by id in the given row and keeps the row itself as itemView, which
	 * ShopReviewAdapter uses for the long-click listener.
	 */
	static ShopReviewViewHolder create(View convertView) {
		ShopReviewViewHolder holder = new ShopReviewViewHolder();

		holder.itemView = convertView;
		holder.profileImage = (DImageView) holder.itemView.findViewById(R.id.iv_profile);
		holder.nameText = (TextView) holder.itemView.findViewById(R.id.tv_name);
		holder.ratingBar = (RatingBar) holder.itemView.findViewById(R.id.rationbar_mine);
		holder.dateText = (TextView) holder.itemView.findViewById(R.id.tv_date);
		holder.contentText = (TextView) holder.itemView.findViewById(R.id.tv_content);

		return holder;
	}
}
