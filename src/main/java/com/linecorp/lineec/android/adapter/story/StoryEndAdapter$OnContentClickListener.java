/*
 * Callbacks through which StoryEndAdapter passes taps on the story end list to its owner. The
 * adapter first resolves the row type and the tapped view, then calls one method with the model
 * that row carried, or with no argument where none is needed.
 */
package com.linecorp.lineec.android.adapter.story;

import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

public interface StoryEndAdapter$OnContentClickListener {
    void onClickPhoto(MediaModel shopPicture);
    void onClickCommentMore();
    void onClickComment(String comment);
    void onClickComment();
    void onClickUser(UserModel userModel);
    void onClickLike();
    void onClickLikeLayout();
    void onClickGoods(GoodsModel goodsModel);
    void onClickPick(GoodsModel goodsModel);
    void onLongClickComment(CommentModel comment);
    void onClickShop(ShopModel shopModel);
    void onClickDeleteBlindComment(CommentModel commentModel);
}
