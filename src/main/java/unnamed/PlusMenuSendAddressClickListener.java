/*
 * Opens the address send screen from the plus menu, hides the menu and logs an "address" click.
 * The result returns to the activity under request code 4097.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendAddressActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryPlusMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PlusMenuSendAddressClickListener extends OnSafeViewClickListener
{
    final ChatHistoryPlusMenuController controller;

    public PlusMenuSendAddressClickListener(ChatHistoryPlusMenuController chathistorypluscontroller)
    {
        controller = chathistorypluscontroller;
    }

    public final void onSafeClick(View view)
        throws NullActivityException
    {
        // Only the controller's mode goes into the intent; unlike the delivery-info entry, no shop
        // or owner id is passed. The shop id is read here only for the click log.
        Intent intent = ChatSendAddressActivity.createIntentFromChatHistory(controller.getActivity(), ChatHistoryPlusMenuController.getMode(controller));
        controller.getActivity().startActivityForResult(intent, 4097);
        controller.hide();
        ClickLogger.click("chatroom", "footerattachment", "address", StaticInfoHolder.isMyShop(ChatHistoryPlusMenuController.getShopId(controller)));
    }
}
