/*
 * Redraws the drag controller on each incoming message, whatever the message holds, on the looper
 * thread this handler was created on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.linecorp.lineec.android.view.dragndrop.DragController;

public final class DragHandler extends Handler {

    public DragHandler(DragController dragController)
    {
        this.dragController = dragController;
    }

    public final void handleMessage(Message message)
    {
        dragController.redraw();
    }

    final DragController dragController;
}
