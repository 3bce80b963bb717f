/*
 * On its own thread, calls SNOUtil.getWifiMacAddress with the given context and ignores the
 * returned value.
 */
package unnamed;

import android.content.Context;

import com.linecorp.lineec.android.util.SNOUtil;

public final class SnoCleanupThread extends Thread
{
    final Context context;

    public SnoCleanupThread(Context context)
    {
        this.context = context;
    }

    public final void run()
    {
        SNOUtil.getWifiMacAddress(context);
    }
}
