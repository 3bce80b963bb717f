/*
 * Handles a tap on the bank-account entry of the plus menu. It opens the bank-account send screen
 * for the controller's shop, hides the menu and logs the click. The result comes back to the
 * activity's onActivityResult under request code 4098.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryPlusMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class BankAccountClickListener extends OnSafeViewClickListener
{
    final ChatHistoryPlusMenuController controller;

    public BankAccountClickListener(ChatHistoryPlusMenuController chathistorypluscontroller)
    {
        controller = chathistorypluscontroller;
    }

    public final void onSafeClick(View view)
        throws NullActivityException
    {
        // The intent and the click log both read the same shop id through the controller's static
        // accessor.
        controller.getActivity().startActivityForResult(ChatSendBankAccountActivity.createIntentFromChat(controller.getActivity(), ChatHistoryPlusMenuController.getShopId(controller)), 4098);
        // The menu is hidden only after startActivityForResult returns, so if building the intent
        // throws, the menu stays open.
        controller.hide();
        ClickLogger.click("chatroom", "footerattachment", "bankaccounts", StaticInfoHolder.isMyShop(ChatHistoryPlusMenuController.getShopId(controller)));
    }
}
