/*
 * Click handler on the shop-deletion screen that opens a confirmation dialog with a text field,
 * passing the localized word from R.string.delete as the expected entry; ShopDeleteConfirmListener
 * then compares what was typed against that word.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.ShopDeleteFragment;
import com.linecorp.lineec.android.util.UIUtils;

public final class ShopDeleteClickListener implements View.OnClickListener
{
    public ShopDeleteClickListener(final ShopDeleteFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        // Read from resources so the required word follows the current display language.
        final String verificationCode = this.fragment.getActivity().getString(R.string.delete);
        UIUtils.showYesOrNoEditAlertDialog(this.fragment.getActivity(), R.string.shop_delete_click_listener_on_click,
                new ShopDeleteConfirmListener(this, verificationCode), verificationCode, true);
    }

    final ShopDeleteFragment fragment;
}
