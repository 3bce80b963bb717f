/*
 * Declares two operations: reading a Bundle of RemoteInput results out of an Intent, and adding
 * such results to an Intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;

public interface RemoteInputCompatImpl {
    public Bundle getResultsFromIntent(Intent intent);

    public void addResultsToIntent(RemoteInput[] remoteInputs, Intent intent,
            Bundle results);
}
