/*
 * Lays out goods as a grid built from list rows. Each row is a horizontal LinearLayout holding one
 * inflated cell per column, and every cell is sized from the display width. getView maps a row and
 * column to a global item index and hands each cell to bindColumn. That method hides cells past
 * the end, shows a blind panel for blocked items, or fills in title, price, pick count, cover
 * image and listeners. Cell holders are built once per row view and kept as an array in the row's
 * tag.
 */
package com.linecorp.lineec.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.PickAnimationHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.BlindItemDeleteClickListener;
import unnamed.ShopMainGoodsTapListener;
import unnamed.ShopMainLikeClickListener;

public class ShopMainAdapter extends BaseTileAdapter<GoodsModel> {

	Context context = ApplicationKeeper.getApplication();

	/**
	 * Cell width in px, set by calcItemSize and also used as the side of the square cover image.
	 */
	int itemWidth;

	int spacing;
	int blindPadding;

	private LecThumbImageDrawableFactory thumbImageFactory;

	/**
	 * Starts with an empty item list and sizes cells for the column count given by the base
	 * adapter.
	 */
	public ShopMainAdapter(LecThumbImageDrawableFactory thumbImageFactory) {
		this.thumbImageFactory = thumbImageFactory;
		setItems(new ArrayList<GoodsModel>());
		calcItemSize(getNumColumns());
	}

	/**
	 * Splits the display width minus one grid spacing evenly across the cells, using integer
	 * division: 1080 px wide, 12 px spacing and 2 cells give 534 px each. Only rows built
	 * afterwards get the new size, because sizes are applied when a row's holders are created.
	 */
	public void calcItemSize(final int nCellCount) {
		int dispWidth = DisplayUtils.getDisplayWidth(context);
		spacing = context.getResources().getDimensionPixelSize(R.dimen.sp_grid_spacing);
		itemWidth = (dispWidth - spacing) / nCellCount;

		blindPadding = ImageUtils.dipsToPixels(50F);

	}

	/**
	 * Inflates one cell per column into the given row and fixes each cell's size, returning an
	 * array indexed by column.
	 */
	protected GoodsViewHolder[] createViewHolder(View convertView) {
		GoodsViewHolder[] holders = new GoodsViewHolder[getNumColumns()];

		LinearLayout layout = (LinearLayout) convertView;
		for (int i = 0; i < getNumColumns(); i++) {

			View view = View.inflate(context, R.layout.list_item_goods_seller, null);
			holders[i] = GoodsViewHolder.newInstance(view);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

			holders[i].baseView.setLayoutParams(param);

			// 강제로 정사각형 이미지에 맞춘다.
			holders[i].blindBackground.getLayoutParams().width = itemWidth + blindPadding;
			// Together with the width line above, this makes the blind background a square that is
			// blindPadding (50 dp in px) larger than the cover.
			holders[i].blindBackground.getLayoutParams().height = itemWidth + blindPadding;

			holders[i].coverImageBackground.getLayoutParams().width = itemWidth;
			holders[i].coverImageBackground.getLayoutParams().height = itemWidth;

			holders[i].coverImage.getLayoutParams().width = itemWidth;
			holders[i].coverImage.getLayoutParams().height = itemWidth;

			layout.addView(view);
		}

		return holders;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Environments.SELLER_MAIN_FRAGMENT_STOP_WATCH.stop();

		GoodsViewHolder[] goodsViewHolders;

		// A null or untagged view gets a fresh row and holders, while a reused row keeps the
		// holders in its tag and passes through releaseView first.
		if (convertView == null || convertView.getTag() == null) {
			convertView = View.inflate(context, R.layout.list_row_seller_main, null);
			goodsViewHolders = createViewHolder(convertView);

			convertView.setTag(goodsViewHolders);
		} else {
			goodsViewHolders = (GoodsViewHolder[]) convertView.getTag();
			releaseView(goodsViewHolders);
		}

		// 열을 돌자
		for (int i = 0; i < getNumColumns(); i++) {

			// 글로벌 인덱스를 구하자
			int nGlobalIndex = (getNumColumns() * position) + i;

			GoodsViewHolder goodsViewHolder = goodsViewHolders[i];
			// The global index is row times column count plus column, so with 3 columns, row 2
			// column 1 is item 7. bindColumn checks this index against getItemCount before using
			// the item.
			GoodsModel cur = getItem(nGlobalIndex);

			bindColumn(cur, nGlobalIndex, goodsViewHolder);
		}

		return convertView;
	}

