/*
 * Hides the plus menu on any tap. Unlike the other plus-menu listeners, it implements
 * View.OnClickListener directly rather than extending OnSafeViewClickListener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.chat.ChatHistoryPlusMenuController;

public final class HidePlusMenuClickListener
    implements View.OnClickListener
{
    final ChatHistoryPlusMenuController controller;

    public HidePlusMenuClickListener(ChatHistoryPlusMenuController chathistorypluscontroller)
    {
        controller = chathistorypluscontroller;
    }

    public final void onClick(View view)
    {
        controller.hide();
    }
}
