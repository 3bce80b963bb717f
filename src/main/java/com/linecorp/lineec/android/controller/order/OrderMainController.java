/*
 * Drives one order sheet inside an activity. The constructor only finds the container; init must
 * then be called to build the section controllers and lay them out for a view type. After that,
 * the update methods fill views from an OrderModel, and the make methods read the user's input
 * back into the model or into a request. Work on goods, fees, delivery, flag and memo, and
 * accounts is forwarded to the section controllers, while shop name, order number, total and
 * receiver lines are written here. Methods that reach a section controller fail before init, since
 * those fields stay null until then.
 */
package com.linecorp.lineec.android.controller.order;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModelRequest;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.order.OrderModelRequest;
import com.linecorp.lineec.android.data.model.order.OrderReceiverModel;
import com.linecorp.lineec.android.data.type.OrderViewType;

/**
 * Builds the whole order sheet (order and preview screens) from its section controllers: goods,
 * added fees, delivery, status and memo, payment accounts, plus the shop, order number, total and
 * receiver parts it draws itself.
 */
public class OrderMainController {

    /**
     * Used for the not-found view, which lies outside rootView, and handed to every section
     * controller.
     */
    private Activity activity;

    /**
     * The order_main_container view. init casts it to LinearLayout for the goods controller, so
     * the layout must declare it as one.
     */
    private View rootView;

    private OrderGoodsController goodsController;

    private OrderAddFeeController addFeeController;

    private OrderDeliveryController deliveryController;

    private OrderFlagMemoController flagMemoController;

    private OrderPaymentInfoController paymentInfoController;

    public OrderMainController(final Activity activity) {
        this.activity = activity;
        // The activity's content view must already be set, or findViewById returns null here.
        this.rootView = activity.findViewById(R.id.order_main_container);
    }

    public void init(final OrderViewType viewType, final LecThumbImageDrawableFactory imageFactory) {
        // The goods controller gets the container itself, while the flag and memo controller gets
        // only the seller controls sub-container.
        goodsController = new OrderGoodsController(activity, (LinearLayout) rootView, imageFactory);
        addFeeController = new OrderAddFeeController(activity, rootView);
        deliveryController = new OrderDeliveryController(activity, rootView);
        flagMemoController = new OrderFlagMemoController(activity, rootView.findViewById(R.id.order_seller_controls_container));
        paymentInfoController = new OrderPaymentInfoController(activity, rootView);
        // Called last, because every section's initLayout needs its controller to exist.
        initLayout(viewType);
    }

