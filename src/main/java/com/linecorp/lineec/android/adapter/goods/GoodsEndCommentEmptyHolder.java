/*
 * Binds the "write a comment" button on the row shown when a product has no comments.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

import unnamed.GoodsEndCommentEmptyClickListener;

public class GoodsEndCommentEmptyHolder extends GoodsEndHolder {

    public View writeCommentButton;

    public GoodsEndCommentEmptyHolder(View baseView, OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);

        writeCommentButton = baseView.findViewById(R.id.goodsend_write_comment_btn);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        // The listener is rebuilt on each draw; the adapter passes null as this row's model.
        writeCommentButton.setOnClickListener(new GoodsEndCommentEmptyClickListener(this, object));
    }
}
