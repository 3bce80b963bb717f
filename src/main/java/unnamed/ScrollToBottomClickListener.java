/*
 * On a tap of the scroll-down view, clears the notice flag, hides that view and scrolls to the
 * end. The first two steps match what ChatHistoryScrollListener does when the last row comes into
 * view by scrolling.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.chat.ChatHistoryContentsAreaController;

public final class ScrollToBottomClickListener
    implements View.OnClickListener
{
    final ChatHistoryContentsAreaController controller;

    public ScrollToBottomClickListener(ChatHistoryContentsAreaController chathistorycontentsareacontroller)
    {
        controller = chathistorycontentsareacontroller;
    }

    public final void onClick(View view)
    {
        ChatHistoryContentsAreaController.resetNoticeShown(controller);
        ChatHistoryContentsAreaController.getScrollDownView(controller).setVisibility(View.GONE);
        controller.scrollToBottom();
    }
}
