/*
 * Second step of the auto-reply delete flow: it lets the base listener process the delete
 * response, then shows a toast confirming the deletion.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

final class AutoReplyDeleteResultListener extends SimpleOnApiResultListener {
    final AutoReplyDeleteListener parent;

    AutoReplyDeleteResultListener(AutoReplyDeleteListener parent, Activity activity) {
        super(activity);
        this.parent = parent;
    }

    public final void onSuccess(Object data) {
        // A response that is not a BooleanModelResponse makes this cast throw ClassCastException
        // before the toast.
        super.onSuccess((BooleanModelResponse) data);
        ToastEx.show("삭제했습니다");
    }
}
