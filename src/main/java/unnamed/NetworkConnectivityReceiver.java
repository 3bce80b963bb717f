/*
 * Broadcast receiver bound to an UploadService. For each broadcast it receives, it checks network
 * availability and, only when the network is available, asks the service to retry uploads with
 * arguments 0 and false.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.base.util.NetworkUtils;
import com.linecorp.lineec.android.service.UploadService;
import com.linecorp.lineec.android.util.LecLog;

public final class NetworkConnectivityReceiver extends BroadcastReceiver {
    final UploadService service;

    public NetworkConnectivityReceiver(UploadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LecLog.d("nUploadService$NetworkConnectivityReceiver.onReceive");

        // The intent's action is never checked, so every delivered broadcast leads to this
        // availability test.
        if(NetworkUtils.isNetworkAvailable()) {
            service.retryUpload(0, false);
        }
    }
}
