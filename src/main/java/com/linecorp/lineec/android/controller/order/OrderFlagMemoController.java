/*
 * Displays an order's status flag (colour and description) and the seller's memo, and copies both
 * back into requests or preview models. initLayout hides the whole seller control area on the
 * buyer side. updateFlagOnly picks the status and stores it in a field that both collection
 * methods read. Before it has run, they fall back to the default status id. One text watcher is
 * attached to the memo editor, in the constructor.
 */
package com.linecorp.lineec.android.controller.order;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.order.OrderModelRequest;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;
import com.linecorp.lineec.android.data.type.OrderViewType;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.FlagMemoTextWatcher;

public class OrderFlagMemoController {

    private Activity activity;

    private View sellerControlsView;

    /**
     * Status picked by the last updateFlagOnly call, null until then.
     */
    private OrderStatusModel statusModel;

    private View statusColorView;

    private TextView statusTextView;

    private EditText memoEditText;

    private View memoLayout;

    public static Activity getActivity(final OrderFlagMemoController controller) {
        return controller.activity;
    }

    public OrderFlagMemoController(final Activity activity, final View sellerControlsView) {
        this.activity = activity;
        this.sellerControlsView = sellerControlsView;

        memoLayout = this.sellerControlsView.findViewById(R.id.order_edit_memo_seller_container);
        memoEditText = (EditText) this.sellerControlsView.findViewById(R.id.order_memo_editor);
        statusColorView = this.sellerControlsView.findViewById(R.id.order_flag_view);
        statusTextView = (TextView) this.sellerControlsView.findViewById(R.id.order_flag_text_view);

        // Registered before any setText from updateFlagMemo, so memo text set later also notifies
        // this watcher.
        memoEditText.addTextChangedListener(new FlagMemoTextWatcher(this));
    }

    /**
     * 판매자/구매자의 거래상태 표시 레이아웃을 명시적으로 결정함
     */
    public void initLayout(final OrderViewType viewType) {
        if (viewType.isBuyerSide()) {
            sellerControlsView.setVisibility(View.GONE);
        } else {
            sellerControlsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 사용자가 입력한 거래상태 메모 수집함
     */
    public String getMemoEditText() {
        // Returns an empty string when the editor was not found in the layout.
        return memoEditText == null ? "" : memoEditText
                        .getText().toString();
    }

    /**
     * 거래상태 메모 입력값을 설정함
     */
    public void setMemoEditText(String memoString) {
        if (memoEditText != null) {
            memoEditText.setText(memoString);
        }
    }

    /**
     * 거래상태 표시만 따로 갱신함
     */
    public void updateFlagOnly(final OrderModel orderModel, final OrderViewType viewType, long orderStatusId) {

        // An orderStatusId of 0 means no override, so the status comes from the order model. Any
        // other id takes precedence over the model's.
        if (orderStatusId == 0L) {
            statusModel = OrderStatusModel.getStatusFromId(orderModel.orderStatusId);
        } else {
            statusModel = OrderStatusModel.getStatusFromId(orderStatusId);
        }

        // The default reservation text is used whenever the chosen status has an empty
        // description.
        String statusDescription = activity.getString(R.string.order_edit_memo_default_reservation_text);

        if (StringUtils.isNotEmpty(statusModel.description)) {
            statusDescription = statusModel.description;
        }

        OrderStatusModel.setOrderStatusColorView(statusColorView, statusModel.statusId);

        if (statusTextView != null) {
            statusTextView.setText(statusDescription);
        }

    }

    /**
     * 사용자 유형에 가장 알맞는 형태로 거래상태 UI를 표시함
     */
    public void updateFlagMemo(final OrderModel orderModel, final OrderViewType viewType, long orderStatusId) {

        // Sets the memo first, then refreshes the flag, passing the status override through
        // unchanged.
        memoEditText.setText(orderModel.memo);
        updateFlagOnly(orderModel, viewType, orderStatusId);
    }

    /**
     * 현재 모드의 컨트롤로부터 정보를 OrderModelRequest 객체로 수집함
     */
    public void makeOrderRequest(final OrderModelRequest target) {

        // The status id falls back to the default when updateFlagOnly has not run. The memo is
        // read straight from the editor.
        if (this.statusModel == null) {
            target.orderStatusId = OrderStatusModel.getDefaultStatusId();
        } else {
            target.orderStatusId = this.statusModel.statusId;
        }

        target.memo = memoEditText.getText().toString();
    }

    /**
     * 미리보기를 위해 거래상태와 메모를 주문 모델에 저장함
     */
    public void makeOrderForPreview(OrderModel target) {

        if (this.statusModel == null) {
            target.orderStatusId = OrderStatusModel.getDefaultStatusId();
        } else {
            target.orderStatusId = this.statusModel.statusId;
        }

        target.memo = memoEditText.getText().toString();
    }

}
