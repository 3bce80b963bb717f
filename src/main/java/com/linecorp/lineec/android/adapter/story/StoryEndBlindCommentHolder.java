/*
 * Binds a comment row whose status is blocked; its only control is a button that only the
 * comment's author sees. draw takes the (shop, comment) pair built by StoryEndAdapter.setContent.
 * When a user is logged in and the comment's user id equals LoginFacade.getUserId, it attaches a
 * listener built with the comment and shows the button; otherwise it hides the button.
 */
package com.linecorp.lineec.android.adapter.story;

import android.util.Pair;
import android.view.View;
import android.widget.Button;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import unnamed.StoryEndBlindCommentClickListener;

public class StoryEndBlindCommentHolder extends StoryEndHolder {

    public Button blindButton;

    public StoryEndBlindCommentHolder(View baseView, StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);
        this.blindButton = (Button) baseView.findViewById(R.id.blind_button);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        Pair<ShopModel, CommentModel> pair = (Pair<ShopModel, CommentModel>) object;
        ShopModel shopModel = pair.first;
        CommentModel commentModel = pair.second;
        shopModel.master.equals(commentModel.user);
        boolean isSelfComment = LoginFacade.isLogined() && commentModel.user.id == LoginFacade.getUserId();

        // Visibility is set in both branches, because a recycled row may still hold the previous
        // comment's button state.
        if (isSelfComment) {
            blindButton.setOnClickListener(new StoryEndBlindCommentClickListener(this, commentModel));
            blindButton.setVisibility(View.VISIBLE);
        } else {
            blindButton.setVisibility(View.GONE);
        }
    }
}
