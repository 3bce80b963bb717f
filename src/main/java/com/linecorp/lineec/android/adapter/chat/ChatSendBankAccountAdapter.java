/*
 * Backs a list of bank accounts that can be ticked for sending in a chat. `query()` asks
 * `DataProvider` for the accounts of the owner id and hands the response to
 * `ChatSendBankAccountLoadListener`. The list itself arrives through the static `setAccountList`
 * accessor. `getView` draws each row, and the check mark shows only when `selectable` is true.
 * `select()` toggles a row position and redraws. `getSelectedItems()` maps the ticked positions
 * back to models in the order they were ticked.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.definition.listener.OnDatasetChangedListener;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatSendBankAccountClickListener;
import unnamed.ChatSendBankAccountLoadListener;

public class ChatSendBankAccountAdapter extends BaseAdapter {
    private final Activity activity;
    private final LecLog.Loggable logger;

    // ViewState
    private List<BankAccountModel> accountList;
    private long accountOwnerId;
    private FromType fromType;
    /**
     * Fixed once in the constructor. When false, every row hides its check image, whatever
     * `selectedPositions` holds.
     */
    private boolean selectable;
    private OnDatasetChangedListener datasetChangedListener;
    /**
     * Holds row indexes, not models, so each entry refers to whatever model sits at that index in
     * the current `accountList`. Insertion order is kept and becomes the order of
     * `getSelectedItems()`.
     */
    private List<Integer> selectedPositions;

    public static Activity getActivity(ChatSendBankAccountAdapter instance) {
        return instance.activity;
    }

    /**
     * Replaces the list and returns the same reference, so a caller can assign and use it in one
     * expression. It does not call `notifyDataSetChanged()` itself.
     */
    public static List<BankAccountModel> setAccountList(ChatSendBankAccountAdapter instance, List<BankAccountModel> accountList) {
        instance.accountList = accountList;
        return accountList;
    }

    public static long getAccountOwnerId(ChatSendBankAccountAdapter instance) {
        return instance.accountOwnerId;
    }

    public static FromType getFromType(ChatSendBankAccountAdapter instance) {
        return instance.fromType;
    }

    public static boolean isSelectable(ChatSendBankAccountAdapter instance) {
        return instance.selectable;
    }

    public static OnDatasetChangedListener getDatasetChangedListener(ChatSendBankAccountAdapter instance) {
        return instance.datasetChangedListener;
    }

    public ChatSendBankAccountAdapter(Activity activity, long accountOwnerId, FromType fromType) {
        this.activity = activity;
        this.accountOwnerId = accountOwnerId;
        this.fromType = fromType;
        // Only `FromType.OTHER` turns selection off. For example, `OTHER` gives false and the
        // check images are hidden, while any other value gives true.
        this.selectable = fromType != FromType.OTHER;
        logger = LecLog.newLogger(getClass().getSimpleName());
        selectedPositions = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        return accountList == null ? 0 : accountList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps whatever it showed for its last position. That is why every widget
        // below is reset on each call: check visibility and image, all four texts and the click
        // listener.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity(ChatSendBankAccountAdapter.this).getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.chat_extra_bank_item, null);
        }

        ImageView checkImage = (ImageView) view.findViewById(R.id.chat_bank_item_check_image);

        if (selectable) {
            checkImage.setVisibility(View.VISIBLE);
            // The int is autoboxed to `Integer`, and `contains` compares by `equals`, so value
            // matching works here.
            if (selectedPositions.contains(position)) {
                checkImage.setImageResource(R.drawable.profile_edit_check_on);
            } else {
                checkImage.setImageResource(R.drawable.profile_edit_check_off);
            }
        } else {
            checkImage.setVisibility(View.GONE);
        }

        BankAccountModel item = (BankAccountModel) this.getItem(position);

        TextView titleText = (TextView) view.findViewById(R.id.chat_bank_item_ordinal_text);
        // The label is a resource string, a space, then a 1-based ordinal. For example, position 0
        // shows the label followed by " 1".
        titleText.setText(ApplicationKeeper.getApplication().getResources()
                .getString(R.string.market_checkout_bank_number) + " " + (position + 1));

        TextView bankNameText = (TextView) view.findViewById(R.id.chat_bank_item_bank_name_text);
        bankNameText.setText(item.getBankName());

        TextView numberText = (TextView) view.findViewById(R.id.chat_bank_item_bank_number_text);
        numberText.setText(item.number);

        TextView holderText = (TextView) view.findViewById(R.id.chat_bank_item_bank_holder_text);
        holderText.setText(item.holder);

        View correctView = view.findViewById(R.id.chat_bank_item_button);
        // A new listener is made on every bind so that a recycled row's button reports its current
        // position, not the one it was first drawn for.
        correctView.setOnClickListener(new ChatSendBankAccountClickListener(
                ChatSendBankAccountAdapter.this, position));

        return view;
    }

    public void setOnDatasetChangedListener(OnDatasetChangedListener listener) {
        this.datasetChangedListener = listener;
    }

    public void query() {
        logger.i("query()");
        // Builds a `FETCH_ACCOUNTS` request whose path is the owner id as text. The activity is
        // cast to `BaseFragmentActivity`, so this throws `ClassCastException` if the adapter was
        // built with any other activity type.
        DataProvider.query(
                new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.FETCH_ACCOUNTS)
                        .setPath(String.valueOf(getAccountOwnerId(ChatSendBankAccountAdapter.this)))
                        .setActivity((BaseFragmentActivity) getActivity(ChatSendBankAccountAdapter.this)).create(),
                new ChatSendBankAccountLoadListener(ChatSendBankAccountAdapter.this,
                        getActivity(ChatSendBankAccountAdapter.this)));
    }

    public void select(int position) {
        if (selectedPositions.contains(position)) {
            // The cast to `Integer` makes Java pick `List.remove(Object)`. Without it
            // `remove(int)` would run and drop the entry at that index instead of the matching
            // value.
            selectedPositions.remove((Integer) position);
        } else {
            selectedPositions.add(position);
        }
        // Redraws the rows so the check images follow the new selection.
        notifyDataSetChanged();
    }

    public ArrayList<BankAccountModel> getSelectedItems() {
        ArrayList<BankAccountModel> selectedItems = new ArrayList<BankAccountModel>();
        // Each stored position is read through `getItem`, so a position beyond the current list
        // size would throw `IndexOutOfBoundsException`.
        for (Integer position : selectedPositions) {
            selectedItems.add((BankAccountModel) getItem(position));
        }
        return selectedItems;
    }
}