    /**
     * 보기 유형에 맞게 각 영역의 레이아웃을 결정함
     */
    public void initLayout(final OrderViewType viewType) {
        goodsController.initLayout(viewType);
        addFeeController.initLayout(viewType);
        deliveryController.initLayout(viewType);
        flagMemoController.initLayout(viewType);
        // Showing the sheet and hiding the not-found view undo showNotFoundView, so calling
        // initLayout again brings the sheet back.
        rootView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.order_not_found_view).setVisibility(View.GONE);
        // Sellers pick accounts and the receiver while editing; buyers only change the receiver.
        rootView.findViewById(R.id.order_payment_load_button).setVisibility(viewType.isSellerEditMode() ? View.VISIBLE : View.GONE);
        // Shown in any edit mode, on either side, unlike the payment button above, which needs
        // seller edit mode.
        rootView.findViewById(R.id.order_receiver_load_button).setVisibility(viewType.isEditMode() ? View.VISIBLE : View.GONE);
        // The buyer's profile opens from a viewed order; an order being modified can be cancelled.
        rootView.findViewById(R.id.buyerImage).setVisibility(viewType.isViewMode() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.deleteOrderBtn).setVisibility(viewType.isCancelOrder() ? View.VISIBLE : View.GONE);
        // The preview shows the receiver lines and the empty delivery row but has no handlers for them.
        if (viewType == OrderViewType.TYPE_PREVIEW) {
            for (int id : new int[] { R.id.order_receiver_phone_view, R.id.order_receiver_email_view, R.id.order_edit_tracking_empty_info }) {
                // Clearing the listener alone is not enough: View.setOnClickListener makes a view
                // clickable even when given null. That is why setClickable(false) must come after
                // it.
                rootView.findViewById(id).setOnClickListener(null);
                rootView.findViewById(id).setClickable(false);
            }
        }
    }

    public void updateAllView(final OrderModel order, final OrderViewType viewType) {
        // 0L is passed as the order status id when the caller has none.
        updateAllView(order, viewType, 0L);
    }

    public void updateAllView(final OrderModel order, final OrderViewType viewType, final long orderStatusId) {
        // The memo input is filled only for non-buyer view types; on the buyer side the memo is
        // left alone.
        if (!viewType.isBuyerSide()) {
            flagMemoController.setMemoEditText(order.memo);
        }
        updateAllViewWithOutMemo(order, viewType, orderStatusId);
    }

    /**
     * Refreshes every section except the memo input, so text being typed there survives the
     * refresh. updateShopNOrderNumber runs last and also updates the flag and the total.
     */
    public void updateAllViewWithOutMemo(final OrderModel order, final OrderViewType viewType, final long orderStatusId) {
        goodsController.updateGoodsInfo(order.orderItems, viewType);
        addFeeController.updateAdditionalFee(order, viewType);
        deliveryController.updateDeliveryInfo(order, viewType);
        updateReceiverInfo(order.shopBuyer, viewType);
        updatePaymentInfo(order, viewType);
        updateShopNOrderNumber(order, viewType, orderStatusId);
    }

    public void updateGoodsInfo(final OrderModel order, final OrderViewType viewType) {
        updateGoodsInfo(order, viewType, true);
    }

    public void updateGoodsInfo(final OrderModel order, final OrderViewType viewType, final boolean updateMemo) {
        goodsController.updateGoodsInfo(order.orderItems, viewType, updateMemo);
        // The total is recomputed after the goods rows change, since quantities feed the model's
        // current total.
        updateTotalPrice(order);
    }

    /**
     * The thumbnails are released while the screen is away; this loads them again.
     */
    public void updateOnlyDrawable(final OrderModel order, final OrderViewType viewType) {
        // Does nothing for a null order or null item list. false goes to the goods controller as
        // updateMemo, and unlike updateGoodsInfo the total is not recomputed.
        if (order != null && order.orderItems != null) {
            goodsController.updateGoodsInfo(order.orderItems, viewType, false);
        }
    }

    public void removeExistingGoodsView(final OrderGoodsModel goods) {
        goodsController.removeExistingGoodsView(goods);
    }

    public void updatePaymentInfo(final OrderModel order, final OrderViewType viewType) {
        paymentInfoController.updatePaymentInfo(order, viewType);
    }

    public void updateDeliveryInfo(final OrderModel order, final OrderViewType viewType) {
        deliveryController.updateDeliveryInfo(order, viewType);
    }

    public void updateFlagOnly(final OrderModel order, final OrderViewType viewType, final long orderStatusId) {
        if (!viewType.isBuyerSide()) {
            // Only non-buyer view types have flag controls to update.
            flagMemoController.updateFlagOnly(order, viewType, orderStatusId);
        }
    }

    /**
     * 상점 이름, 주문번호, 거래상태, 합계금액을 표시함
     */
    public void updateShopNOrderNumber(final OrderModel order, final OrderViewType viewType, final long orderStatusId) {
        ((TextView) rootView.findViewById(R.id.order_shop_name_view)).setText(order.shop == null ? "" : order.shop.name);
        ((TextView) rootView.findViewById(R.id.order_number)).setText(order.orderNumber);
        // A null shop shows an empty name; the order number is set as given.
        updateFlagOnly(order, viewType, orderStatusId);
        updateTotalPrice(order);
    }

    /**
     * The price string comes from the model's getCurrentTotalPrice, formatted by GoodsHelper.
     */
    private void updateTotalPrice(final OrderModel order) {
        ((TextView) rootView.findViewById(R.id.order_price)).setText(GoodsHelper.createPriceString(order.getCurrentTotalPrice()));
    }

    public void updateReceiverInfo(final OrderReceiverModel shopBuyer, final OrderViewType viewType) {
        updateReceiverInfo(shopBuyer, viewType, true);
    }

    /**
     * showBuyer: also draws the buyer's own name; false changes only the address lines.
     */
    public void updateReceiverInfo(final OrderReceiverModel shopBuyer, final OrderViewType viewType, final boolean showBuyer) {
        // The receiver counts as empty when there is no buyer record, no address, or
        // shopBuyer.isEmpty() is true. In that case the empty view replaces the info container.
        final boolean empty = shopBuyer == null || shopBuyer.userAddress == null || shopBuyer.isEmpty();
        rootView.findViewById(R.id.order_receiver_empty_view).setVisibility(empty ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.order_receiver_info_container).setVisibility(empty ? View.GONE : View.VISIBLE);
        // The buyer name is set even for an empty receiver. With showBuyer false or no buyer, the
        // old name text stays on screen.
        if (showBuyer && shopBuyer != null && shopBuyer.buyer != null) {
            ((TextView) rootView.findViewById(R.id.order_buyer_name_view)).setText(shopBuyer.buyer.name);
        }
        if (empty) {
            // The receiver lines keep their previous text, hidden inside the gone container.
            return;
        }
        ((TextView) rootView.findViewById(R.id.order_receiver_name_view)).setText(shopBuyer.getReceiverName());
        ((TextView) rootView.findViewById(R.id.order_receiver_phone_view)).setText(shopBuyer.getReceiverPhoneNumber());
        ((TextView) rootView.findViewById(R.id.order_receiver_email_view)).setText(shopBuyer.getReceiverEmail());
        ((TextView) rootView.findViewById(R.id.order_receiver_zipcode_view)).setText(shopBuyer.getReceiverZipCode());
        ((TextView) rootView.findViewById(R.id.order_receiver_address_view)).setText(shopBuyer.getReceiverAddress());
    }

    public void showNotFoundView() {
        // initLayout reverses this.
        rootView.setVisibility(View.GONE);
        activity.findViewById(R.id.order_not_found_view).setVisibility(View.VISIBLE);
    }

    public String getMemoEditText() {
        return flagMemoController.getMemoEditText();
    }

    public void setMemoEditText(final String memo) {
        flagMemoController.setMemoEditText(memo);
    }

    /**
     * 미리보기를 위해 화면의 입력값을 주문 모델에 옮김
     */
    public void makeOrderForPreview(final OrderModel order) {
        // A scratch request collects the goods inputs only; the controller needs a request to
        // write into. For example, request item 5 with quantity 3 sets quantity 3 and the
        // request's memo on every order item whose item.id is 5. Order items without a matching
        // request keep their values.
        final OrderModelRequest goods = new OrderModelRequest();
        goodsController.makeOrderRequest(goods);
        for (OrderGoodsModelRequest request : goods.items) {
            for (OrderGoodsModel item : order.orderItems) {
                if (item.item.id == request.itemId) {
                    item.quantity = request.quantity;
                    item.memo = request.memo;
                }
            }
        }
        // The remaining sections write their inputs straight into the order.
        addFeeController.makeOrderForPreview(order);
        deliveryController.makeOrderForPreview(order);
        flagMemoController.makeOrderForPreview(order);
    }

    /**
     * 판매자 편집 화면의 입력값으로 주문 요청을 만듦
     */
    public OrderModelRequest makeOrderRequest(final long buyerId, final OrderModel order) {
        // Seeded from the model: buyer, order number, delivery fee and discount. Each section
        // controller then adds its own inputs; the delivery controller also reads the order.
        final OrderModelRequest request = new OrderModelRequest();
        request.buyerId = buyerId;
        request.orderNumber = order.orderNumber;
        request.deliveryFee = order.deliveryFee;
        request.discount = order.discount;
        goodsController.makeOrderRequest(request);
        addFeeController.makeOrderRequest(request);
        deliveryController.makeOrderRequest(order, request);
        flagMemoController.makeOrderRequest(request);
        // The receiver comes from the order model, not from the screen. A receiver picked in the
        // editor must therefore already be in order.shopBuyer.
        fillReceiver(order, request);
        // The accounts are taken from the order model, not from the rows on screen.
        request.shopBankAccounts.addAll(order.shopBankAccounts);
        return request;
    }

    /**
     * 구매자 편집: 상품 수량/메모와 수령인만 바뀌고 나머지는 주문 그대로 보냄
     */
    public OrderModelRequest makeOrderRequestForBuyer(final long buyerId, final OrderModel order) {
        // Starts from a request built out of the whole order. The goods inputs and the receiver
        // are then written over it.
        final OrderModelRequest request = new OrderModelRequest(order, true);
        request.buyerId = buyerId;
        goodsController.makeOrderRequest(request);
        fillReceiver(order, request);
        return request;
    }

    private static void fillReceiver(final OrderModel order, final OrderModelRequest request) {
        // Looser than the empty test in updateReceiverInfo: a buyer record with an address passes
        // even if isEmpty() would be true. Without a buyer or an address, all five fields become
        // "". With an address but a null phone number, only receiverPhoneNumber becomes "".
        final boolean has = order.shopBuyer != null && order.shopBuyer.userAddress != null;
        request.receiverName = has ? nonNull(order.getReceiverName()) : "";
        request.receiverPhoneNumber = has ? nonNull(order.getReceiverPhoneNumber()) : "";
        request.receiverEmail = has ? nonNull(order.getReceiverEmail()) : "";
        request.receiverZipCode = has ? nonNull(order.getReceiverZipCode()) : "";
        request.receiverAddress = has ? nonNull(order.getReceiverAddress()) : "";
    }

    /**
     * Turns null into "", so the request never carries a null receiver field.
     */
    private static String nonNull(final String value) {
        return value == null ? "" : value;
    }
}
