/*
 * API result callback for the add-address request. On success it sets the activity's result to OK
 * and finishes it. In the final step it hides the activity's progress indicator before running the
 * base class's own final handling.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddAddressActivity;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class AddAddressResultListener extends SimpleOnApiResultListener<Object> {
    final ChatAddAddressActivity activity;

    public AddAddressResultListener(ChatAddAddressActivity activity, Activity parent)
    {
        super(parent);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The caller sees success.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public final void onFinally()
    {
        // Progress is dismissed before delegating, so the base onFinally runs with the indicator
        // already gone.
        this.activity.dismissProgress();
        super.onFinally();
    }
}
