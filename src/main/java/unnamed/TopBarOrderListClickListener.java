/*
 * Opens the order list from the chat top bar, passing the controller's shop id, user id and mode,
 * then hides the top bar and logs an "orderlist" click. It starts the screen with startActivity,
 * so no result comes back to the chat.
 */
package unnamed;

import android.content.Intent;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.view.View;

import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopBarController;
import com.linecorp.lineec.android.data.type.OrderListViewType;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class TopBarOrderListClickListener extends OnSafeViewClickListener
{
    final ChatHistoryTopBarController controller;

    public TopBarOrderListClickListener(ChatHistoryTopBarController chathistorytopbarcontroller)
    {
        controller = chathistorytopbarcontroller;
    }

    public final void onSafeClick(View view)
        throws NullActivityException
    {
        // The view type is always TYPE_SELLER_CHAT_VIEW, whatever the mode; the plus-menu order
        // entry instead picks its type from isMyShop.
        Intent intent = OrderListActivity.createIntentForChat(controller.getActivity(), ChatHistoryTopBarController.getShopId(controller), ChatHistoryTopBarController.getUserId(controller), OrderListViewType.TYPE_SELLER_CHAT_VIEW, ChatHistoryTopBarController.getMode(controller));
        controller.getActivity().startActivity(intent);
        controller.hide();
        boolean forced;
        // The logged flag is true only when the mode is SELLER; every other mode logs false.
        if(ChatHistoryTopBarController.getMode(controller) == StaticInfoHolder$Mode.SELLER)
            forced = true;
        else
            forced = false;
        ClickLogger.click("chatroom", "actionbarorderbtn", "orderlist", forced);
    }
}
