/*
 * Handler that sends touch messages to the OnTouchListenerEx carried in msg.obj and picks the
 * callback by msg.what from 1 to 6; other codes go to the base Handler. Press, click and long
 * press are skipped when the listener's ended or cancelled flags say so.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.linecorp.lineec.android.base.view.OnTouchListenerEx;

public final class TouchEventHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        // The cast runs before the switch, so for any what value obj must be an OnTouchListenerEx
        // or null, or the cast throws.
        OnTouchListenerEx listener = (OnTouchListenerEx) msg.obj;
        switch (msg.what) {
            case 1: // press
                if (!OnTouchListenerEx.isTouchEnded(listener)) {
                    listener.onPressed();
                }
                return;

            case 2: // release
                listener.onRelease();
                return;

            case 3: // cancel
                // Cancel clears the ended and long-press-cancelled flags before calling onCancel.
                OnTouchListenerEx.resetTouchEnded(listener);
                OnTouchListenerEx.resetLongPressCancelled(listener);
                listener.onCancel();
                return;

            case 4: // click
                if (!OnTouchListenerEx.isTouchCancelled(listener)) {
                    listener.onClick();
                }
                return;

            case 5: // long press
                if (!OnTouchListenerEx.isLongPressCancelled(listener)) {
                    // The click is marked as suppressed before onLongPressed is called.
                    OnTouchListenerEx.suppressClick(listener);
                    listener.onLongPressed();
                }
                return;

            case 6: // move
                Bundle bundle = msg.getData();
                // Move data is five ints under BUNDLE_EVENT_INFO, passed to onMove in order; if
                // the array is missing, the call is skipped.
                int[] data = bundle.getIntArray("BUNDLE_EVENT_INFO");
                if (data != null) {
                    listener.onMove(data[0], data[1], data[2], data[3], data[4]);
                }
                return;

            default:
                super.handleMessage(msg);
                return;
        }
    }
}
