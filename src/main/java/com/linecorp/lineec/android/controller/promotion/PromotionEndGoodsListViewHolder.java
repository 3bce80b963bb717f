/*
 * Gives the promotion end grid its holder type; every view field the controller binds is inherited
 * from GoodsViewHolder, whose constructor receives the tile view.
 */
package com.linecorp.lineec.android.controller.promotion;

import android.view.View;

import com.linecorp.lineec.android.adapter.GoodsViewHolder;

public class PromotionEndGoodsListViewHolder extends GoodsViewHolder {


    public static PromotionEndGoodsListViewHolder newInstance(View baseView) {
        return new PromotionEndGoodsListViewHolder(baseView);
    }

    public PromotionEndGoodsListViewHolder(View baseView) {
        super(baseView);
    }
}
