/*
 * Collects device identifiers through SNOUtil and passes all four values to the test activity for
 * display.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.test.MainTestActivity;
import com.linecorp.lineec.android.util.SNOUtil;

public final class DeviceInfoRunnable implements Runnable {
    final MainTestActivity activity;

    public DeviceInfoRunnable(MainTestActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        String sno = SNOUtil.getSNO();
        String macAddress = "";
        // If reading the MAC address fails, the error is logged and the empty string is passed in
        // its place; the other values are still gathered and shown.
        try {
            macAddress = SNOUtil.getMacAddress(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String deviceId = SNOUtil.getNonNullDeviceId(this.activity);
        String fingerPrinting = SNOUtil.getFingerPrinting();
        MainTestActivity.showDeviceInfo(this.activity, sno, macAddress, deviceId, fingerPrinting);
    }
}
