/*
 * Draws a row for a blocked comment and shows its delete button only when the logged-in user wrote
 * the comment.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.util.Pair;
import android.view.View;
import android.widget.Button;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import unnamed.GoodsEndBlindCommentClickListener;

public class GoodsEndBlindCommentHolder extends GoodsEndHolder {

    public Button blindButton;

    public GoodsEndBlindCommentHolder(View baseView, OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);

        blindButton = (Button) baseView.findViewById(R.id.goodsend_blind_btn);

    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        // The model is the shop and comment pair built by the adapter for COMMENT_BLIND rows.
        Pair<ShopModel, CommentModel> pair = (Pair<ShopModel, CommentModel>) object;
        final ShopModel shopModel = pair.first;
        final CommentModel commentModel = pair.second;
        final boolean isShopAuthor = shopModel.master.equals(commentModel.user);

        // The login check comes first, then the author's id is compared with the current user's id
        // using ==.
        if (LoginFacade.isLogined() && commentModel.user.id == LoginFacade.getUserId()) {
            // The listener is rebound on every draw because the holder is reused for other blind
            // comments.
            blindButton.setOnClickListener(new GoodsEndBlindCommentClickListener(this, commentModel));
            blindButton.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly so a recycled row does not keep a button that was made visible for
            // an earlier comment.
            blindButton.setVisibility(View.GONE);
        }
    }
}
