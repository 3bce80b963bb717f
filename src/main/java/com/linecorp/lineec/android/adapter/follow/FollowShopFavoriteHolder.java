/*
 * Binds one `ShopModel` to a favorite-shop row: name, follower count, rounded review score and
 * rating bar, profile image or placeholder, and a group badge. Views are looked up once in the
 * constructor and rebound by `draw` each time the adapter reuses the row. Tapping anywhere on the
 * row goes to a `FollowShopFavoriteClickListener` built from this holder and the current shop.
 */
package com.linecorp.lineec.android.adapter.follow;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.view.CircleImageView;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.FollowShopFavoriteClickListener;

public class FollowShopFavoriteHolder extends FollowShopHolder {

    public CircleImageView profileImage;
    public DImageView shopGroup;
    public TextView shopName;
    public TextView followerCount;
    public RatingBar reviewRatingBar;
    public TextView reviewPoint;
    public TextView reviewCount;
    /**
     * Hides the superclass field of the same name. The constructor sets both to the same view.
     */
    public View baseView;

    public FollowShopFavoriteHolder(View baseView, FollowShopHolder$OnHolderItemClickListener listener) {
        super(baseView, listener);
        this.baseView = baseView;
        profileImage = (CircleImageView) baseView.findViewById(R.id.follow_favorite_item_image);
        shopGroup = (DImageView) baseView.findViewById(R.id.follow_favorite_item_shop_group);
        shopName = (TextView) baseView.findViewById(R.id.item_shop_name);
        followerCount = (TextView) baseView.findViewById(R.id.item_shop_follower_count);
        reviewRatingBar = (RatingBar) baseView.findViewById(R.id.item_shop_rating_bar);
        reviewPoint = (TextView) baseView.findViewById(R.id.item_shop_rating_point);
        reviewCount = (TextView) baseView.findViewById(R.id.item_shop_rating_count);
    }

    @Override
    public void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        ShopModel shop = (ShopModel) model;
        shopName.setText(shop.name);
        followerCount.setText(NumericUtils.getConvertedNum(shop.followerCount) + " "
                + ApplicationKeeper.getApplication().getResources().getString(R.string.shop_top_follower_description));

        // Rounds to one decimal place. For example, 4.26 becomes 42.6, which rounds to 43 and
        // gives 4.3.
        float point = Math.round((float) shop.reviewPoint * 10.0f) / 10.0f;
        reviewPoint.setText(String.valueOf(point));
        reviewCount.setText("(" + shop.reviewCount + ")");
        // `point` already has one decimal, so rounding again here gives the same value. For
        // example, 4.3 becomes 43 and then 4.3 again.
        reviewRatingBar.setRating(Math.round(point * 10) / 10.0f);
        // `status` and `profileImage` must be non-null, since `equals` is called on `status`. A
        // blocked image shows the bundled placeholder. Otherwise the image is fetched at 150x150
        // on low-memory devices and 300x300 elsewhere.
        if (shop.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
            profileImage.setImageResource(R.drawable.no_profile_150);
        } else {
            String url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shop.profileImage.oid,
                    MemoryStrategy.isLowMemoryDevice() ? TidType.IMAGE_F150x150 : TidType.IMAGE_F300x300);
            thumbImageFactory.setImage(profileImage, url, null);
        }

        // The listener is replaced on every bind so a recycled row opens the shop it now shows.
        baseView.setOnClickListener(new FollowShopFavoriteClickListener(this, shop));

        // The badge uses the first media of the first group when present. Failing that, a
        // second-grade shop gets the bundled partner banner, and any other shop hides the badge.
        // Each branch sets visibility because the row may be recycled from a shop in a different
        // branch.
        if (shop.groups.size() > 0 && shop.groups.get(0).medias.size() > 0) { // 스토어 그룹
            shopGroup.setVisibility(View.VISIBLE);
            String url = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, shop.groups.get(0).medias.get(0).oid,
                    TidType.IMAGE_ORIGINAL);
            thumbImageFactory.setImage(shopGroup, url, null);
        } else if (shop.grade.equals(ShopGradeType.SECOND.getCode())) { // 그래도 2차 파트너 샵인데 모델이 없으면..?
            shopGroup.setVisibility(View.VISIBLE);
            shopGroup.setImageResource(R.drawable.shop_banner_partner);
        } else {
            shopGroup.setVisibility(View.GONE);
        }
    }

}
