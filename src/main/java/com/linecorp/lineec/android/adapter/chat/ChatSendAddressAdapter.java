/*
 * Lists the user's saved addresses as numbered rows, each with an optional checkbox marking one
 * selected position. query starts an address fetch through DataProvider with
 * ChatSendAddressLoadListener, which is given this adapter, and setItems replaces the list. A tap
 * on a row goes to ChatSendAddressClickListener with that row's position. select stores the
 * position and redraws, and getSelectedItem returns the model at that position. Static getters
 * give code outside the class the activity, mode, source type and listener.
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
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.listener.OnDatasetChangedListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.LecLog;

import java.util.List;

import unnamed.ChatSendAddressClickListener;
import unnamed.ChatSendAddressLoadListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class ChatSendAddressAdapter extends BaseAdapter {

	private final Activity activity;
	private final LecLog.Loggable logger;
	private List<UserAddressModel> addresses;
	private OnDatasetChangedListener datasetListener;

	/**
	 * Defaults to 0, so the first address counts as selected until select is called.
	 */
	private int selectedPosition;
	private boolean selectable;
	private StaticInfoHolder$Mode mode;
	private FromType fromType;

	public ChatSendAddressAdapter(Activity activity, boolean selectable, StaticInfoHolder$Mode mode, FromType fromType) {
		this.activity = activity;
		this.selectable = selectable;
		this.mode = mode;
		this.fromType = fromType;
		this.logger = LecLog.newLogger(getClass().getSimpleName());
	}

	public static Activity getActivity(ChatSendAddressAdapter adapter) {
		return adapter.activity;
	}

	public static StaticInfoHolder$Mode getMode(ChatSendAddressAdapter adapter) {
		return adapter.mode;
	}

	public static FromType getFromType(ChatSendAddressAdapter adapter) {
		return adapter.fromType;
	}

	public static boolean isFromChatRoom(ChatSendAddressAdapter adapter) {
		return adapter.fromType.isFromChat();
	}

	public static OnDatasetChangedListener getOnDatasetChangedListener(ChatSendAddressAdapter adapter) {
		return adapter.datasetListener;
	}

	public void setItems(List<UserAddressModel> addresses) {
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		// A null list, as before setItems is called, counts as empty.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this needs the list to be set and the position to be in range.
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when one is given. It sets the checkbox state and labels each row with
	 * the chat_address string plus a 1-based number, so position 0 shows as address 1. It then
	 * fills the name, phone, email, zip code and address, and attaches a click listener bound to
	 * this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_chat_address, null);
		} else {
			view = convertView;
		}

		ImageView selectView = (ImageView) view.findViewById(R.id.chat_address_select_image);
		// The checkbox shows only in selectable mode, checked for selectedPosition and in the
		// default state for every other row.
		if (this.selectable) {
			selectView.setVisibility(View.VISIBLE);
			if (position == selectedPosition) {
				selectView.setImageResource(R.drawable.message_checkbox_selected);
			} else {
				selectView.setImageResource(R.drawable.message_checkbox_default);
			}
		} else {
			selectView.setVisibility(View.GONE);
		}

		((TextView) view.findViewById(R.id.chat_address_no_text)).setText(ApplicationKeeper.getApplication().getResources().getString(R.string.chat_address) + " " + (position + 1));
		((TextView) view.findViewById(R.id.chat_address_name_text)).setText(addresses.get(position).name);
		((TextView) view.findViewById(R.id.chat_address_phone_number_text)).setText(addresses.get(position).phoneNumber);
		((TextView) view.findViewById(R.id.chat_address_email_text)).setText(addresses.get(position).email);
		((TextView) view.findViewById(R.id.chat_address_zipcode_text)).setText(addresses.get(position).zipCode);
		((TextView) view.findViewById(R.id.chat_address_address_text)).setText(addresses.get(position).address);
		View addressItem = view.findViewById(R.id.chat_address_item);
		// A new listener is made on each bind, so a recycled view always carries its current
		// position.
		addressItem.setOnClickListener(new ChatSendAddressClickListener(this, position));
		return view;
	}

	public void setOnDatasetChangedListener(OnDatasetChangedListener listener) {
		this.datasetListener = listener;
	}

	public void query() {
		logger.i("query()");
		// The activity is cast to BaseFragmentActivity, so query needs the adapter to have been
		// built with one.
		ApiParam param = new ApiParam$Builder(ApiParam$Raw.FETCH_ADDRESSES).setActivity((BaseFragmentActivity) activity)
				.create();
		DataProvider.query(new ApiAccess(), param, new ChatSendAddressLoadListener(this, activity));
	}

	public void select(int position) {
		this.selectedPosition = position;
		// Redraws so the checked box moves to the new position.
		notifyDataSetChanged();
	}

	public UserAddressModel getSelectedItem() throws InvalidParameterCheckedException {
		// Throws when selectedPosition is past the last item, such as position 2 with 2 addresses,
		// or any non-negative position when there is no list. The message carries both numbers.
		if (getCount() - 1 < selectedPosition){
			throw new InvalidParameterCheckedException(String.format("pos=%d, count=%d", selectedPosition, getCount()));
		}
		return (UserAddressModel) getItem(selectedPosition);
	}
}
