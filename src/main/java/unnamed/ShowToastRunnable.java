/*
 * Shows a toast on ToastEx.context with the given message and duration, but only if
 * BaseFragmentActivity.isForeground() is true when run; otherwise the message is dropped.
 */
package unnamed;

import android.widget.Toast;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.widget.ToastEx;

public final class ShowToastRunnable implements Runnable
{
    final String message;
    final int duration;

    public ShowToastRunnable(String message, int duration)
    {
        this.message = message;
        this.duration = duration;
    }

    public final void run()
    {
        if (BaseFragmentActivity.isForeground())
            Toast.makeText(ToastEx.context, message, duration).show();
    }
}
