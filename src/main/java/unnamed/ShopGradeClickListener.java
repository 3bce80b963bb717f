/*
 * Click handler that opens the shop grade screen for the shop model captured when the listener was
 * built; it records no click-log entry.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopGradeFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class ShopGradeClickListener implements View.OnClickListener
{
    public ShopGradeClickListener(final SellerSettingFragment fragment, final ShopModel model	)
    {
        this.fragment = fragment;
        // The model is fixed at construction, unlike listeners such as BankAccountsClickListener
        // that read the shop from the fragment at click time.
        this.model = model;
    }

    @Override
    public final void onClick(final View v)
    {
        this.fragment.startActivity(ShopGradeFragmentActivity.createIntent(this.fragment.getActivity(), this.model));
    }

    final SellerSettingFragment fragment;
    final ShopModel model;
}
