/*
 * Looks up the row's item area, cover background and image, name, price and remove button once at
 * construction, so the register controller binds each row through plain fields without repeated
 * view searches.
 */
package com.linecorp.lineec.android.controller.promotion;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class PromotionRegisterGoodsListViewHolder {

    View baseView;
    View itemLayout;

    View coverImageBackground;
    DImageView coverImage;

    TextView name;
    TextView price;

    View removeButton;

    static PromotionRegisterGoodsListViewHolder newInstance(View holder) {
        return new PromotionRegisterGoodsListViewHolder(holder);
    }


    public PromotionRegisterGoodsListViewHolder(View baseView) {
        this.baseView = baseView;

        itemLayout = baseView.findViewById(R.id.item_area);

        coverImageBackground = baseView.findViewById(R.id.cover_image_background);
        // The cover view must be a DImageView or this cast throws; an ID absent from the layout
        // leaves its field null.
        coverImage = (DImageView) baseView.findViewById(R.id.cover_image);

        name = (TextView) baseView.findViewById(R.id.name);
        price = (TextView) baseView.findViewById(R.id.price);

        removeButton = baseView.findViewById(R.id.goods_remove_button);
    }
}
