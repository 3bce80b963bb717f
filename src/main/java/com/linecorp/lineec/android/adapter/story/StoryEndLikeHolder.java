/*
 * Fills the like section of a story end screen: a row of liker avatars, the like count and the
 * liked icon state. The avatar slots are the pre-inflated children of one layout. draw walks these
 * slots in order, loading each liker's profile thumbnail or a default image and hiding slots with
 * no liker. It then binds click listeners for each avatar and for the whole container.
 */
package com.linecorp.lineec.android.adapter.story;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.LikeImageStatusListener;
import unnamed.StoryEndLikeStoryClickListener;
import unnamed.StoryEndLikeUserClickListener;

public class StoryEndLikeHolder extends StoryEndHolder {

    /**
     * Views are looked up once in the constructor from baseView and reused by every draw.
     */
    private RelativeLayout likeContainer;
    private LinearLayout likeUserLayout;
    private TextView likeCountText;
    private ImageView likeIcon;

    public StoryEndLikeHolder(View baseView, StoryEndHolder$OnHolderItemClickListener holderItemClickListener) {
        super(baseView, holderItemClickListener);

        likeContainer = (RelativeLayout) baseView.findViewById(R.id.story_end_like_container);
        likeUserLayout = (LinearLayout) baseView.findViewById(R.id.story_end_like_user_layout);
        likeCountText = (TextView) baseView.findViewById(R.id.story_end_like_count_text);
        likeIcon = (ImageView) baseView.findViewById(R.id.story_end_like_icon);
    }

    @Override
    public void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        StoryModel data = (StoryModel) model;
        ArrayList<UserModel> likeUsers = data.likeUsers;

        int dataLen = likeUsers.size();
        int childCnt = likeUserLayout.getChildCount();

        // On screens at most 320 dp wide, one fewer slot is processed, so the last avatar child is
        // neither filled nor hidden there; e.g. 8 children become 7 handled slots.
        if (DisplayUtils.getDisplayWidth() <= ImageUtils.dipsToPixels(320.0f)) {
            childCnt = childCnt - 1;
        }

        for (int i = 0; i < childCnt; i++) {
            // Every child of likeUserLayout must be a DImageView or this cast throws.
            DImageView image = (DImageView) likeUserLayout.getChildAt(i);

            // With 3 likers and 7 slots, slots 0 to 2 show avatars and slots 3 to 6 are set GONE.
            if (i < dataLen) {
                UserModel userData = likeUsers.get(i);

                // profileImage is parsed into an oid body before the thumbnail URL is built; an
                // empty or null value falls back to the profile_bg_sq drawable.
                if (!TextUtils.isEmpty(userData.profileImage)) {
                    String mediaOid = OBSObjectIdParser.getOidBody(userData.profileImage);
                    thumbImageFactory.setImage(image, OBSUrlBuilder.buildDownloadUrl(SidType.USER, mediaOid, TidType.IMAGE_F70x70), new LikeImageStatusListener(this, image));
                } else {
                    image.setImageResource(R.drawable.profile_bg_sq);
                }

                image.setVisibility(View.VISIBLE);
                image.setOnClickListener(new StoryEndLikeUserClickListener(this, userData));

            } else {
                image.setVisibility(View.GONE);
            }
        }

        // The container's click listener gets the whole StoryModel, while each avatar's listener
        // gets only its own UserModel.
        likeContainer.setOnClickListener(new StoryEndLikeStoryClickListener(this, data));
        likeCountText.setText(NumericUtils.getConvertedNum(data.likeCount));
        likeIcon.setSelected(data.liked);
    }

}
