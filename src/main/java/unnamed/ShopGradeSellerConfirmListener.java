/*
 * Runs when the user confirms the dialog shown after a successful seller registration. It launches
 * the seller screen with animation, clears the upload provider's pending and stored state, and
 * finishes the current activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;

final class ShopGradeSellerConfirmListener implements DialogInterface.OnClickListener
{
    /**
     * The fragment is reached through the result listener that showed the dialog, not held
     * directly.
     */
    final ShopGradeSellerResultListener resultListener;
    
    ShopGradeSellerConfirmListener(final ShopGradeSellerResultListener resultListener)
    {
        this.resultListener = resultListener;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        SplashActivity.launchSellerWithAnimation(this.resultListener.fragment.getActivity());
        ShopGradeFragment.getUploadLocalProvider(this.resultListener.fragment).removeAllPendingState();
        ShopGradeFragment.getUploadLocalProvider(this.resultListener.fragment).removeAllState();
        // The activity is finished last, after the seller screen has been launched from it.
        this.resultListener.fragment.getActivity().finish();
    }
}
