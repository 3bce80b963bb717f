/*
 * Generic test result listener that toasts a plain success message or the failure's text. It
 * stores the activity, but neither callback uses it.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.test.MainTestActivity;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;

public final class SimpleResultListener implements CommonResultListener {
    final MainTestActivity activity;

    public SimpleResultListener(MainTestActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(Object object) {
        ToastEx.show("[Success]");
    }

    public final void onFailed(Throwable throwable) {
        ToastEx.show("[Failed]\n" + throwable.toString());
    }
}
