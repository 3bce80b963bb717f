/*
 * Hands the stored Context to SNOUtil and then calls SNOUtil.getSNO, discarding its result; the
 * context is set before the getSNO call.
 */
package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.util.SNOUtil;

public final class SnoInitTask extends RunnableSafely {
    final Context context;

    public
    SnoInitTask(Context context) {
        this.context = context;
    }

    @Override
    protected final void runSafely() throws Exception {
        SNOUtil.setContext(this.context);
        SNOUtil.getSNO();
    }
}
