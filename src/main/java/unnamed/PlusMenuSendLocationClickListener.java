/*
 * Opens the location send screen from the plus menu, hides the menu and logs a "location" click.
 * The result returns to the activity under request code 4102.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryPlusMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PlusMenuSendLocationClickListener extends OnSafeViewClickListener
{
    final ChatHistoryPlusMenuController controller;

    public PlusMenuSendLocationClickListener(ChatHistoryPlusMenuController chathistorypluscontroller)
    {
        controller = chathistorypluscontroller;
    }

    public final void onSafeClick(View view)
        throws NullActivityException
    {
        // The intent is built from the activity alone, so no mode, shop id or owner id reaches the
        // location screen.
        controller.getActivity().startActivityForResult(ChatSendLocationActivity.createIntentFromChatHistoryMenu(controller.getActivity()), 4102);
        controller.hide();
        ClickLogger.click("chatroom", "footerattachment", "location", StaticInfoHolder.isMyShop(ChatHistoryPlusMenuController.getShopId(controller)));
    }
}
