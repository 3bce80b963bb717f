/*
 * Binds order item views as a horizontal strip scrolls. For each child that is now visible, it
 * tags the view with its item, loads the item thumbnail and shows the quantity. Children and
 * order.orderItems are matched by the same index.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.OrderListAdapter;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;
import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView.OnVisibleItemChangedListener;

import jp.quatenex.toybox.drawablefactory.DImageView;

public final class OrderItemsScrollListener implements VisibleChildDetectableHorizontalScrollView.OnVisibleItemChangedListener {
  final OrderListAdapter adapter;
  final OrderModel order;

  public OrderItemsScrollListener(OrderListAdapter adapter, OrderModel order) {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public final void onVisibleItemChanged(VisibleChildDetectableHorizontalScrollView scrollView, int firstVisibleItem, int lastVisibleItem) {
    // The visible range is clamped to the child count. For example, first 2, last 5 and 4 children
    // bind only indices 2 and 3. orderItems needs at least as many entries as there are children.
    int count = scrollView.getLayout().getChildCount();
    for (int i = firstVisibleItem; (i <= lastVisibleItem) && (i < count); i++) {
      OrderGoodsModel orderItem = order.orderItems.get(i);
      View itemView = scrollView.getLayout().getChildAt(i);

      // Copies the order's shop onto the item, so the item stored as the view's tag carries its
      // shop.
      orderItem.item.shop = order.shop;
      itemView.findViewById(R.id.buyerorder_item).setTag(orderItem.item);

      DImageView image = (DImageView) itemView.findViewById(R.id.buyerorder_itemimage);
      // Requests the item's cover image by its oid in the 150x150 variant. The quantity label is
      // "X" plus the count, so a quantity of 3 shows "X3".
      OrderListAdapter.getImageFactory(adapter).setImage(image,
          OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, orderItem.item.getCoverImage().oid, TidType.IMAGE_F150x150),
          null);
      ((TextView) itemView.findViewById(R.id.buyerorder_itemquantity)).setText("X" + String.valueOf(orderItem.quantity));
    }
  }
}
