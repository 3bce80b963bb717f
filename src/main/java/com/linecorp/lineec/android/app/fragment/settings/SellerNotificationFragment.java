/*
 * Shows and edits four seller push settings: follow, like, comment and review news. createView
 * colors the action bar from the shop theme and inflates the layout, and initView finds the
 * toggles and attaches the shared checkedListener. Each onStart requests GET_SELLER_PUSH_SETTING,
 * and handlerResponse writes the returned flags into the toggles with the listener detached, then
 * reattaches it. putSellerPushSetting sends a given model as PUT_SELLER_PUSH_SETTING, and static
 * getters expose the toggles to code outside the instance.
 */
package com.linecorp.lineec.android.app.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.shop.SellerPushSettingModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;

import unnamed.SellerPushCheckedListener;
import unnamed.SellerPushSettingResponseListener;
import unnamed.SellerPushSettingResultListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class SellerNotificationFragment extends BaseFragment {

    public static final String TAG = SellerNotificationFragment.class.getSimpleName();

    private ToggleButton followToggle;
    private ToggleButton likeToggle;
    private ToggleButton commentToggle;
    private ToggleButton reviewToggle;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBarHelper.setTitle(getActivity(), R.string.lec_reviews_notice);
        // Reads getMyShop().theme.bgColor directly, so this screen expects the user to have a shop
        // with a theme when it opens.
        ActionBarHelper.setBackgroundColor(getActivity(),
                UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
        View view = inflater.inflate(R.layout.lec_fragment_seller_notification, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Issued on every start, so the toggles are refreshed from the server each time the screen
        // comes back.
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.GET_SELLER_PUSH_SETTING)
                        .setFragment(this)
                        .create(),
                new SellerPushSettingResponseListener(this, getActivity(), this));
    }

    protected void initView(View view) {
        followToggle = (ToggleButton)view.findViewById(R.id.follow_toggle);
        likeToggle = (ToggleButton)view.findViewById(R.id.like_toggle);
        commentToggle = (ToggleButton)view.findViewById(R.id.comment_toggle);
        reviewToggle = (ToggleButton)view.findViewById(R.id.review_toggle);
      
        // The listener is attached as soon as the toggles are found, so a tap made before the
        // first response already reaches checkedListener.
        dispatchVisibility(true);
    }

    @Override
    protected void restoreParam(Bundle arguments) {
    }

    /**
     * One listener instance is shared by all four toggles. As a field initializer, it is created
     * with the fragment, before initView attaches it.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new SellerPushCheckedListener(this);

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * All four flags are read from the model first, then applied to the toggles in one pass.
     */
    public void handlerResponse(SellerPushSettingModel model) {
        final boolean followPush = model.followNewsPush;
        final boolean likePush = model.likeNewsPush;
        final boolean commentPush = model.commentNewsPush;
        final boolean reviewPush = model.reviewNewsPush;

        // Detaching first is what keeps loading from looking like editing. setChecked notifies an
        // attached OnCheckedChangeListener whenever the state changes. For example, a server value
        // of false on a checked follow toggle would otherwise reach checkedListener as if the user
        // had switched it off.
        dispatchVisibility(false);

        followToggle.setChecked(followPush);
        likeToggle.setChecked(likePush);
        commentToggle.setChecked(commentPush);
        reviewToggle.setChecked(reviewPush);

        // The toggles are enabled only after all four server values are in place.
        followToggle.setEnabled(true);
        likeToggle.setEnabled(true);
        commentToggle.setEnabled(true);
        reviewToggle.setEnabled(true);

        // Reattached only after every setChecked call, so later taps by the user reach
        // checkedListener again.
        dispatchVisibility(true);
    }

    // Attaches the shared check listener to all toggles, or detaches it so state can be set silently
    private void dispatchVisibility(boolean visibility){
        if (visibility) {

            followToggle.setOnCheckedChangeListener(checkedListener);
            likeToggle.setOnCheckedChangeListener(checkedListener);
            commentToggle.setOnCheckedChangeListener(checkedListener);
            reviewToggle.setOnCheckedChangeListener(checkedListener);
        } else {

            followToggle.setOnCheckedChangeListener(null);
            likeToggle.setOnCheckedChangeListener(null);
            commentToggle.setOnCheckedChangeListener(null);
            reviewToggle.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Sends the caller's model unchanged as the request content. SellerPushSettingResultListener
     * receives the reply, along with the fragment and its activity.
     */
    public static void putSellerPushSetting(SellerNotificationFragment fragment, SellerPushSettingModel param){
        DataProvider.query(new ApiAccess(),
                           new ApiParam$Builder(ApiParam$Raw.PUT_SELLER_PUSH_SETTING)
                               .setFragment(fragment)
                               .setContent(param)
                               .create(),
                           new SellerPushSettingResultListener(fragment, fragment.getActivity(), fragment));
    }

    /**
     * Each getter returns the toggle found in initView, or null before initView has run.
     */
    public static ToggleButton getFollowToggle(SellerNotificationFragment fragment){
        return fragment.followToggle;
    }

    public static ToggleButton getLikeToggle(SellerNotificationFragment fragment){
        return fragment.likeToggle;
    }

    public static ToggleButton getCommentToggle(SellerNotificationFragment fragment){
        return fragment.commentToggle;
    }

    public static ToggleButton getReviewToggle(SellerNotificationFragment fragment){
        return fragment.reviewToggle;
    }

}
