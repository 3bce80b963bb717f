/*
 * Closes the goods preview when its view is tapped, by calling hideGoodsPreview on the hosting
 * activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryInputBarController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class HideGoodsPreviewClickListener extends OnSafeViewClickListener
{
    final ChatHistoryInputBarController controller;

    public HideGoodsPreviewClickListener(ChatHistoryInputBarController chathistoryinputbarcontroller)
    {
        controller = chathistoryinputbarcontroller;
    }

    /**
     * The cast is unchecked, so the controller must be attached to a ChatHistoryActivity; any
     * other activity throws ClassCastException here.
     */
    public final void onSafeClick(View view)
        throws NullActivityException
    {
        ((ChatHistoryActivity)controller.getActivity()).hideGoodsPreview();
    }
}
