/*
 * On click, feeds a synthetic CONNECTIVITY_CHANGE intent to the application's test broadcast
 * entry, to trigger connectivity handling without a real network change.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.LecApplication;

public final class ConnectivityTestClickListener implements View.OnClickListener {
    public ConnectivityTestClickListener() {
        super();
    }
    
    public final void onClick(View v) {
        LecApplication.receiveBroadcastForTest(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
