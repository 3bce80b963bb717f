/*
 * Shows the comment count header and binds its tap, hiding the header when the count is zero.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

import java.util.Locale;

import unnamed.GoodsEndCommentTitleClickListener;

public class GoodsEndCommentTitleHolder extends GoodsEndHolder {

    private View moreLayout;

    private TextView countText;

    public GoodsEndCommentTitleHolder(View baseView, OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);

        moreLayout = baseView.findViewById(R.id.goods_end_comment_more_layout);
        countText = (TextView) baseView.findViewById(R.id.goods_end_comment_more_count_text);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        // The adapter passes the model's commentCount; a null value would fail when unboxed in the
        // comparison.
        Integer count = (Integer) object;

        if (count == 0) {
            moreLayout.setVisibility(View.GONE);
        } else {
            Resources resources = ApplicationKeeper.getApplication().getResources();
            // The count is inserted into a resource format string with Locale.US, so the digits do
            // not change with the device locale; a count of 12 becomes that string with 12 filled
            // in.
            String stringFormat = resources.getString(R.string.goodsend_review);
            String countString = String.format(Locale.US, stringFormat, count);

            countText.setText(countString);
            // The listener is only bound when the header is visible.
            moreLayout.setOnClickListener(new GoodsEndCommentTitleClickListener(this, object));
            moreLayout.setVisibility(View.VISIBLE);
        }
    }
}
