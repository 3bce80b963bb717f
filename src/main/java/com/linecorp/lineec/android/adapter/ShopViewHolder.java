/*
 * Holds direct references to the views of a shop list row, looked up once by create so binding
 * code need not search the view tree again. Fields are package-private, so only code in this
 * package reads them.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class ShopViewHolder {
	View rootView;
	DImageView thumbnailImage;
	DImageView profileImage;
	TextView nameText;
	TextView descriptionText;
	TextView priceText;
	TextView reviewCountText;
	RatingBar ratingBar;

	/**
	 * Any id absent from the given view leaves its field null, since findViewById returns null for
	 * it.
	 */
	static ShopViewHolder create(View view) {
		ShopViewHolder holder = new ShopViewHolder();
		holder.rootView = view;
		holder.thumbnailImage = (DImageView) view.findViewById(R.id.list_item_main_event_shop_image);
		holder.profileImage = (DImageView) view.findViewById(R.id.list_item_home_story_profile);
		holder.descriptionText = (TextView) view.findViewById(R.id.list_item_main_event_shop_description);
		holder.nameText = (TextView) view.findViewById(R.id.list_item_home_story_smalltext_name);
		holder.priceText = (TextView) view.findViewById(R.id.list_item_main_event_shop_price);
		holder.reviewCountText = (TextView) view.findViewById(R.id.list_item_main_event_shop_review_number);
		holder.ratingBar = (RatingBar) view.findViewById(R.id.list_item_main_event_shop_ratingbar);
		return holder;
	}
}
