/*
 * Binds a regular comment row and draws its author either as the shop or as an ordinary user. draw
 * takes the (shop, comment) pair from StoryEndAdapter.setContent and treats the comment as the
 * shop's own when shop.master equals the comment's user. That choice decides the thumbnail source,
 * the displayed name, the shop badge and the flag given to the click listeners. All view state is
 * reset on each bind, so a recycled row keeps nothing from its previous comment.
 */
package com.linecorp.lineec.android.adapter.story;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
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

import unnamed.CommentLongClickListener;
import unnamed.CommentClickListener;
import unnamed.CommentShopClickListener;

public class StoryEndCommentHolder extends StoryEndHolder {
    public CircleImageView commentAuthorThumb;
    public TextView commentAuthorName, commentUpdateTime, commentText;
    public DImageView shopGroup;

    public StoryEndCommentHolder(View baseView, StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);
        this.commentAuthorThumb = (CircleImageView) baseView.findViewById(R.id.comment_author_thumb);
        this.commentAuthorName = (TextView) baseView.findViewById(R.id.comment_author_name);
        this.commentUpdateTime = (TextView) baseView.findViewById(R.id.comment_update_time);
        this.commentText = (TextView) baseView.findViewById(R.id.comment_text);
        this.shopGroup = (DImageView) baseView.findViewById(R.id.survey_shop_image);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        Pair<ShopModel, CommentModel> pair = (Pair<ShopModel, CommentModel>) object;
        ShopModel shopModel = pair.first;
        CommentModel commentModel = pair.second;
        // shop.master must be non-null here, and for a user-authored comment so must
        // commentModel.user.
        boolean isMasterComment = shopModel.master.equals(commentModel.user);

        MediaModel media;
        if (isMasterComment) {
            // For a shop author, a non-empty profile oid becomes a 150x150 download URL in the
            // SHOP space, loaded with a SimpleBitmapStatusListener built from the view and the
            // default list image. With no oid, a blocked image status shows the blocked thumbnail
            // and any other status shows the default list image.
            if (!TextUtils.isEmpty(shopModel.profileImage.oid)) {
                String url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shopModel.profileImage.oid, TidType.IMAGE_F150x150);
                thumbImageFactory.setImage(commentAuthorThumb, url, new SimpleBitmapStatusListener(commentAuthorThumb, R.drawable.img_defaul_list_s));
            } else {
                media = shopModel.profileImage;
                if (media.status.equals(StatusType.BLOCKED.getCode())) {
                    commentAuthorThumb.setImageResource(R.drawable.blocked_thumbnail_s);
                } else {
                    commentAuthorThumb.setImageResource(R.drawable.img_defaul_list_s);
                }
            }
            commentAuthorName.setText(shopModel.name);
            
            // shopgroup
            if (shopModel.groups.size() > 0 && shopModel.groups.get(0).medias.size() > 0) {
                // Only the first media of the first group is used, loaded at original size from
                // the HOME space with no status listener.
                media = shopModel.groups.get(0).medias.get(0);
                String shopGroupImageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, media.oid, TidType.IMAGE_ORIGINAL);
                shopGroup.setVisibility(View.VISIBLE);
                thumbImageFactory.setImage(shopGroup, shopGroupImageUrl, null);
            } else if (shopModel.grade.equals(ShopGradeType.SECOND.getCode())) {
                shopGroup.setVisibility(View.VISIBLE);
                shopGroup.setImageResource(R.drawable.pro_s);
            }else{
                shopGroup.setVisibility(View.GONE);
            }
            commentAuthorName.setText(shopModel.name);
        } else {
            // For an ordinary user, the oid body parsed from the profile image selects a 150x150
            // image in the USER space. An empty body falls back to the default profile drawable,
            // and the badge is hidden.
            String oidBody = OBSObjectIdParser.getOidBody(commentModel.user.profileImage);
            if (!TextUtils.isEmpty(oidBody)) {
                String url = OBSUrlBuilder.buildDownloadUrl(SidType.USER, oidBody, TidType.IMAGE_F150x150);
                thumbImageFactory.setImage(commentAuthorThumb, url, new SimpleBitmapStatusListener(commentAuthorThumb, R.drawable.img_defaul_profile_s));
            } else {
                commentAuthorThumb.setImageResource(R.drawable.img_defaul_profile_s);
            }
            commentAuthorName.setText(commentModel.user.name);
            shopGroup.setVisibility(View.GONE);
        }
        commentAuthorThumb.setCircle(isMasterComment);

        commentUpdateTime.setText(DateUtils.getRelativeDateString(commentModel.created));

        LecTextLinkify.setAndLinkifyTextToTextView(commentText, commentModel.text);
        // Listeners are replaced on each bind, so they refer to the comment now shown. The row and
        // author listeners also receive isMasterComment, and the author listener receives the shop
        // as well.
        baseView.setOnLongClickListener(new CommentLongClickListener(this, commentModel));
        baseView.setOnClickListener(new CommentClickListener(this, isMasterComment, commentModel));
        
        // The thumbnail and the name share one listener instance, so tapping either has the same
        // effect.
        CommentShopClickListener shopClickListener = new CommentShopClickListener(this, isMasterComment, shopModel, commentModel);
        commentAuthorThumb.setOnClickListener(shopClickListener);
        commentAuthorName.setOnClickListener(shopClickListener);
    }
}
