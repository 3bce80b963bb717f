/*
 * Text watcher for the delivery info form: every text change calls
 * ChatSendDeliveryInfoActivity.refreshSaveState, so the save state is re-evaluated as the user
 * types.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;

public final class DeliveryInfoTextWatcher
        implements TextWatcher {

    final ChatSendDeliveryInfoActivity activity;

    private DeliveryInfoTextWatcher(
            final ChatSendDeliveryInfoActivity activity) {

        this.activity = activity;
    }

    /**
     * Public entry point; it delegates to the private constructor, which stores the activity.
     */
    public DeliveryInfoTextWatcher(
            final ChatSendDeliveryInfoActivity activity,
            final byte marker) {

        this(activity);
    }

    /**
     * Only onTextChanged acts; the before and after callbacks are empty, so the state is refreshed
     * once per change.
     */
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
                                        final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
                                    final int count) {
        ChatSendDeliveryInfoActivity.refreshSaveState(this.activity);
    }

    @Override
    public final void afterTextChanged(final Editable s) {
    }
}
