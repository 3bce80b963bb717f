/*
 * Ends the SECOND-grade confirm flow. Any button launches the seller screen, then closes the form
 * through the parent listener's clearAndFinish, reaching the fragment through that parent.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.SplashActivity;

/**
 * SellerDialog.
 */
final class ShopMakeSellerDialogListener implements DialogInterface.OnClickListener {
    final ShopMakeSaveResultListener parent;

    ShopMakeSellerDialogListener(ShopMakeSaveResultListener listener) {
        parent = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivity.launchSellerWithAnimation(parent.fragment.getActivity());
        parent.clearAndFinish();
    }
}
