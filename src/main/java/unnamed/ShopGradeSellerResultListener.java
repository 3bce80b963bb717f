/*
 * Handles the API result of the seller registration request from the shop grade fragment. On
 * success it stops further attachment updates, stores the returned shop as the user's shop, and
 * shows a confirm dialog whose button runs ShopGradeSellerConfirmListener. Whether or not the call
 * succeeded, it then dismisses the progress view and starts the background upload.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.UIUtils;

public final class ShopGradeSellerResultListener extends SimpleOnApiResultListener
{
    final ShopGradeFragment fragment;
    
    public ShopGradeSellerResultListener(final ShopGradeFragment fragment, final Activity activity, final LoadingVisualizer visualizer)
    {
        super(activity, visualizer);
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(final Object _model)
    {
        final ShopModelResponse model = (ShopModelResponse)_model;
        
        if (model != null)
        {
            // Attachment updates are stopped before the dialog is shown, so the fragment no longer
            // changes its attachments while the user decides.
            ShopGradeFragment.disableAttachmentUpdates(this.fragment);
            StaticInfoHolder.setMyShop(model.result);
            // The confirm listener receives this result listener and reads the fragment through
            // it.
            UIUtils.showConfirmAlertDialog(this.fragment.getActivity(), R.string.shop_grade_seller_result_listener_on_success, new ShopGradeSellerConfirmListener(this), false);
        }
    }
    
    @Override
    public final void onFinally()
    {
        super.onFinally();
        this.fragment.dismissProgress();
        // The background upload runs on both the success and the failure path, after the progress
        // view is dismissed.
        ShopGradeFragment.runBackgroundUpload(this.fragment);
    }
}
