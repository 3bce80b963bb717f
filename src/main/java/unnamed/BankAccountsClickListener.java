/*
 * Click handler that logs the tap under setting/common/bankaccounts and opens the bank-account
 * screen for the shop the settings fragment currently holds.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class BankAccountsClickListener implements View.OnClickListener
{
    public BankAccountsClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "bankaccounts", true);
        // The shop id is read from the fragment at click time rather than at construction, so the
        // screen opens for whichever shop the fragment holds when tapped.
        this.fragment.startActivity(ChatSendBankAccountActivity.createIntentFromOther(this.fragment.getActivity(), SellerSettingFragment.getShop(this.fragment).id));
    }

    final SellerSettingFragment fragment;
}
