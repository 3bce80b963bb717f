/*
 * Stores the JSON string it was given under the key handshakeInfo in the HANDSHAKE shared
 * preferences. HandshakeInfoSaver creates it after serializing the model, so this task only writes
 * a finished string.
 */
package unnamed;

import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

final class HandshakeInfoPersister implements Runnable {
    final String json;
    final HandshakeInfoSaver parent;

    HandshakeInfoPersister(HandshakeInfoSaver handshakeInfoSaver, String json) {
        this.parent = handshakeInfoSaver;
        this.json = json;
    }

    @Override
    public final void run() {
        SharedPrefUtils.open(SharedPrefKey.HANDSHAKE).putValue("handshakeInfo", this.json);
    }
}
