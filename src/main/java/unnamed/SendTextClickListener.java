/*
 * Sends the input field's text through ChatHistoryActivity, then clears the field and logs a
 * "send" click in the footer.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryInputBarController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SendTextClickListener extends OnSafeViewClickListener
{
    final ChatHistoryInputBarController controller;

    public SendTextClickListener(ChatHistoryInputBarController chathistoryinputbarcontroller)
    {
        controller = chathistoryinputbarcontroller;
    }

    /**
     * The text is handed over as read, with no check here; an empty field sends an empty string.
     */
    public final void onSafeClick(View view)
        throws NullActivityException
    {
        ((ChatHistoryActivity)controller.getActivity()).sendTextMessage(ChatHistoryInputBarController.getInputField(controller).getText().toString());
        // The field is cleared only after sendTextMessage returns, so the text read above is what
        // was sent.
        ChatHistoryInputBarController.getInputField(controller).setText(null);
        ClickLogger.click("chatroom", "footer", "send", StaticInfoHolder.isMyShop(ChatHistoryInputBarController.getChatId(controller)));
    }
}
