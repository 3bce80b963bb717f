/*
 * Captures the arguments of a scheme dispatch so the call can be deferred through anything that
 * runs a Runnable. Each value is fixed at construction.
 */
package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.controller.scheme.LecSchemeDispatcher;
import com.linecorp.lineec.android.data.type.LecSchemeType;

public final class SchemeDispatchRunnable implements Runnable {
    final LecSchemeDispatcher dispatcher;
    final Context context;
    final String scheme;
    final LecSchemeType schemeType;
    final int intentFlag;
    final boolean isMultiTask;

    public SchemeDispatchRunnable(LecSchemeDispatcher dispatcher, Context context, String scheme, LecSchemeType schemeType, int intentFlag, boolean isMultiTask) {
        this.dispatcher = dispatcher;
        this.context = context;
        this.scheme = scheme;
        this.schemeType = schemeType;
        this.intentFlag = intentFlag;
        this.isMultiTask = isMultiTask;
    }

    @Override
    public final void run() {
        // The static dispatch receives the context, scheme, scheme type, intent flag and
        // multi-task switch exactly as captured.
        LecSchemeDispatcher.dispatch(this.context, this.scheme, this.schemeType, this.intentFlag, this.isMultiTask);
    }
}
