/*
 * Raises an order line's quantity by one per tap. It shows the new value in the input field,
 * stores it in the model and refreshes the order total. There is no upper limit here; for example,
 * 4 becomes 5.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.linecorp.lineec.android.controller.order.OrderGoodsController;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;

public final class QuantityIncreaseClickListener implements View.OnClickListener {

    final OrderGoodsController  controller;

    final EditText quantityField;

    final OrderGoodsModel orderGoods;

    public QuantityIncreaseClickListener(OrderGoodsController controller, EditText quantityField, OrderGoodsModel orderGoods) {
        this.controller = controller;
        this.quantityField = quantityField;
        this.orderGoods = orderGoods;
    }

    @Override
    public final void onClick(View view) {
        int quantity = OrderGoodsController.parseQuantity(quantityField);
        // setText notifies any TextWatcher on the field, so an attached quantity watcher also
        // parses and refreshes.
        quantityField.setText(String.valueOf(++quantity));
        quantityField.invalidate();

        orderGoods.quantity = quantity;
        OrderGoodsController.refreshOrderTotalPrice(controller);
    }
}
