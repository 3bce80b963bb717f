/*
 * Shows a shop's reviews, one row per item in the model, each with the author's name, relative
 * date, text, rounded rating and profile thumbnail. Rows reuse a tagged ShopReviewViewHolder. A
 * long-click listener is set only on the current user's own review, and every profile image gets a
 * click listener. Those listeners and the image listener are all built with this adapter, and the
 * static getters return its private listener, mode and activity to code holding the adapter.
 */
package com.linecorp.lineec.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.data.model.shop.ShopReviewListModel;
import com.linecorp.lineec.android.data.model.shop.ShopReviewModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ReviewWriteLongClickListener;
import unnamed.ShopReviewImageListener;
import unnamed.ShopReviewUserClickListener;

public class ShopReviewAdapter extends BaseAdapter {

	/**
	 * Callback passed in through the constructor and returned by getReviewWriteListener.
	 */
	public interface OnReviewWriteListener {

		public void onclickReviewWriteClicked(long userId);

	}

	private final LecThumbImageDrawableFactory thumbImageFactory;
	private ShopReviewListModel model;
	private OnReviewWriteListener reviewWriteListener;
	private LayoutInflater inflater;
	private StaticInfoHolder$Mode mode;
	private Activity activity;

	/**
	 * These static accessors return private fields to any code that holds an adapter reference.
	 */
	public static OnReviewWriteListener getReviewWriteListener(ShopReviewAdapter adapter) {
		return adapter.reviewWriteListener;
	}

	public static StaticInfoHolder$Mode getMode(ShopReviewAdapter adapter) {
		return adapter.mode;
	}

	public static Activity getActivity(ShopReviewAdapter adapter) {
		return adapter.activity;
	}

	public ShopReviewAdapter(FragmentActivity activity, StaticInfoHolder$Mode mode, LecThumbImageDrawableFactory thumbImageFactory,
			OnReviewWriteListener reviewWriteListener) {
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.thumbImageFactory = thumbImageFactory;
		this.reviewWriteListener = reviewWriteListener;
		// Starts with a newly constructed model, and getCount still returns 0 if its items are
		// null.
		this.model = new ShopReviewListModel();
		this.mode = mode;
	}


	@Override
	public Object getItem(int position) {
		// Assumes a non-null model with items and a position in range, unlike getCount.
		return model.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return model.items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopReviewViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.list_item_shop_review, null);
			holder = ShopReviewViewHolder.create(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ShopReviewViewHolder) convertView.getTag();
		}

		ShopReviewModel reviewModel = model.items.get(position);

		DImageView imageViewProfile = holder.profileImage;

		holder.nameText.setText(reviewModel.user.name);
		holder.dateText.setText(DateUtils.getRelativeDateString(reviewModel.created));
		holder.contentText.setText(reviewModel.text);

		// When rating has a fraction, it is rounded to one decimal, so 4.26 becomes 42.6, then 43,
		// then 4.3. The second rounding on the next line leaves that value unchanged.
		float rating = (float) Math.round(reviewModel.rating * 10) / 10;

		holder.ratingBar.setRating((float) Math.round(rating * 10) / 10);

		// The stored profile image value is reduced to its oid body before the 70x70 download URL
		// is built.
		String oid = OBSObjectIdParser.getOidBody(reviewModel.user.profileImage);
		String url = OBSUrlBuilder.buildDownloadUrl(SidType.USER, oid, TidType.IMAGE_F70x70);

		// Only the current user's own review gets the long-click listener. Others get null so a
		// reused row does not keep the listener from a previous review.
		if (reviewModel.user.id == StaticInfoHolder.getMyInfo().id) {
			holder.itemView.setOnLongClickListener(new ReviewWriteLongClickListener(this, reviewModel));
		} else {
			holder.itemView.setOnLongClickListener(null);
		}

		thumbImageFactory.setImage(imageViewProfile, url, new ShopReviewImageListener(this, imageViewProfile));
		imageViewProfile.setOnClickListener(new ShopReviewUserClickListener(this, reviewModel));

		return convertView;
	}


	@Override
	public int getCount() {
		return model != null && model.items != null ? model.items.size() : 0;
	}

	/**
	 * Replaces the model without notifying the list, so call notifyDataSetChanged afterwards.
	 */
	public void setItems(ShopReviewListModel shopReviewListModel) {
		this.model = shopReviewListModel;
	}
}
