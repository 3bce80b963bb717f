/*
 * Shows the product description with links made clickable.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.util.LecTextLinkify;

public class GoodsEndDescriptionHolder extends GoodsEndHolder {

    public TextView goodsDescription;

    public GoodsEndDescriptionHolder(View baseView, OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);

        goodsDescription = (TextView) baseView.findViewById(R.id.goods_end_description);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        String description = (String) object;

        // Sets and linkifies the text on every draw, so a recycled view never keeps an earlier
        // description.
        LecTextLinkify.setAndLinkifyTextToTextView(goodsDescription, description);
    }
}
