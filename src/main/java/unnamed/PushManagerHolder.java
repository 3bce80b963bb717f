/*
 * Holds one PushManager, created when this class is first initialized.
 */
package unnamed;

import com.linecorp.lineec.android.framework.push.PushManager;

public final class PushManagerHolder {
    public static final PushManager instance = new PushManager((byte) 0);
}
