/*
 * Extends the shop info screen with the shop's name, review score, review count and profile image,
 * and fetches the shop again from the SHOP_INFO API each time it resumes. createView registers an
 * extra image factory and then lets the base inflate the layout, which calls this class's initView
 * to bind and reveal the rating and review sections. handlerResponse runs the base renderer first
 * and then fills the added fields. The result listener built in refreshShopInfo receives this
 * fragment and its activity, and the progress display is dismissed on pause.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.view.CircleImageView;

import unnamed.ShopInfoLogoClickListener;
import unnamed.ShopInfoImageStatusListener;
import unnamed.ShopInfoResultListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class ShopInfoExtFragment extends ShopInfoBaseFragment {

    public static final String TAG = ShopInfoExtFragment.class.getSimpleName();

    private LecThumbImageDrawableFactory imageFactory;

    private RatingBar ratingBar;

    private TextView reviewCountText;

    private TextView pointText;

    private TextView nameText;

    private CircleImageView profileImageView;

    private RelativeLayout ratingLayout;

    private View reviewLayout;

    private View overlayView;

    public ShopInfoExtFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Created before super.createView so it is registered alongside the base factory;
        // handlerResponse loads the profile image through it.
        imageFactory = new LecThumbImageDrawableFactory(getActivity());

        manageDrawableFactory(imageFactory);

        return super.createView(inflater, container, state);
    }

    @Override
    public void onStart() {
        super.onStart();
        handlerResponse(shopModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume issues a fresh request, so returning to the screen reloads the shop.
        refreshShopInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the progress display when the fragment leaves the foreground.
        dismissProgress();
    }

    @Override
    protected void initView(final View view) {
        super.initView(view);
        ratingLayout = (RelativeLayout) view.findViewById(R.id.rating_complete_layout);
        // The rating and review sections are shown explicitly, since this class is what populates
        // them.
        ratingLayout.setVisibility(View.VISIBLE);
        reviewLayout = view.findViewById(R.id.reviewlayout);
        reviewLayout.setVisibility(View.VISIBLE);
        nameText = (TextView) view.findViewById(R.id.name_text);
        pointText = (TextView) view.findViewById(R.id.point_text);
        reviewCountText = (TextView) view.findViewById(R.id.review_count_text);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        profileImageView = (CircleImageView) view.findViewById(R.id.profile_image);
        // The logo listener and the image status listener both receive this fragment and can reach
        // the profile and overlay views through the static getters below.
        profileImageView.setOnClickListener(new ShopInfoLogoClickListener(this));
        overlayView = view.findViewById(R.id.image_unable_layout);
    }

    public static CircleImageView getProfileImageView(ShopInfoExtFragment fragment) {
        return fragment.profileImageView;
    }

    public static View getOverlayView(ShopInfoExtFragment fragment) {
        return fragment.overlayView;
    }

    @Override
    public void handlerResponse(final ShopModel responseModel) {
        super.handlerResponse(responseModel);

        ActionBarHelper.setBackgroundColorResource(getActivity(),
                R.color.ec_android_shop_detail_action_bar);

        // Each render also recolors the action bar and rebuilds the options menu.
        getActivity().supportInvalidateOptionsMenu();

        nameText.setText(responseModel.name);
        // Rounded to one decimal place
        float floatPoint = Math.round((float) responseModel.reviewPoint * 10.0f) / 10.0f;
        String point = String.valueOf(floatPoint);
        pointText.setText(point);
        // %d needs an integer reviewCount; 12 reviews show as "(12)".
        reviewCountText.setText(String.format("(%d)", responseModel.reviewCount));
        ratingBar.setRating(floatPoint);
        // A BLOCKED profile image shows the local placeholder without a request; otherwise the
        // 150x150 SHOP variant loads with a status listener bound to this fragment. profileImage
        // must be non-null either way.
        if (responseModel.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
            profileImageView.setImageResource(R.drawable.icon_bgno_square_shop);
        } else {
            imageFactory.setImage(profileImageView, OBSUrlBuilder.buildDownloadUrl(SidType.SHOP,
                    responseModel.profileImage.oid, TidType.IMAGE_F150x150),
                    new ShopInfoImageStatusListener(this));
        }
    }

    /**
     * Uses shopModel.id as the request path, so shopModel must be set before onResume; the query
     * carries two zeros.
     */
    public void refreshShopInfo() {
        DataProvider.query(
                new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.SHOP_INFO).setFragment(this)
                        .setPath(String.valueOf(shopModel.id)).setQuery(0, 0).create(),
                new ShopInfoResultListener(this, getActivity(), this));
    }
}
