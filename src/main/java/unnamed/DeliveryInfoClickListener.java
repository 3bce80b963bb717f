/*
 * Opens the delivery-info send screen from the plus menu, passing the controller's mode, shop id
 * and owner id. It then hides the menu and logs a "shipping" click. Unlike the other send entries
 * in this menu, it does not ask for a result.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryPlusMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class DeliveryInfoClickListener extends OnSafeViewClickListener
{
    final ChatHistoryPlusMenuController controller;

    public DeliveryInfoClickListener(ChatHistoryPlusMenuController chathistorypluscontroller)
    {
        controller = chathistorypluscontroller;
    }

    public final void onSafeClick(View view)
        throws NullActivityException
    {
        // Uses plain startActivity with no request code, so the chat activity's onActivityResult
        // is never called for this screen.
        controller.getActivity().startActivity(ChatSendDeliveryInfoActivity.createIntentFromChatHistory(controller.getActivity(), ChatHistoryPlusMenuController.getMode(controller), ChatHistoryPlusMenuController.getShopId(controller), ChatHistoryPlusMenuController.getOwnerId(controller)));
        controller.hide();
        // The last argument is the isMyShop result for the same shop id used in the intent.
        ClickLogger.click("chatroom", "footerattachment", "shipping", StaticInfoHolder.isMyShop(ChatHistoryPlusMenuController.getShopId(controller)));
    }
}