	/**
	 * Returns true when the cell is left empty, which happens when the index is past getItemCount
	 * or the item is null.
	 */
	protected boolean bindColumn(GoodsModel item, int nGlobalIndex, final GoodsViewHolder holder) {
		boolean bEnd = false;

		if (nGlobalIndex < getItemCount() && item != null) {
			holder.baseView.setVisibility(View.VISIBLE);

			// A blocked item shows only the blind panel, and the delete button appears only when
			// the logged-in user's id equals the id of the item's shop master.
			if (item.status.equals(StatusType.BLOCKED.getCode())) {
				holder.goodsLayout.setVisibility(View.GONE);
				holder.blindLayout.setVisibility(View.VISIBLE);

				if (LoginFacade.isLogined() && item.shop.master.id == LoginFacade.getUserId()) {
					// 주대표 계정일 경우
					holder.blindButton.setVisibility(View.VISIBLE);
					holder.blindButton.setOnClickListener(new BlindItemDeleteClickListener(ShopMainAdapter.this, item));
				} else {

					// Hidden explicitly so a reused cell does not keep the button from a previous
					// item.
					holder.blindButton.setVisibility(View.GONE);
				}

			} else {
				holder.goodsLayout.setVisibility(View.VISIBLE);
				holder.blindLayout.setVisibility(View.GONE);
				// Visibilities are reset on both branches because the same cell can show blocked
				// and normal items in turn.
				holder.blindButton.setVisibility(View.GONE);

				holder.name.setText(item.title);

				// Sold-out items show the sold-out label in grey instead of a price, and all
				// others show the formatted price in the dark color.
				if (GoodsSaleStatusType.SOLD_OUT == GoodsSaleStatusType.typeOf(item.saleStatus)) {
					holder.price.setTextColor(Color.parseColor("#72889d"));
					holder.price.setText(context.getString(R.string.global_soldout));
				} else {
					holder.price.setTextColor(Color.parseColor("#18202f"));
					holder.price.setText(GoodsHelper.createPriceString(item.price));
				}

				holder.likeCount.setText(NumericUtils.getConvertedNum(item.pickCount));

				holder.likeCount.setSelected(item.picked);

				bindImage(holder, item);
				bindListener(holder, item);
			}

		} else {
			// Uses INVISIBLE rather than GONE so the empty cell keeps its width and the row stays
			// aligned.
			holder.baseView.setVisibility(View.INVISIBLE);
			holder.baseView.setOnClickListener(null);

			bEnd = true;
		}

		return bEnd;
	}

	protected void bindImage(final GoodsViewHolder holder, final GoodsModel cur) {

		MediaModel media = cur.getCoverImage();

		int nColor = UIUtils.parsePlaceholderColor(media.placeholderColor);

		// With no cover, the drawable is cleared so a reused cell shows no stale picture.
		if (media.isEmpty()) {
			// 이미지가 없는 경우

			holder.coverImage.setImageDrawable(null);

		} else {
			LecLog.d("coverImage oid : " + media.oid);
			drawImage(
					holder.coverImage,
					holder.coverImageBackground,
					OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, media.oid, TidType.IMAGE_F300x300),
					nColor);
		}

	}

	/**
	 * The transition listener receives the background view and the placeholder color parsed in
	 * bindImage.
	 */
	protected void drawImage(final DImageView imageView, final View view, String url, int nColor) {
		thumbImageFactory.setImage(imageView,
				url,
				new TransitionBitmapStatusListener(imageView, view, 0, nColor));
	}

	protected void drawImage(final DImageView imageView, String url) {
		thumbImageFactory.setImage(imageView,
				url,
				new SimpleBitmapStatusListener(imageView, 0));
	}

	protected void bindListener(final GoodsViewHolder holder, final GoodsModel cur) {

		holder.goodsLayout.setOnEventListener(new ShopMainGoodsTapListener(this, holder, cur));
		holder.likeCountLayout.setOnClickListener(new ShopMainLikeClickListener(this, holder, cur));
	}

	public static void animatePick(ShopMainAdapter shopMainAdapter, GoodsViewHolder goodsViewHolder, boolean isSelected) {

		if (isSelected) {
			PickAnimationHelper.startPickAnimation(goodsViewHolder, shopMainAdapter);
		} else {
			PickAnimationHelper.startUnPickAnimation(goodsViewHolder, shopMainAdapter);
		}
	}

	/**
	 * Called on each reused row before its cells are rebound, and its empty body means reuse does
	 * no extra cleanup here.
	 */
	protected void releaseView(GoodsViewHolder[] _views) {
		// 리사이클에 관련된 내용 담당

	}
}
