/*
 * Opens the privacy policy through LineNoticeHelper whenever the attached view is tapped, using
 * the shop grade fragment's current activity as the host.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;

public final class ShopGradePrivacyClickListener implements View.OnClickListener
{
    final ShopGradeFragment fragment;
    
    public ShopGradePrivacyClickListener(final ShopGradeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View v)
    {
        LineNoticeHelper.showPrivacyPolicy(this.fragment.getActivity());
    }
}
