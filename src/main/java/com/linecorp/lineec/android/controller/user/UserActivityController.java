/*
 * Fills a user summary view: the name, a profile thumbnail, a blurred background copy of the same
 * image, and formatted shop and liked-item counts. Views and format strings are looked up once in
 * the constructor; update() then rebinds them for each user. Profile images are fetched through
 * the image factory at two sizes from one object id. A click on the thumbnail is wired only when
 * an image exists.
 */
package com.linecorp.lineec.android.controller.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.definition.listener.BlurBitmapStatusListener;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import java.text.MessageFormat;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.UserThumbClickListener;

public class UserActivityController {

    /**
     * Receives clicks on the user's thumbnail or on a shop.
     */
    public static interface OnUserActivityClickListener {

        public void onClickUserThumb(UserModel user);

        public void onClickUserShop(ShopModel shop);

    }

    private Context context;

    private View rootView, userContainer;

    private DImageView thumbImage, blurThumbImage;

    private TextView nameText, shopCountText, itemCountText;

    private LecThumbImageDrawableFactory imageFactory;

    private OnUserActivityClickListener listener;

    private String shopCountFormat, itemCountFormat;

    /**
     * Gives code outside this class access to the private listener.
     */
    public static OnUserActivityClickListener getListener(UserActivityController controller) {
        return controller.listener;
    }

    public UserActivityController(Context context, View rootView, LecThumbImageDrawableFactory imageFactory, OnUserActivityClickListener listener) {
        this.context = context;
        this.rootView = rootView;
        this.imageFactory = imageFactory;
        this.listener = listener;
        // Casts fail with ClassCastException if the layout uses another view type for these ids.
        this.userContainer = this.rootView.findViewById(R.id.userActivityContainer);
        this.thumbImage = (DImageView) this.rootView.findViewById(R.id.userThumb);
        this.blurThumbImage = (DImageView) this.rootView.findViewById(R.id.userThumbBlur);
        this.nameText = (TextView) this.rootView.findViewById(R.id.userName);
        this.shopCountText = (TextView) this.rootView.findViewById(R.id.userShopCount);
        this.itemCountText = (TextView) this.rootView.findViewById(R.id.userLikeItemCount);
        // Format patterns for MessageFormat, with the count as argument {0}.
        this.shopCountFormat = context.getResources().getString(R.string.user_activity_shop_count_format);
        this.itemCountFormat = context.getResources().getString(R.string.user_activity_like_count_format);
    }

    public void update(UserModel user, ShopModel shopBanner, int shopCount, int itemCount) {
        // user
        nameText.setText(user.name);
        // A missing or empty profile image shows the error drawable in both views and removes any
        // thumbnail click left from a previous user.
        if (TextUtils.isEmpty(user.profileImage)) {
            thumbImage.setImageResource(R.drawable.lec_photoview_error);
            blurThumbImage.setImageResource(R.drawable.lec_photoview_error);
            // init as empty
            thumbImage.setOnClickListener(null);
        } else {
            // One object id drives both downloads; the thumbnail uses the 150x150 variant and the
            // blurred background the 300x300 one.
            String oid = OBSObjectIdParser.getOidBody(user.profileImage);
            String uri = OBSUrlBuilder.buildDownloadUrl(SidType.USER, oid, TidType.IMAGE_F150x150);
            // Loads asynchronously; the status listener puts the error drawable in place if
            // loading fails.
            imageFactory.setImage(thumbImage, uri, new SimpleBitmapStatusListener(this.thumbImage, R.drawable.lec_photoview_error));
            // A new click listener is bound on each update, so clicks report the user most
            // recently shown.
            thumbImage.setOnClickListener(new UserThumbClickListener(this, user));
            // blurred background
            String blurUri = OBSUrlBuilder.buildDownloadUrl(SidType.USER, oid, TidType.IMAGE_F300x300);
            imageFactory.setImage(blurThumbImage, blurUri, new BlurBitmapStatusListener(this.blurThumbImage, R.drawable.lec_photoview_error));
        }
        // shop / like
        shopCountText.setText(MessageFormat.format(shopCountFormat, shopCount));
        itemCountText.setText(MessageFormat.format(itemCountFormat, itemCount));
    }

}
