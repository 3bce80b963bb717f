/*
 * Mirrors a quantity input field into its order line. On each text change the field is parsed into
 * orderGoods.quantity, and then the controller refreshes the order's total price.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.linecorp.lineec.android.controller.order.OrderGoodsController;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;

public final class GoodsQuantityTextWatcher implements TextWatcher {

    final OrderGoodsController controller;

    final OrderGoodsModel orderGoods;

    final EditText quantityField;

    public GoodsQuantityTextWatcher(OrderGoodsController controller, OrderGoodsModel orderGoods, EditText quantityField) {
        this.controller = controller;
        this.orderGoods = orderGoods;
        this.quantityField = quantityField;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Parses the field itself rather than the callback's text. No try block surrounds this
        // parse.
        orderGoods.quantity = OrderGoodsController.parseQuantity(quantityField);
        // The model must be updated before the refresh so that the total uses the new quantity.
        OrderGoodsController.refreshOrderTotalPrice(controller);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
