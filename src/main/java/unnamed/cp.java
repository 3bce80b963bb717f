/*
 * Forwards both RemoteInput calls unchanged to the static methods of cr with the same names,
 * passing every argument through and returning the Bundle that cr gives back.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;

public final class cp implements cm {

    @Override
    public final Bundle a(Intent intent) {
        return cr.a(intent);
    }

    @Override
    public final void a(RemoteInput[] remoteInputs, Intent intent,
            Bundle results) {
        cr.a(remoteInputs, intent, results);
    }
}
