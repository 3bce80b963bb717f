/*
 * Shows the order's delivery fee and discount in one of two containers and reads them back. The
 * seller container has editable fields, and the buyer container shows formatted prices. initLayout
 * picks the visible container from the view type. updateAdditionalFee then writes into whichever
 * container is visible, so it must run after initLayout. In seller edit mode it also attaches text
 * watchers that get this controller and the order model. makeOrderRequest and makeOrderForPreview
 * read the seller container's fields back into a request or a model.
 */
package com.linecorp.lineec.android.controller.order;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.order.OrderModelRequest;
import com.linecorp.lineec.android.data.type.OrderViewType;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.DeliveryFeeTextWatcher;
import unnamed.DiscountTextWatcher;

public class OrderAddFeeController {

    private Activity activity;

    private View rootView;

    View sellerFeeView;

    View buyerFeeView;

    /**
     * Reads an amount field as a double. Empty text gives 0, text such as "1500" gives 1500.0, and
     * text Double cannot parse throws NumberFormatException to the caller.
     */
    public static double parseAmount(final EditText target) {
        final String value = target.getText().toString();
        return StringUtils.isEmpty(value) ? 0 : Double.valueOf(value);
    }

    /**
     * Static accessor that exposes the private activity to code holding only this controller.
     */
    public static Activity getActivity(final OrderAddFeeController controller) {
        return controller.activity;
    }

    public OrderAddFeeController(final Activity activity, final View rootView) {
        this.activity = activity;
        this.rootView = rootView;

        sellerFeeView = this.rootView.findViewById(R.id.order_add_fee_seller_mode_container);
        buyerFeeView = this.rootView.findViewById(R.id.order_add_fee_buyer_mode_container);
    }

    /**
     * 판매자/구매자의 설정 자동 추가비용 표시 레이아웃을 명시적으로 결정함
     */
    public void initLayout(final OrderViewType viewType) {
        if (viewType.isSellerEditMode()) {
            sellerFeeView.setVisibility(View.VISIBLE);
            buyerFeeView.setVisibility(View.GONE);
        } else {
            sellerFeeView.setVisibility(View.GONE);
            buyerFeeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 사용자 유형에 가장 알맞는 형태로 자동 추가비용을 표시함
     */
    public void updateAdditionalFee(final OrderModel orderModel, final OrderViewType viewType) {
        // A zero or negative fee leaves the field's text untouched. In edit mode the amount is
        // cast to int, so the editable field holds 1500 rather than 1500.0. Otherwise it goes
        // through the shared price formatter.
        if (orderModel.deliveryFee > 0) {
            if (viewType.isSellerEditMode()) { // 값을 입력받음
                ((TextView) getActiveFeeView().findViewById(R.id.order_delivery_fee_view)).setText(String.valueOf((int)orderModel.deliveryFee));
            } else { // 금액을 표시해줌
                ((TextView) getActiveFeeView().findViewById(R.id.order_delivery_fee_view)).setText(GoodsHelper.createPriceString(orderModel.deliveryFee));
            }
        }

        if (orderModel.discount > 0) {
            if (viewType.isSellerEditMode()) {
                ((TextView) getActiveFeeView().findViewById(R.id.order_discount_view)).setText(String.valueOf((int)orderModel.discount));
            } else {
                // The buyer side shows the discount as a negative price by putting a minus sign
                // before the formatted amount.
                final String priceString = "-" + GoodsHelper.createPriceString(orderModel.discount);
                ((TextView) getActiveFeeView().findViewById(R.id.order_discount_view)).setText(priceString);
            }
        }

        // Watchers are added only in seller edit mode, after the initial text is set above, so
        // that text does not reach the watchers created here.
        if (viewType.isSellerEditMode()) {
            /* 자동 추가비용 - 배송비 설정 */
            final EditText deliveryFeeView = (EditText) getActiveFeeView().findViewById(
                            R.id.order_delivery_fee_view);
            deliveryFeeView.addTextChangedListener(new DeliveryFeeTextWatcher(this, orderModel,
                            deliveryFeeView));

            /* 자동 추가비용 - 디스카운트 금액 입력 */
            final EditText discountView = (EditText) getActiveFeeView().findViewById(R.id.order_discount_view);
            discountView.addTextChangedListener(new DiscountTextWatcher(this, orderModel, discountView));
        }
    }

    /**
     * The result depends on the visibility initLayout set. The seller container wins if it is
     * visible, otherwise the buyer container is used.
     */
    private View getActiveFeeView() {
        return sellerFeeView.getVisibility() == View.VISIBLE ? sellerFeeView
                        : buyerFeeView;
    }

    /* 현재 모드의 컨트롤로부터 정보를 수집함 */
    public void makeOrderRequest(final OrderModelRequest target) {
        // Always reads the seller container's fields, whichever container is visible. An empty
        // field leaves the target's value unchanged. Parsing runs in order: if the fee parses but
        // the discount does not, the fee is already stored and only the discount is skipped.
        try {
            final String feeStr = ((EditText) sellerFeeView.findViewById(R.id.order_delivery_fee_view))
                            .getText().toString();
            if (StringUtils.isNotEmpty(feeStr)) {
                target.deliveryFee = Double.valueOf(feeStr);
            }
            final String discountStr = ((EditText) sellerFeeView
                            .findViewById(R.id.order_discount_view)).getText().toString();
            if (StringUtils.isNotEmpty(discountStr)) {
                target.discount = Double.valueOf(discountStr);
            }
        } catch (NumberFormatException e) {
            // 입력이 잘못되었으므로 저장하지 않음
        }
    }

    /**
     * 미리보기를 위해 입력된 추가비용을 주문 모델에 저장함
     */
    public void makeOrderForPreview(OrderModel target) {
        // Same collection as makeOrderRequest, but into an order model used for preview. The same
        // empty-field and parse-failure rules apply.
        try {
            final String feeStr = ((EditText) sellerFeeView.findViewById(R.id.order_delivery_fee_view))
                            .getText().toString();
            if (StringUtils.isNotEmpty(feeStr)) {
                target.deliveryFee = Double.valueOf(feeStr);
            }
            final String discountStr = ((EditText) sellerFeeView
                            .findViewById(R.id.order_discount_view)).getText().toString();
            if (StringUtils.isNotEmpty(discountStr)) {
                target.discount = Double.valueOf(discountStr);
            }
        } catch (NumberFormatException e) {
            // 입력이 잘못되었으므로 저장하지 않음
        }
    }

}
