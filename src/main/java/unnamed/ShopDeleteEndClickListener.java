/*
 * Click handler on the screen shown after shop deletion that relaunches the seller flow from
 * SplashActivity with an animation, starting from the fragment's host activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.settings.ShopDeleteEndFragment;

public final class ShopDeleteEndClickListener implements View.OnClickListener
{
    public ShopDeleteEndClickListener(final ShopDeleteEndFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View arg0)
    {
        SplashActivity.launchSellerWithAnimation(this.fragment.getActivity());
    }

    final ShopDeleteEndFragment fragment;
}
