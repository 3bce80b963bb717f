/*
 * Handles the response to saving the shop form. A non-null response clears the first-run flag and
 * stores the returned shop. In edit mode the activity reports RESULT_OK and closes. A new
 * SECOND-grade shop first gets a confirm dialog, whose listener then launches the seller screen.
 * Any other new shop launches the seller screen at once. clearAndFinish is the shared exit that
 * drops upload state before finishing.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.UIUtils;

/**
 * ShopMakeResult.
 */
public final class ShopMakeSaveResultListener extends SimpleOnApiResultListener {
    final ShopMakeFragment fragment;

    public ShopMakeSaveResultListener(ShopMakeFragment shopMakeFragment, Activity activity,
            LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        fragment = shopMakeFragment;
    }

    @Override
    public final void onSuccess(Object response) {
        ShopModelResponse shopModelResponse = (ShopModelResponse) response;
        // A null response leaves the form open, with its first-run flag and upload state
        // untouched.
        if (shopModelResponse != null) {
            ShopMakeFragment.clearFirstRun(fragment);
            StaticInfoHolder.setMyShop(shopModelResponse.result);

            if (ShopMakeFragment.isEditMode(fragment)) {
                fragment.getActivity().setResult(Activity.RESULT_OK);
                clearAndFinish();
            } else {
                if (ShopMakeFragment.getShopGrade(fragment).equals(ShopGradeType.SECOND)) {
                    UIUtils.showConfirmAlertDialog(fragment.getActivity(),
                            R.string.shopseller_verify_progress,
                            new ShopMakeSellerDialogListener(this), false);
                } else {
                    SplashActivity.launchSellerWithAnimation(fragment.getActivity());
                    clearAndFinish();
                }
            }
        }
    }

    /**
     * Package-private so the seller dialog listener can end the flow the same way. Upload state is
     * removed before the activity finishes.
     */
    final void clearAndFinish() {
        ShopMakeFragment.getUploadProvider(fragment).removeAllPendingState();
        ShopMakeFragment.getUploadProvider(fragment).removeAllState();
        fragment.getActivity().finish();
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        fragment.dismissProgress();
        ShopMakeFragment.startBackgroundTask(fragment);
    }
}
