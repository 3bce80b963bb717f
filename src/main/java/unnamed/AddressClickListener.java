/*
 * Handles a tap on the address row of the buyer settings screen by logging the click and opening
 * the address activity in buyer mode.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendAddressActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class AddressClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public AddressClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "address", false);
        // getActivity() supplies the intent's context, so the fragment must be attached to an
        // activity when the row is tapped.
        this.fragment.startActivity(ChatSendAddressActivity.createIntentFromOther(this.fragment.getActivity(), StaticInfoHolder$Mode.BUYER));
    }
}
