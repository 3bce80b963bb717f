/*
 * Asks the order screen to rebuild its options menu on every change to the watched text, when the
 * controller's activity is an OrderActivity. Nothing is stored here.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.controller.order.OrderFlagMemoController;

public final class FlagMemoTextWatcher implements TextWatcher {

    final OrderFlagMemoController controller;

    public FlagMemoTextWatcher(OrderFlagMemoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // In any other activity an edit triggers nothing. The before and after callbacks are
        // empty.
        if (OrderFlagMemoController.getActivity(controller) instanceof OrderActivity) {
            ((OrderActivity) OrderFlagMemoController.getActivity(controller)).supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
