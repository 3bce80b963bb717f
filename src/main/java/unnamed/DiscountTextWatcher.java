/*
 * Keeps an order's discount in step with a discount input field. On every text change it parses
 * the field into order.discount. When the controller's activity is an OrderActivity, that activity
 * recomputes the order total. The before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.controller.order.OrderAddFeeController;
import com.linecorp.lineec.android.data.model.order.OrderModel;

public final class DiscountTextWatcher implements TextWatcher {

    final OrderAddFeeController controller;

    final OrderModel order;

    final EditText discountField;

    public DiscountTextWatcher(OrderAddFeeController controller, OrderModel order, EditText discountField) {
        this.controller = controller;
        this.order = order;
        this.discountField = discountField;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            // Parses the field's current text. A throwing parse leaves the previous discount in
            // place and skips the total refresh.
            order.discount = OrderAddFeeController.parseAmount(discountField);

            // Outside an OrderActivity the discount is stored but no total is recomputed.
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
