/*
 * Opens the goods selection list for the controller's shop from the plus menu, then hides the menu
 * and logs an "items" click. The intent carries the controller's shop id, owner id and mode plus a
 * fixed true flag. The chosen goods return under request code 4100.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryPlusMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class GoodsSelectClickListener extends OnSafeViewClickListener
{
    final ChatHistoryPlusMenuController controller;

    public GoodsSelectClickListener(ChatHistoryPlusMenuController chathistorypluscontroller)
    {
        controller = chathistorypluscontroller;
    }

    public final void onSafeClick(View view)
        throws NullActivityException
    {
        Intent intent = GoodsSelectListActivity.createIntent(controller.getActivity(), ChatHistoryPlusMenuController.getShopId(controller), true, ChatHistoryPlusMenuController.getOwnerId(controller), ChatHistoryPlusMenuController.getMode(controller));
        controller.getActivity().startActivityForResult(intent, 4100);
        // Hiding comes after the activity is started, so a failure while building or starting the
        // intent leaves the menu open.
        controller.hide();
        ClickLogger.click("chatroom", "footerattachment", "items", StaticInfoHolder.isMyShop(ChatHistoryPlusMenuController.getShopId(controller)));
    }
}
