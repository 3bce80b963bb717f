package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.linecorp.lineec.android.controller.chat.ChatHistoryContentsAreaController;

/**
 * Hides the scroll-down view and clears the notice flag once the user scrolls to the last row.
 */
public final class ChatHistoryScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final ChatHistoryContentsAreaController controller;

    public ChatHistoryScrollListener(ChatHistoryContentsAreaController chathistorycontentsareacontroller)
    {
        controller = chathistorycontentsareacontroller;
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        boolean flag = true;
        // k is the total item count; an empty list is skipped so the last-row check is never run
        // against it.
        if(ChatHistoryContentsAreaController.isNoticeShown(controller) && k != 0)
        {
            int l = ChatHistoryContentsAreaController.getListView(controller).getLastVisiblePosition();
            if(l != ChatHistoryContentsAreaController.getListView(controller).getCount() - 1)
                flag = false;
            if(flag)
            {
                ChatHistoryContentsAreaController.resetNoticeShown(controller);
                ChatHistoryContentsAreaController.getScrollDownView(controller).setVisibility(View.GONE);
            }
        }
    }
}
