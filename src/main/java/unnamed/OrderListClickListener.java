/*
 * Opens the order list from the plus menu so the user can pick an order, then hides the menu and
 * logs an "orders" click. The list's view type depends on whether the controller's shop is the
 * user's own. The selection returns to the activity under request code 4103.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryPlusMenuController;
import com.linecorp.lineec.android.data.type.OrderListViewType;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class OrderListClickListener extends OnSafeViewClickListener
{
    final ChatHistoryPlusMenuController controller;

    public OrderListClickListener(ChatHistoryPlusMenuController chathistorypluscontroller)
    {
        controller = chathistorypluscontroller;
    }

    public final void onSafeClick(View view)
        throws NullActivityException
    {
        OrderListViewType orderlistviewtype;
        // isMyShop false gives TYPE_BUYER_CHAT_SELECT and true gives TYPE_SELLER_CHAT_SELECT, so
        // the same menu entry opens a buyer or a seller selection list.
        if(!StaticInfoHolder.isMyShop(ChatHistoryPlusMenuController.getShopId(controller)))
            orderlistviewtype = OrderListViewType.TYPE_BUYER_CHAT_SELECT;
        else
            orderlistviewtype = OrderListViewType.TYPE_SELLER_CHAT_SELECT;
        // Besides the view type, the intent carries the controller's shop id, owner id and mode,
        // in the same way as the goods entry.
        Intent intent = OrderListActivity.createIntentForChat(controller.getActivity(), ChatHistoryPlusMenuController.getShopId(controller), ChatHistoryPlusMenuController.getOwnerId(controller), orderlistviewtype, ChatHistoryPlusMenuController.getMode(controller));
        controller.getActivity().startActivityForResult(intent, 4103);
        // The menu is hidden only after the activity has started; an exception before this point
        // leaves it open.
        controller.hide();
        ClickLogger.click("chatroom", "footerattachment", "orders", StaticInfoHolder.isMyShop(ChatHistoryPlusMenuController.getShopId(controller)));
    }
}
