/*
 * Lays goods out as a grid of square tiles inside a vertical LinearLayout, with one inflated row
 * layout per columnCount items. The constructor reads the column count and spacing from resources
 * and derives the tile width once. updateView then rebuilds every row and tile from goodsList,
 * binding title, price or sold-out text, pick state and count, and the cover image through
 * bindImage and drawImage.
 */
package com.linecorp.lineec.android.controller.promotion;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.GoodsViewHolder;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.helper.PickAnimationHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.PromotionGoodsLikeClickListener;
import unnamed.PromotionGoodsTapListener;

public class PromotionEndGoodsListController {

    private LinearLayout container;
    private ArrayList<GoodsModel> goodsList;
    LecThumbImageDrawableFactory imageFactory;
    FragmentActivity activity;
    /**
     * Tiles per row, read from the columns integer resource; it divides both the tile width and
     * the item index, so it must be positive or the constructor throws ArithmeticException.
     */
    int columnCount = 0;
    LayoutInflater inflater;

    private int tileWidth = 0;
    private int tileSpacing = 0;

    private boolean interactive;

    public OnTileItemClickListener onTileItemClickListener;

    public interface OnTileItemClickListener {

        void onTileItemDoubleClick(View pressedView, GoodsModel goodsParam);

        void onTileItemClick(View pressedView, GoodsModel goodsParam);

        void onTileLikeClick(View pressedView, GoodsModel goodsParam);
    }

    public static void animatePick(GoodsViewHolder holder, boolean isPicked) {

        if (isPicked) {
            PickAnimationHelper.startPickAnimation(holder);
        } else {
            PickAnimationHelper.startUnPickAnimation(holder);
        }

    }

    /**
     * Keeps the passed list and container as references, so later edits to goodList show up on the
     * next updateView.
     */
    public PromotionEndGoodsListController(FragmentActivity activity, LinearLayout container, ArrayList<GoodsModel> goodList,
                                           boolean interactive, LecThumbImageDrawableFactory imageFactory) {

        this.container = container;
        this.goodsList = goodList;
        this.imageFactory = imageFactory;
        this.activity = activity;
        this.interactive = interactive;

        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        columnCount = activity.getResources().getInteger(R.integer.columns);

        int displayWidth = DisplayUtils.getDisplayWidth(this.activity);
        tileSpacing = this.activity.getResources().getDimensionPixelSize(R.dimen.column_spacing);
        // Spacing is subtracted once before dividing, so a 1080 px display, 24 px spacing and 2
        // columns give (1080 - 24) / 2 = 528 px per tile; integer division drops any remainder.
        tileWidth = (displayWidth - tileSpacing) / columnCount;
    }

    public void updateView() {

        // Clearing first makes repeated calls rebuild the grid instead of appending to it; an
        // empty goodsList leaves the container empty.
        container.removeAllViews();

        int itemIdx = 0;
        LinearLayout columnContainer = null;

        for (GoodsModel goods : goodsList) {

            // A new row starts at every multiple of columnCount, so 7 goods in 3 columns open rows
            // at indexes 0, 3 and 6, the last holding one tile; index 0 always opens a row, so
            // columnContainer is set before its first use.
            if (itemIdx % columnCount == 0) {
                columnContainer = (LinearLayout) View.inflate(activity, R.layout.promotion_end_goods_list_row_layout, null);
                container.addView(columnContainer);
            }

            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.promotion_end_goods_list__item_layout, null);
            PromotionEndGoodsListViewHolder holder = PromotionEndGoodsListViewHolder.newInstance(itemView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tileWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.baseView.setLayoutParams(lp);

            holder.coverImageBackground.getLayoutParams().width = tileWidth;
            holder.coverImageBackground.getLayoutParams().height = tileWidth;

            holder.coverImage.getLayoutParams().width = tileWidth;
            holder.coverImage.getLayoutParams().height = tileWidth;

            holder.name.setText(goods.title);
            
            // Sold-out goods show the sold-out string in one fixed colour instead of the price;
            // every other status shows the formatted price in another fixed colour.
            if (GoodsSaleStatusType.SOLD_OUT == GoodsSaleStatusType.typeOf(goods.saleStatus)) {
                holder.price.setTextColor(Color.parseColor("#72889d"));
                holder.price.setText(activity.getString(R.string.lec_common_str_sold_out));
            } else {
                holder.price.setTextColor(Color.parseColor("#18202f"));
                holder.price.setText(GoodsHelper.createPriceString(goods.price));
            }
            
            holder.likeCount.setSelected(goods.picked);
            holder.likeCount.setText(NumericUtils.getConvertedNum(goods.pickCount));

            bindImage(holder, goods);

            // Tap and like listeners are attached only when interactive is false; when it is true,
            // this code leaves the tiles without those handlers.
            if(!interactive) {
                holder.goodsLayout.setOnEventListener(new PromotionGoodsTapListener(this, holder, goods));
                holder.likeCountLayout.setOnClickListener(new PromotionGoodsLikeClickListener(this, holder, goods));
            }

            columnContainer.addView(itemView);
            ++itemIdx;
        }
    }

    /**
     * The placeholder colour is parsed before the empty check but is used only when an image is
     * requested; an empty cover clears any drawable instead.
     */
    protected void bindImage(PromotionEndGoodsListViewHolder holder, GoodsModel goods) {
        MediaModel coverImage = goods.getCoverImage();
        int placeHolderColor = UIUtils.parsePlaceholderColor(coverImage.placeholderColor);

        if (coverImage.isEmpty()) {
            holder.coverImage.setImageDrawable(null);
        } else {
            LecLog.d("coverImage oid : " + coverImage.oid);
            drawImage(holder.coverImage,
                    holder.coverImageBackground,
                    OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, coverImage.oid, TidType.IMAGE_F300x300),
                    placeHolderColor);
        }
    }

    /**
     * The string parameter receives the full download URL built in bindImage; the status listener
     * gets 0 as its third argument, where the register controller passes a drawable resource.
     */
    protected void drawImage(DImageView imageView, View bg, String oid, int placeHolderColor) {
        imageFactory.setImage(imageView, oid,
                new TransitionBitmapStatusListener(imageView, bg, 0, placeHolderColor));
    }

    public void setOnTileItemClickListener(OnTileItemClickListener onTileItemClick) {
        onTileItemClickListener = onTileItemClick;
    }
}
