/*
 * Binds a goods-end entry to a row showing who picked the item, how many picks it has and whether
 * the current model is marked picked. The constructor looks up the pick container, the layout of
 * user image slots, the count text and the pick icon once. draw then casts its argument to
 * GoodsEndModel and fills the pre-inflated image slots in order from the model's pickUsers list,
 * hiding slots past the end of that list. Taps on a user image or on the container go to listener
 * objects built from this holder and the matching model.
 */
package com.linecorp.lineec.android.adapter.goods;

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
import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.GoodsEndPickModelClickListener;
import unnamed.GoodsEndPickUserClickListener;

/**
 * Goods end pick holder.
 * 굿즈 엔드 - PICK 홀더 
 */
public class GoodsEndPickHolder extends GoodsEndHolder {
    private RelativeLayout pickContainer;
    /**
     * Its children are DImageView slots, so the number of children sets how many picking users can
     * be shown at most.
     */
    private LinearLayout userImageLayout;
    private TextView pickCountText;
    private ImageView pickIconView;

    public GoodsEndPickHolder(View view, GoodsEndHolder.OnHolderItemClickListener listener) {
        super(view, listener);

        pickContainer = (RelativeLayout) view.findViewById(R.id.pick_container);
        userImageLayout = (LinearLayout) view.findViewById(R.id.pick_user_image_layout);
        pickCountText = (TextView) view.findViewById(R.id.end_pick_count_text);
        pickIconView = (ImageView) view.findViewById(R.id.end_pick_icon_view);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        GoodsEndModel pickModel = (GoodsEndModel) object;
        ArrayList<UserModel> pickUsers = pickModel.pickUsers;
        // The list is read without a null check, so a model with no pickUsers list fails here.
        int picks = pickUsers.size();
        // Example: with 5 slots on a display 320dp wide or less, count drops to 4. With 2 pick
        // users, slots 0 and 1 get users and slots 2 and 3 are hidden. Slot 4 is not touched by
        // the loop.
        int count = userImageLayout.getChildCount();
        // Show one fewer user image on narrow screens.
        if (DisplayUtils.getDisplayWidth() <= ImageUtils.dipsToPixels(320f)) {
            --count;
        }
        for (int i = 0; i < count; i++) {
            // Every child is cast to DImageView, so the layout must hold only that view type.
            DImageView userImage = (DImageView) userImageLayout.getChildAt(i);
            if (i < picks) {
            	UserModel userModel = pickUsers.get(i);
                // 유저 이미지
                if (!TextUtils.isEmpty(userModel.profileImage)) {
                    String oid = OBSObjectIdParser.getOidBody(userModel.profileImage);
                    final String oidUrl = OBSUrlBuilder.buildDownloadUrl(SidType.USER, oid, TidType.IMAGE_F70x70);
                    // The thumbnail is a 70x70 download URL built from the object id body of the
                    // profile image. The default user drawable is handed to the status listener.
                    thumbImageFactory.setImage(userImage, oidUrl, new SimpleBitmapStatusListener(userImage, R.drawable.img_user_default01));
                } else {
                    userImage.setImageResource(R.drawable.img_user_default01);
                }
                // Visibility and the click listener are set again on every draw. A slot hidden for
                // a shorter list on an earlier draw shows again here.
                userImage.setVisibility(View.VISIBLE);
                userImage.setOnClickListener(new GoodsEndPickUserClickListener(this, userModel));
            } else {
                userImage.setVisibility(View.GONE);
            }
        }
        // pick
        pickContainer.setOnClickListener(new GoodsEndPickModelClickListener(this,pickModel));

        pickCountText.setText(NumericUtils.getConvertedNum(pickModel.pickCount));

        // The selected state lets the icon's drawable switch its look for an item that is already
        // picked.
        pickIconView.setSelected(pickModel.picked);

    }

}
