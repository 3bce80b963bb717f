/*
 * Handles a handshake API result. On success it stores the result and announces it by local
 * broadcast; on failure the base listener reports the error and a failure action is broadcast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.common.HandshakeModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;

public final class HandshakeResultListener extends SimpleOnApiResultListener {

    public HandshakeResultListener(Activity activity, LoadingVisualizer lv) {
        super(activity, lv);
    }

    @Override
    public final void onSuccess(Object from) {
        // The result is stored before the broadcast so that receivers already find it in
        // HandshakeInfoHolder; a response of any other type throws ClassCastException.
        HandshakeInfoHolder.setHandshake(((HandshakeModelResponse)from).result);
        LecBroadcastManager.sendBroadcast(new Intent("com.linecorp.lineec.android.handshaked"));
    }

    @Override
    public final void onFail(Exception exception) {
        // The screen that asked tells the user; whoever waits for the handshake stops waiting.
        super.onFail(exception);
        LecBroadcastManager.sendBroadcast(new Intent(LecBroadcastManager.ACTION_HANDSHAKE_FAILED));
    }
}
