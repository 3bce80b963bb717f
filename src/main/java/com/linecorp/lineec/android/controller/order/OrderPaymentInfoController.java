/*
 * Fills the payment section from an order's bank accounts. Each updatePaymentInfo call rebuilds
 * the list from scratch: it clears the container, inflates and fills one row per account, shows
 * the delete buttons only in seller edit mode, and shows the empty view when the order has no
 * accounts. The holder keeps the account model next to the row's views.
 */
package com.linecorp.lineec.android.controller.order;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.type.OrderViewType;

/**
 * Shows the shop bank accounts the buyer may pay to. In seller edit mode each row carries a delete
 * button whose tag is the row's BankAccountViewHolder.
 */
public class OrderPaymentInfoController {

    private Activity activity;

    private LinearLayout accountListLayout;

    private View emptyView;

    public OrderPaymentInfoController(final Activity activity, final View rootView) {
        this.activity = activity;
        // The layout must declare this container as a LinearLayout, or the cast fails.
        accountListLayout = (LinearLayout) rootView.findViewById(R.id.order_payment_account_container);
        emptyView = rootView.findViewById(R.id.order_payment_empty_view);
    }

    /**
     * 사용자 유형에 맞게 입금 계좌 목록을 표시함
     */
    public void updatePaymentInfo(final OrderModel orderModel, final OrderViewType viewType) {
        // Clearing first lets repeated calls replace the rows rather than pile up duplicates.
        accountListLayout.removeAllViews();
        // shopBankAccounts must be non-null; an empty list adds no rows and leads to the empty
        // view below.
        for (BankAccountModel account : orderModel.shopBankAccounts) {
            // Inflated without a parent, so the row's root layout_ attributes are dropped. addView
            // gives it the container's default layout params.
            View row = View.inflate(activity, R.layout.order_payment_bank_account_item, null);
            BankAccountViewHolder holder = new BankAccountViewHolder();
            holder.item = account;
            holder.bankText = (TextView) row.findViewById(R.id.order_payment_bank_text);
            holder.numberText = (TextView) row.findViewById(R.id.order_payment_number_text);
            holder.holderText = (TextView) row.findViewById(R.id.order_payment_holder_text);
            holder.deleteButton = row.findViewById(R.id.order_payment_delete_button);

            holder.bankText.setText(account.bank);
            holder.numberText.setText(account.number);
            holder.holderText.setText(account.holder);
            holder.deleteButton.setTag(holder);
            holder.deleteButton.setVisibility(viewType.isSellerEditMode() ? View.VISIBLE : View.GONE);
            accountListLayout.addView(row);
        }
        // Decided from the model's list, not from the number of rows added.
        emptyView.setVisibility(orderModel.shopBankAccounts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static class BankAccountViewHolder {

        /**
         * Public so code outside the package can tell which account a row or delete button belongs
         * to. The view fields are package-private.
         */
        public BankAccountModel item;

        TextView bankText;

        TextView numberText;

        TextView holderText;

        View deleteButton;
    }
}
