/*
 * Takes the registered-user API response, converts it to a user model, stores it on the settings
 * fragment and in the static account holder, then asks the fragment to refresh.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

public final class BuyerUserInfoResponseListener extends SimpleOnApiResultListener {
    final BuyerSettingFragment fragment;

    public BuyerUserInfoResponseListener(BuyerSettingFragment fragment, Activity activity,
            LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        RegisteredUserModelResponse response = (RegisteredUserModelResponse) data;
        if (response != null) {
            // Order matters: the user is set on the fragment first so getUser on the next line
            // returns it for setMyInfo, and handlerResponse runs last so it sees both; only the
            // response is null-checked, so response.result is expected to be non-null.
            BuyerSettingFragment.setUser(this.fragment, response.result.convertUserModel());
            StaticInfoHolder.setMyInfo(BuyerSettingFragment.getUser(this.fragment));
            this.fragment.handlerResponse();
        }
    }
}
