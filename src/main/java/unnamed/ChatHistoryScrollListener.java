/*
 * Watches scrolling of the chat-history list. While the controller's notice flag is set, it clears
 * that flag and hides the scroll-down view once the last row becomes visible. Only onScroll does
 * any work; scroll-state changes are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.linecorp.lineec.android.controller.chat.ChatHistoryContentsAreaController;

public final class ChatHistoryScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final ChatHistoryContentsAreaController controller;

    public ChatHistoryScrollListener(ChatHistoryContentsAreaController chathistorycontentsareacontroller)
    {
        controller = chathistorycontentsareacontroller;
    }

    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
    }

    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Starts true and is turned false only by the position check below.
        boolean atLastRow = true;
        // totalItemCount is the total item count; an empty list is skipped so the last-row check is never run
        // against it.
        if(ChatHistoryContentsAreaController.isNoticeShown(controller) && totalItemCount != 0)
        {
            int lastVisiblePosition = ChatHistoryContentsAreaController.getListView(controller).getLastVisiblePosition();
            // Checks against the list view's own count. For example, with 30 rows the last row
            // counts as visible only when getLastVisiblePosition() returns 29.
            if(lastVisiblePosition != ChatHistoryContentsAreaController.getListView(controller).getCount() - 1)
                atLastRow = false;
            if(atLastRow)
            {
                // Does the same two steps as a tap on the scroll-to-bottom button, so reaching the
                // end by scrolling has the same effect as tapping it.
                ChatHistoryContentsAreaController.resetNoticeShown(controller);
                ChatHistoryContentsAreaController.getScrollDownView(controller).setVisibility(View.GONE);
            }
        }
    }
}
