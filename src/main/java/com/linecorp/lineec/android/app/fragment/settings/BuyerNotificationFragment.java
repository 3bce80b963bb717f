/*
 * Shows and edits one push setting, the promotion push toggle. createView titles the action bar,
 * inflates the layout and attaches a BuyerNotificationCheckListener to the toggle. Each onStart
 * sends a GET_USER_PUSH_SETTING query whose listener is given this fragment, and handlerResponse
 * copies the returned allPromotionPush flag into the toggle. putPromotionPush sends the new flag
 * back as a PUT_USER_PUSH_SETTING query.
 */
package com.linecorp.lineec.android.app.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.user.UserPushSettingModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;

import unnamed.BuyerNotificationCheckListener;
import unnamed.BuyerPushSettingResultListener;
import unnamed.BuyerPushSettingListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class BuyerNotificationFragment extends BaseFragment {

    public static final String TAG = BuyerNotificationFragment.class.getSimpleName();

    private ToggleButton promotionPushToggle;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBarHelper.setTitle(getActivity(), R.string.lec_reviews_notice);
        View view = inflater.inflate(R.layout.lec_fragment_buyer_notification, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on first creation, so returning to the screen fetches the
        // setting again. setFragment(this) ties the request to this fragment.
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.GET_USER_PUSH_SETTING)
                        .setFragment(this)
                        .create(),
                new BuyerPushSettingResultListener(this, getActivity(), this));
    }

    protected void initView(View view) {
        promotionPushToggle = (ToggleButton)view.findViewById(R.id.promotion_push_toggle);
        promotionPushToggle.setOnCheckedChangeListener(new BuyerNotificationCheckListener(this));
    }

    @Override
    protected void restoreParam(Bundle bundle) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Sets the checked state before enabling the toggle, so it becomes usable only once the server
     * value is in place. The check listener stays attached here, so setChecked notifies it
     * whenever the returned value differs from the current state.
     */
    public void handlerResponse(UserPushSettingModel response) {

        promotionPushToggle.setChecked(response.allPromotionPush);
        promotionPushToggle.setEnabled(true);
    }

    /**
     * Static and given the fragment explicitly, so code outside the instance can send the change.
     * The model is newly built, so allPromotionPush is the only field this method sets on it.
     */
    public static void putPromotionPush(BuyerNotificationFragment fragment, boolean on){
        UserPushSettingModel param = new UserPushSettingModel();
        param.allPromotionPush = on;
        DataProvider.query(new ApiAccess(),
                           new ApiParam$Builder(ApiParam$Raw.PUT_USER_PUSH_SETTING)
                               .setFragment(fragment)
                               .setContent(param)
                               .create(),
                           new BuyerPushSettingListener(fragment, fragment.getActivity(), fragment));
    }
}
