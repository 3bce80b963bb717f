/*
 * Result handler for submitting delivery info. On success it finishes ChatSendDeliveryInfoActivity
 * and hides the soft keyboard using the window token of the order number field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class DeliveryInfoSubmitResultListener
        extends SimpleOnApiResultListener<Object> {

    final ChatSendDeliveryInfoActivity activity;

    public DeliveryInfoSubmitResultListener(
            final ChatSendDeliveryInfoActivity activity,
            final Activity parent) {
        // The activity given to the superclass is a separate argument from the delivery info
        // activity this handler finishes.
        super(parent);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object response) {
        // The flag 0 given to hideSoftInputFromWindow requests no extra hide conditions.
        this.activity.finish();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(ChatSendDeliveryInfoActivity.getOrderNumberText(this.activity).getWindowToken(), 0);
    }
}
