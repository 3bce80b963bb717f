/*
 * Feeds a list of shops into a ListView, one row per entry in the model's items. getView reuses
 * the ShopViewHolder tagged on a row when it can and fills in the name, first category, rounded
 * review point, rating bar and review count. It then requests two images: the cover through the
 * drawable factory and the profile through the thumbnail factory. The cover's pixel size, read
 * from its object id, decides which server variant is fetched and is also passed to the cover
 * listener.
 */
package com.linecorp.lineec.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import java.util.HashMap;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ShopListDefaultImageListener;
import unnamed.ShopListImageListener;

public class ShopListAdapter extends BaseAdapter {

	/**
	 * Loads the cover image, while the thumbnail factory below loads the 70x70 profile image.
	 */
	private final LecImageDrawableFactory imageFactory;
	private final LecThumbImageDrawableFactory thumbImageFactory;

	/**
	 * Replaced as a whole by setItems, and may be null, which getCount tolerates.
	 */
	private ShopListModel model;
	private LayoutInflater inflater;

	/**
	 * Public entry to the same 7:4 check that getView uses to choose the cover variant.
	 */
	public static boolean isNearAspectRatio(int width, int height) {
		return matchesAspectRatio(width, height);
	}

	public ShopListAdapter(FragmentActivity activity, ShopListModel model, LecImageDrawableFactory imageFactory,
			LecThumbImageDrawableFactory thumbImageFactory) {
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageFactory = imageFactory;
		this.thumbImageFactory = thumbImageFactory;

		this.model = model;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes a non-null model with items and a position inside the
		// list.
		return model.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return model.items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder;
		// A row without a holder tag is inflated fresh, so the cast in the else branch expects a
		// ShopViewHolder tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.list_item_shop, null);
			holder = ShopViewHolder.create(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}

		ShopModel shopModel = model.items.get(position);
		DImageView imageView = holder.thumbnailImage;
		DImageView imageViewProfile = holder.profileImage;

		holder.nameText.setText(shopModel.name);
		holder.priceText.setText(String.valueOf(shopModel.reviewPoint));

		// Cleared first because a reused row would otherwise keep the category of the shop it
		// showed before.
		holder.descriptionText.setText("");
		if (HandshakeInfoHolder.getCategories() != null) {
			for (CategoryWithCountModel cateModel : shopModel.itemCountsPerCategory) {
				// 첫 번째 카테고리만 표시한다
				holder.descriptionText.setText(cateModel.name);
				break;
			}
		}

		// Rounds to one decimal: a review point of 3.46 becomes 34.6, rounds to 35 and shows as
		// 3.5.
		float rating = (float) Math.round((float) shopModel.reviewPoint * 10) / 10;
		holder.priceText.setText(String.valueOf(rating));
		holder.ratingBar.setRating((float) Math.round(rating * 10) / 10);
		holder.reviewCountText.setText("(" + String.valueOf(shopModel.reviewCount) + ")");

		// Width and height are parsed from the cover's object id, not from a loaded bitmap.
		Pair<Integer, Integer> sizePair = OBSObjectIdParser.getSize(shopModel.coverImage.oid);
		final int outWidth = sizePair.first;
		final int outHeight = sizePair.second;

		// 이미지 달라고 하자
		imageFactory.setImage(imageView,
				OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shopModel.coverImage.oid,
						matchesAspectRatio(outWidth, outHeight) ? TidType.IMAGE_ORIGINAL : TidType.IMAGE_F300x300),
				new HashMap(), new ShopListImageListener(this, imageView,
						outWidth, outHeight), null);

		thumbImageFactory.setImage(imageViewProfile, OBSUrlBuilder.buildDownloadUrl(SidType.SHOP,
				shopModel.profileImage.oid, TidType.IMAGE_F70x70), new ShopListDefaultImageListener(this, imageViewProfile));

		return convertView;
	}

	/**
	 * True when height lies strictly within 4 px of width × 4/7, that is close to 7:4. A width of
	 * 700 gives 400, so heights 397 through 403 match and 396 or 404 do not. Matching covers are
	 * fetched as the original, all others as the 300x300 variant.
	 */
	private static boolean matchesAspectRatio(int width, int height) {
		final int DIFF = 4;
		return width / 7f * 4 > height - DIFF && width / 7f * 4 < height + DIFF;
	}

	@Override
	public int getCount() {
		return model != null && model.items != null ? model.items.size() : 0;
	}

	/**
	 * Replaces the model without notifying the list, so the caller must call notifyDataSetChanged
	 * for rows to refresh.
	 */
	public void setItems(ShopListModel shopListModel) {
		this.model = shopListModel;
	}
}
