/*
 * Remote-input bridge whose two methods pass their arguments straight to the matching static
 * helpers, which read results from an intent or add results to one.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;

public final class RemoteInputBridgeImpl implements RemoteInputCompatImpl {
    @Override
    public final Bundle getResultsFromIntent(final Intent intent) {
        return RemoteInputCompatHelper.getPlatformResults(intent);
    }

    @Override
    public final void addResultsToIntent(final RemoteInput[] inputs, final Intent intent, final Bundle bundle) {
        RemoteInputCompatHelper.addResultsToIntent(inputs, intent, bundle);
    }
}
