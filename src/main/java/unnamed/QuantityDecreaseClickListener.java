/*
 * Lowers an order line's quantity by one per tap and stops at one. The result goes to the input
 * field and the model before the order total is refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.linecorp.lineec.android.controller.order.OrderGoodsController;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;

public final class QuantityDecreaseClickListener implements View.OnClickListener {

    final OrderGoodsController controller;

    final EditText quantityField;

    final OrderGoodsModel orderGoods;

    public QuantityDecreaseClickListener(OrderGoodsController controller, EditText quantityField, OrderGoodsModel orderGoods) {
        this.controller = controller;
        this.quantityField = quantityField;
        this.orderGoods = orderGoods;
    }

    @Override
    public final void onClick(View view) {
        int quantity = OrderGoodsController.parseQuantity(quantityField);
        // Values of 1 or less are left as they are: 3 becomes 2, but 1 stays 1. The model is still
        // written and the total still refreshed.
        if (quantity > 1) {
            // setText notifies any TextWatcher attached to this field.
            quantityField.setText(String.valueOf(--quantity));
            quantityField.invalidate();
        }

        orderGoods.quantity = quantity;
        OrderGoodsController.refreshOrderTotalPrice(controller);
    }
}
