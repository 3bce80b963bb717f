/*
 * Keeps an order's delivery fee in step with a fee input field. On every text change it parses the
 * field into order.deliveryFee. When the controller's activity is an OrderActivity, that activity
 * then recomputes the order total. Only onTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.controller.order.OrderAddFeeController;
import com.linecorp.lineec.android.data.model.order.OrderModel;

public final class DeliveryFeeTextWatcher implements TextWatcher {

    final OrderAddFeeController controller;

    final OrderModel order;

    final EditText feeField;

    public DeliveryFeeTextWatcher(OrderAddFeeController controller, OrderModel order, EditText feeField) {
        this.controller = controller;
        this.order = order;
        this.feeField = feeField;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            // Reads the field itself, not the charSequence argument. If parseAmount throws,
            // deliveryFee keeps its previous value and the total is not recalculated.
            order.deliveryFee = OrderAddFeeController.parseAmount(feeField);

            // In any other activity the fee is still stored, but no total is refreshed.
            if (OrderAddFeeController.getActivity(controller) instanceof OrderActivity) {
                ((OrderActivity) OrderAddFeeController.getActivity(controller)).initOrderTotalPrice();
            }
        } catch (Exception e) { /* input invalid value */ }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
