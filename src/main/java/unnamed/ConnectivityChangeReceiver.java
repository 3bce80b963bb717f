/*
 * Handles connectivity-change broadcasts by reading the mobile and Wi-Fi network states. If either
 * is connected, it clears AutoResendManager's timeout, calls sendFirstMessage and reconnects
 * WsClient. If both are disconnected, it clears the timeout and closes WsClient. Any other mix,
 * such as one connecting and one disconnected, changes nothing. Any exception during handling is
 * caught and printed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.linecorp.lineec.android.LecApplication;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;
import com.linecorp.lineec.android.framework.chat.WsClient;

public final class ConnectivityChangeReceiver extends BroadcastReceiver {
    private
    ConnectivityChangeReceiver() {
    }

    /**
     * The byte argument is ignored; this only delegates to the private no-argument constructor.
     */
    public
    ConnectivityChangeReceiver(byte b) {
        this();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            LecApplication.getLogger().i("onReceive(): " + action);
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // A Wi-Fi-only device has no mobile network info; its mobile state counts as
                // disconnected.
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State mobileState = mobileInfo == null ? NetworkInfo.State.DISCONNECTED : mobileInfo.getState();
                NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (mobileState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTED) {
                    AutoResendManager.getInstance().clearTimeout();
                    // The timeout is cleared before sendFirstMessage runs, and WsClient is
                    // reconnected last.
                    AutoResendManager.getInstance().sendFirstMessage();
                    WsClient.getInstance().reconnect();
                } else if (mobileState == NetworkInfo.State.DISCONNECTED && wifiState == NetworkInfo.State.DISCONNECTED) {
                    AutoResendManager.getInstance().clearTimeout();
                    WsClient.getInstance().close(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
