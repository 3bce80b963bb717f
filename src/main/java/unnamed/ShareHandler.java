/*
 * Message handler for the share fragment. For message code 10 it starts a new thread running
 * ShareImageRunnable, using the message's obj as the image URL; it ignores other codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

public final class ShareHandler extends Handler {
    final BaseShareFragment fragment;

    public ShareHandler(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // msg.obj must be a String, or this cast throws.
                new Thread(new ShareImageRunnable(this, (String) msg.obj)).start();
                return;
            default:
                return;
        }
    }
}
