/*
 * Reacts to a tap on any chat-history row by hiding the activity's top bar and the soft keyboard.
 * Position and id are ignored, so every row behaves the same.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryContentsAreaController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeItemClickListener;
import com.linecorp.lineec.android.util.UIUtils;

public final class ChatHistoryItemClickListener extends OnSafeItemClickListener
{
    final ChatHistoryContentsAreaController controller;

    public ChatHistoryItemClickListener(ChatHistoryContentsAreaController chathistorycontentsareacontroller)
    {
        controller = chathistorycontentsareacontroller;
    }

    public final void onSafeItemClick(AdapterView<?> adapterview, View view, int position, long id)
        throws NullActivityException
    {
        // The instanceof check keeps the cast from failing when the controller sits in another
        // activity; in that case a tap does nothing at all.
        if(controller.getActivity() instanceof ChatHistoryActivity)
        {
            ((ChatHistoryActivity)controller.getActivity()).hideTopBar();
            UIUtils.hideInputMethodIfNeeded(controller.getActivity());
        }
    }
}
