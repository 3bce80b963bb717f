/*
 * Opens or closes the plus menu from the input bar. It first hides the soft keyboard, then asks
 * ChatHistoryActivity to toggle the menu, then logs an "attachment" click in the footer.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryInputBarController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PlusMenuToggleClickListener extends OnSafeViewClickListener
{
    final ChatHistoryInputBarController controller;

    public PlusMenuToggleClickListener(ChatHistoryInputBarController chathistoryinputbarcontroller)
    {
        controller = chathistoryinputbarcontroller;
    }

    /**
     * The activity cast is unchecked, so this listener only works when the controller sits in a
     * ChatHistoryActivity.
     */
    public final void onSafeClick(View view)
        throws NullActivityException
    {
        UIUtils.hideInputMethodIfNeeded(controller.getActivity());
        ((ChatHistoryActivity)controller.getActivity()).togglePlusMenu();
        // Logs on every tap, whether the menu opens or closes, with isMyShop applied to the chat
        // id.
        ClickLogger.click("chatroom", "footer", "attachment", StaticInfoHolder.isMyShop(ChatHistoryInputBarController.getChatId(controller)));
    }
}
