/*
 * Holds the views of one order list row and the OrderModel it shows. order starts as a new empty
 * model rather than null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.data.model.order.OrderModel;

/**
 * 주문 목록 ViewHolder
 */
public final class OrderViewHolder {

    // Views
    public View rootView;

    public View flagView;

    public View memoView;

    public TextView textView;

    // Properties
    public OrderModel order = new OrderModel();

}
