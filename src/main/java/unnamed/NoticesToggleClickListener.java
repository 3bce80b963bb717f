/*
 * Opens and closes a notices panel on alternate taps, keeping the state in the clicked view's tag
 * and restyling the toggle button to match. Expanding also logs a "notices" click; collapsing logs
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.controller.chat.ChatHistoryContentsAreaController;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class NoticesToggleClickListener extends OnSafeViewClickListener
{
    final ChatHistoryContentsAreaController controller;
    final TextView panel;
    final TextView toggleButton;

    public NoticesToggleClickListener(ChatHistoryContentsAreaController chathistorycontentsareacontroller, TextView panel, TextView toggleButton)
    {
        controller = chathistorycontentsareacontroller;
        this.panel = panel;
        this.toggleButton = toggleButton;
    }

    protected final void onSafeClick(View view)
        throws Exception
    {
        // The view's tag records whether the panel is currently expanded
        Boolean expanded = (Boolean)view.getTag();
        // A null tag counts as collapsed, so the first tap expands the panel. Only a TRUE tag
        // takes this collapse branch.
        if(expanded != null && !expanded.equals(Boolean.FALSE))
        {
            panel.setVisibility(View.GONE);
            // Padding is read before setBackgroundResource, because setting a background drawable
            // can replace the view's padding with the drawable's own. It is written back right
            // after.
            int paddingLeft = toggleButton.getPaddingLeft();
            int paddingTop = toggleButton.getPaddingTop();
            toggleButton.setBackgroundResource(R.drawable.notices_toggle_click_listener_on_safe_click_3);
            // Left padding is reused for the right and top for the bottom, so the button ends up
            // symmetric even if its right or bottom padding differed before.
            toggleButton.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
            // Only the right compound drawable is set; the zeros leave no drawable on the other
            // sides.
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notices_toggle_click_listener_on_safe_click, 0);
            view.setTag(Boolean.FALSE);
        } else
        {
            panel.setVisibility(View.VISIBLE);
            int paddingLeft = toggleButton.getPaddingLeft();
            int paddingTop = toggleButton.getPaddingTop();
            toggleButton.setBackgroundResource(R.drawable.notices_toggle_click_listener_on_safe_click_4);
            toggleButton.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.notices_toggle_click_listener_on_safe_click_2, 0);
            // Storing TRUE sends the next tap into the collapse branch.
            view.setTag(Boolean.valueOf(true));
            // The log flag is isMyShop applied to the room id, not to a shop id.
            ClickLogger.click("chatroom", "chat", "notices", StaticInfoHolder.isMyShop(ChatHistoryContentsAreaController.getRoomId(controller)));
            return;
        }
    }
}
