/*
 * Click handler for the delete-shop row: after logging under setting/common/deletemyshop it
 * branches on the shop's deletionReserved value. A positive value means a deletion is already
 * scheduled, so an alert shows that moment as day and month; otherwise the shop-deletion screen
 * opens for the current shop.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.settings.ShopDeleteFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DeleteShopClickListener implements View.OnClickListener
{
    public DeleteShopClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "deletemyshop", true);
        // deletionReserved is used as epoch milliseconds; zero or a negative value takes the
        // branch that opens the deletion flow.
        if (SellerSettingFragment.getShop(this.fragment).deletionReserved > 0)
        {
            // Pattern "d MMMM" yields a day number and full month name, such as "5 March" in an
            // English default locale, with no year.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM");
            // The string resource serves as a format pattern whose placeholder receives the
            // formatted date.
            UIUtils.showConfirmAlertDialog(this.fragment.getActivity(), String.format(this.fragment.getActivity().getResources().getString(R.string.delete_shop_click_listener_on_click), dateFormat.format(new Date(SellerSettingFragment.getShop(this.fragment).deletionReserved))));
        }
        else
        {
            this.fragment.startActivity(ShopDeleteFragmentActivity.createIntent(this.fragment.getActivity(), SellerSettingFragment.getShop(this.fragment)));
        }
    }

    final SellerSettingFragment fragment;
}
