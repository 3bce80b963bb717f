/*
 * Draws one comment row and binds its taps. The author is treated as the shop when the shop's
 * master equals the comment's user. Shop authors get the shop's profile image, a badge from the
 * shop's first group or grade, and the shop name. Other users get their own profile image and
 * name, with no badge. The row, the thumbnail and the name each get click listeners built with
 * this holder and the comment.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.LecTextLinkify;
import com.linecorp.lineec.android.view.CircleImageView;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.GoodsEndCommentClickListener;
import unnamed.GoodsEndCommentLongClickListener;
import unnamed.GoodsEndCommentUserClickListener;

public class GoodsEndCommentHolder extends GoodsEndHolder {

    public CircleImageView commentAuthorThumb;

    public TextView commentAuthorName;

    public TextView commentUpdateTime;

    public TextView commentText;

    public DImageView shopGroup;

    public GoodsEndCommentHolder(View baseView, OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);

        commentAuthorThumb = (CircleImageView) baseView.findViewById(R.id.goods_end_comment_author_thumb);
        commentAuthorName = (TextView) baseView.findViewById(R.id.goods_end_comment_author_name);
        commentUpdateTime = (TextView) baseView.findViewById(R.id.goods_end_comment_update_time);
        commentText = (TextView) baseView.findViewById(R.id.goods_end_comment_text);
        shopGroup = (DImageView) baseView.findViewById(R.id.goods_end_comment_shop_group);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        Pair<ShopModel, CommentModel> pair = (Pair<ShopModel, CommentModel>) object;
        final ShopModel shopModel = pair.first;
        final CommentModel commentModel = pair.second;
        // Relies on the model's equals to match the shop master to the comment's user.
        final boolean isShopAuthor = shopModel.master.equals(commentModel.user);

        if (isShopAuthor) {
            // 상점 글
            if (!TextUtils.isEmpty(shopModel.profileImage.oid)) {
                // 프로필 이미지가 있을때
                String url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shopModel.profileImage.oid, TidType.IMAGE_F70x70);
                thumbImageFactory.setImage(commentAuthorThumb, url, new SimpleBitmapStatusListener(commentAuthorThumb, R.drawable.shop_default_icon));
            } else {
                // Without an oid, a blocked profile image shows the deleted icon and any other
                // status shows the shop default icon.
                if (shopModel.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
                    commentAuthorThumb.setImageResource(R.drawable.friends_nodeleted_icon);
                } else {
                    commentAuthorThumb.setImageResource(R.drawable.shop_default_icon);
                }
            }
            // The badge comes from the first media of the first group; groups must be non-null.
            // Failing that, a SECOND grade shows a fixed icon, and otherwise the badge is hidden,
            // so every path sets visibility for recycled rows.
            if (shopModel.groups.size() > 0 && shopModel.groups.get(0).medias.size() > 0) {
                shopGroup.setVisibility(View.VISIBLE);
                String url = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, shopModel.groups.get(0).medias.get(0).oid, TidType.IMAGE_ORIGINAL);
                thumbImageFactory.setImage(shopGroup, url, null);
            } else {
                if (shopModel.grade.equals(ShopGradeType.SECOND.getCode())) {
                    shopGroup.setVisibility(View.VISIBLE);
                    shopGroup.setImageResource(R.drawable.icon_secondreturns);
                } else {
                    shopGroup.setVisibility(View.GONE);
                }
            }

            commentAuthorName.setText(shopModel.name);
        } else {
            // 유저 글
            String userIdBody = OBSObjectIdParser.getOidBody(commentModel.user.profileImage);
            if (!TextUtils.isEmpty(userIdBody)) {
                // 프로필 이미지가 있을때
                String url = OBSUrlBuilder.buildDownloadUrl(SidType.USER, userIdBody, TidType.IMAGE_F70x70);
                thumbImageFactory.setImage(commentAuthorThumb, url, new SimpleBitmapStatusListener(commentAuthorThumb, R.drawable.friends_default_icon));
            } else {
                // 프로필 이미지 없을때
                commentAuthorThumb.setImageResource(R.drawable.friends_default_icon);
            }

            commentAuthorName.setText(commentModel.user.name);

            // Hidden because a recycled view may still show a badge from a shop-authored comment.
            shopGroup.setVisibility(View.GONE);
        }

        // Runs for both author kinds, so circle mode is reset on each draw.
        commentAuthorThumb.setCircle(isShopAuthor);
        commentUpdateTime.setText(DateUtils.getRelativeDateString(commentModel.created));
        LecTextLinkify.setAndLinkifyTextToTextView(commentText, commentModel.text);
        // Tapping or long-pressing the whole row targets the comment; the adapter routes COMMENT
        // taps by model type.
        baseView.setOnClickListener(new GoodsEndCommentClickListener(this, commentModel));
        baseView.setOnLongClickListener(new GoodsEndCommentLongClickListener(this, commentModel));

        // One shared listener covers both the thumbnail and the name, and it is given the
        // shop-author flag with both models.
        GoodsEndCommentUserClickListener listener = new GoodsEndCommentUserClickListener(this, isShopAuthor, shopModel, commentModel);
        commentAuthorThumb.setOnClickListener(listener);
        commentAuthorName.setOnClickListener(listener);
    }
}
