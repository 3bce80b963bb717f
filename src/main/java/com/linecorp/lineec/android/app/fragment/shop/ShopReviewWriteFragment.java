/*
 * Lets the user write or edit their review of one shop. On start, until a review has been shown
 * once, it fetches the existing review and passes it to showReview. showReview fills the rating
 * and text and records whether the review is new. The confirm action is enabled only for non-blank
 * text of at most 1000 characters and a non-zero rating. On confirm, the review is sent to the
 * write or the modify endpoint depending on newReview. reviewShown and newReview are saved in
 * instance state so a recreated fragment skips the fetch.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.shop.ReviewRequestModel;
import com.linecorp.lineec.android.data.model.shop.ShopReviewModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.ShopReviewRatingChangeListener;
import unnamed.ShopReviewTextWatcher;
import unnamed.ShopReviewWriteResultListener;
import unnamed.ShopReviewWriteSuccessListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class ShopReviewWriteFragment extends BaseFragment {
    public static final String TAG = ShopReviewWriteFragment.class.getSimpleName();

    private RatingBar ratingBar;
    private EditText reviewText;
    /**
     * Chooses SHOP_WRITE_REVIEW when true and SHOP_MODIFY_REVIEW when false. It starts true and is
     * set in showReview.
     */
    private boolean newReview = true;
    private long shopId;
    private String color;
    /**
     * Set by showReview and saved in instance state. It guards the fetch in onStart.
     */
    private boolean reviewShown = false;


    public static void showReview(ShopReviewWriteFragment shopReviewWriteFragment, ShopReviewModel shopReviewModel) {
        shopReviewWriteFragment.reviewShown = true;
        if (shopReviewModel.isEmpty()) {
            // 첫 리뷰
            shopReviewWriteFragment.newReview = true;
        } else {
            shopReviewWriteFragment.newReview = false;
            // Rounds to one decimal place: a rating of 3.75 becomes 37.5, rounds to 38, and gives
            // 3.8.
            float rating = Math.round(shopReviewModel.rating * 10) / 10f;
            shopReviewWriteFragment.ratingBar.setRating(rating);
            shopReviewWriteFragment.reviewText.setText(shopReviewModel.text);
        }
        // Rebuilds the menu so onPrepareOptionsMenu re-checks the confirm action against the
        // filled-in values.
        shopReviewWriteFragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches the existing review and passes it to showReview, until it has been shown once.
        if (!reviewShown) {
            ApiAccess apiAccess = new ApiAccess();
            // The path holds only shopId, which comes from restoreParam. If the "shopId" key is
            // absent, getLong yields 0.
            ApiParam params = new ApiParam$Builder(ApiParam$Raw.SHOP_REVIEW).setFragment(this).setPath(String.valueOf(shopId)).create();
            DataProvider.query(apiAccess, params, new ShopReviewWriteResultListener(this, getActivity(), this));
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shop_review_write, null);
        ratingBar = (RatingBar) root.findViewById(R.id.header_review_rating_bar);
        ratingBar.setOnRatingBarChangeListener(new ShopReviewRatingChangeListener(this));
        reviewText = (EditText) root.findViewById(R.id.shop_review_write_review_text);
        reviewText.addTextChangedListener(new ShopReviewTextWatcher(this));
        // color is the string read from the "color" parameter in restoreParam.
        ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(color));
        getActivity().supportInvalidateOptionsMenu();
        return root;
    }

    @Override
    protected void restoreParam(Bundle savedInstanceState) {
        shopId = savedInstanceState.getLong("shopId");
        color = savedInstanceState.getString("color");
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // Keeps a recreated fragment from fetching again in onStart and keeps it targeting the
        // same endpoint.
        outState.putBoolean("reviewShown", reviewShown);
        outState.putBoolean("newReview", newReview);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        reviewShown = savedInstanceState.getBoolean("reviewShown");
        // The default of true matches the field initializer. reviewShown defaults to false, so the
        // fetch runs.
        newReview = savedInstanceState.getBoolean("newReview", true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ActionBarHelper.registerFragmentMenu(this, R.menu.menu_review_write, menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_confirm);
        // Enables or disables the item's action view, not the MenuItem itself.
        View v = MenuItemCompat.getActionView(item);
        // Before createView, reviewText is null, so the action view's enabled state is left as it
        // is.
        if(reviewText != null) {
            // Text "   " is blank and disabled, 1001 characters is disabled, a rating of 0 is
            // disabled, and "Good" with rating 4 is enabled.
            if (StringUtils.isBlank(reviewText.getText().toString()) || ratingBar.getRating() == 0
                    || reviewText.getText().length() > 1000) {
                v.setEnabled(false);
            } else {
                v.setEnabled(true);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finishing the activity, control still reaches the super call below.
                getActivity().finish();
                break;
            case R.id.menu_confirm:
                // The click is logged before the request is built.
                ClickLogger.click("reviewend", "navigationbar", "submit", false);
                // 전송
                ApiAccess apiAccess = new ApiAccess();
                ReviewRequestModel reviewRequest = new ReviewRequestModel();
                reviewRequest.text = reviewText.getText().toString();
                reviewRequest.rating = ratingBar.getRating();
                // The body is the current text and rating. Only shopId goes in the path.
                ApiParam param = new ApiParam$Builder(newReview ? ApiParam$Raw.SHOP_WRITE_REVIEW : ApiParam$Raw.SHOP_MODIFY_REVIEW).setFragment(this).setPath(String.valueOf(shopId)).setContent(reviewRequest).create();
                DataProvider.query(apiAccess, param, new ShopReviewWriteSuccessListener(this, getActivity(), this));
                break;
        }

        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }
}
