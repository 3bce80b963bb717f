/*
 * Appends one inflated row per goods item to a LinearLayout, binding title, price or sold-out text
 * and the cover image, and wiring each row's item area and remove button to listener objects that
 * receive this controller and the goods. Unlike the end grid, it has no column layout or tile
 * sizing, and an empty cover shows a fixed drawable rather than a cleared image.
 */
package com.linecorp.lineec.android.controller.promotion;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.PromotionGoodsItemClickListener;
import unnamed.PromotionGoodsRemoveClickListener;

public class PromotionRegisterGoodsListController {

    private LinearLayout container;
    private ArrayList<GoodsModel> goodsList;
    LecThumbImageDrawableFactory imageFactory;
    FragmentActivity activity;
    LayoutInflater inflater;

    /**
     * Callback for item and remove taps, assigned through setOnTileItemClickListener; it stays
     * null until then.
     */
    public OnPromotionSelectedGoodsClickListener listener;

    public interface OnPromotionSelectedGoodsClickListener {
        void onGoodsItemClick(View pressedView, GoodsModel goodsParam);
        void onRemoveItemClick(View pressedView, GoodsModel goodsParam);
    }

    /**
     * Only stores the list and container references; nothing is built from them until updateView.
     */
    public PromotionRegisterGoodsListController(FragmentActivity activity, LinearLayout container, ArrayList<GoodsModel> goodList,
                                                LecThumbImageDrawableFactory imageFactory) {
        this.container = container;
        this.goodsList = goodList;
        this.imageFactory = imageFactory;
        this.activity = activity;

        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateView() {

        // Nothing is removed from the container first, so each call appends another row per goods
        // after any rows already there; an empty list adds nothing.
        for (GoodsModel goods : goodsList) {
            
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.promotion_register_goods_list_item_layout, null);
            PromotionRegisterGoodsListViewHolder holder = PromotionRegisterGoodsListViewHolder.newInstance(itemView);

            holder.name.setText(goods.title);

            // Same price rule as the end grid: sold-out goods get the sold-out string in one fixed
            // colour, and all others get the formatted price in another.
            if (GoodsSaleStatusType.SOLD_OUT == GoodsSaleStatusType.typeOf(goods.saleStatus)) {
                holder.price.setTextColor(Color.parseColor("#72889d"));
                holder.price.setText(activity.getString(R.string.lec_common_str_sold_out));
            } else {
                holder.price.setTextColor(Color.parseColor("#18202f"));
                holder.price.setText(GoodsHelper.createPriceString(goods.price));
            }

            bindImage(holder, goods);

            // Both listeners are attached on every row, unlike the end grid, which attaches its
            // listeners only when it is not interactive.
            holder.itemLayout.setOnClickListener(new PromotionGoodsItemClickListener(this, goods));
            holder.removeButton.setOnClickListener(new PromotionGoodsRemoveClickListener(this, goods));

            container.addView(itemView);
        }
    }

    protected void bindImage(PromotionRegisterGoodsListViewHolder holder, GoodsModel goods) {

        MediaModel coverImage = goods.getCoverImage();
        int placeHolderColor = UIUtils.parsePlaceholderColor(coverImage.placeholderColor);

        // An empty cover gets a local drawable resource instead of a download request, so the row
        // still shows an image.
        if (coverImage.isEmpty()) {
            holder.coverImage.setImageResource(R.drawable.lec_photo_detail_end_fragment_on_activity_created);
        } else {
            LecLog.d("coverImage oid : " + coverImage.oid);
            drawImage(holder.coverImage,
                    holder.coverImageBackground,
                    OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, coverImage.oid, TidType.IMAGE_F300x300),
                    placeHolderColor);
        }
    }

    /**
     * Passes a drawable resource as the third status-listener argument where the end grid passes
     * 0; the string argument is the download URL from bindImage.
     */
    protected void drawImage(DImageView imageView, View bg, String oid, int placeHolderColor) {
        imageFactory.setImage(imageView, oid,
                new TransitionBitmapStatusListener(imageView, bg, R.drawable.promotion_register_goods_list_controller_draw_image, placeHolderColor));
    }

    public void setOnTileItemClickListener(OnPromotionSelectedGoodsClickListener onTileItemClick) {
        listener = onTileItemClick;
    }
}
