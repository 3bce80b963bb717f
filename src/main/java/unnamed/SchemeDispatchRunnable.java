package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.controller.scheme.LecSchemeDispatcher;
import com.linecorp.lineec.android.data.type.LecSchemeType;

/**
 * A Runnable that dispatches a scheme later, when run. Every argument is captured at construction
 * and passed unchanged to LecSchemeDispatcher.dispatch.
 */
public final class SchemeDispatchRunnable implements Runnable {
    final LecSchemeDispatcher dispatcher;
    final Context context;
    final String scheme;
    final LecSchemeType schemeType;
    final int requestCode;
    final boolean flag;

    public SchemeDispatchRunnable(LecSchemeDispatcher dispatcher, Context context, String scheme, LecSchemeType schemeType, int requestCode, boolean flag) {
        this.dispatcher = dispatcher;
        this.context = context;
        this.scheme = scheme;
        this.schemeType = schemeType;
        this.requestCode = requestCode;
        this.flag = flag;
    }

    @Override
    public final void run() {
        LecSchemeDispatcher.dispatch(this.context, this.scheme, this.schemeType, this.requestCode, this.flag);
    }
}
