/*
 * Implements the support library's RemoteInput factory: build forwards the result key, label,
 * choices, free-form flag and extras to the RemoteInput constructor, and newArray returns an
 * all-null array.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.RemoteInputCompatBase;

public final class RemoteInputFactory implements RemoteInputCompatBase.RemoteInput.Factory {
    public RemoteInputFactory() {
    }

    @Override
    public final RemoteInputCompatBase.RemoteInput build(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeFormInput, Bundle extras) {
        return new RemoteInput(resultKey, label, choices, allowFreeFormInput, extras);
    }

    @Override
    public final RemoteInputCompatBase.RemoteInput[] newArray(int length) {
        return new RemoteInput[length];
    }
}
