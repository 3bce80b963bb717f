/*
 * Row holding the write-comment button on the goods-end screen. draw only attaches a click
 * listener built from this holder and the row's data object, so the button's look comes from its
 * layout alone.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

import unnamed.GoodsEndWriteCommentClickListener;

/**
 * Goods end write comment holder.
 */
public class GoodsEndWriteCommentHolder extends GoodsEndHolder {
	
    public View writeCommentButton;

    public GoodsEndWriteCommentHolder(View view, GoodsEndHolder.OnHolderItemClickListener listener) {
        super(view, listener);
        writeCommentButton = view.findViewById(R.id.end_write_comment_button);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        // A new listener replaces the old one on every draw, so a reused holder acts on the object
        // it was last drawn with.
        writeCommentButton.setOnClickListener(new GoodsEndWriteCommentClickListener(this,object));

    }

}
