/*
 * Holds an order's receiver: an address, the buying user and two timestamps, filled from JSON by
 * valueOf, built from a ShopBuyerModel, or rebuilt from a Parcel. The receiver getters all read
 * through userAddress, so it must be non-null; the no-arg constructor and valueOf start it as an
 * empty model. OrderModel stores one of these as shopBuyer and reads and writes its address fields
 * through it.
 */
package com.linecorp.lineec.android.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.shop.ShopBuyerModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.OrderReceiverModelCreator;

public class OrderReceiverModel extends BaseJacksonModel implements Parcelable {

	@Key
	public long created;

	@Key
	public long updated;

	@Key
	public UserAddressModel userAddress;

	@Key
	public UserModel buyer;

	public OrderReceiverModel() {
		this.created = 0l;
		this.updated = 0l;
		this.userAddress = new UserAddressModel();
		this.buyer = new UserModel();
	}

	/**
	 * this() runs first but every field is then overwritten, so null fields in shopBuyerModel come
	 * through as null, and userAddress and buyer are shared with the source, so edits through
	 * either object show in both.
	 */
	public OrderReceiverModel(ShopBuyerModel shopBuyerModel) {
		this();
		this.created = shopBuyerModel.created;
		this.userAddress = shopBuyerModel.userAddress;
		this.updated = shopBuyerModel.updated;
		this.buyer = shopBuyerModel.buyer;
	}

	/**
	 * Field order must match writeToParcel; this constructor does not call this(), so both nested
	 * objects come only from the parcel.
	 */
	public OrderReceiverModel(Parcel source) {
		this.created = source.readLong();
		this.updated = source.readLong();
		this.userAddress = (UserAddressModel) source.readValue(UserAddressModel.class.getClassLoader());
		this.buyer = (UserModel) source.readValue(UserModel.class.getClassLoader());
	}

	public static final Creator<OrderReceiverModel> CREATOR = new OrderReceiverModelCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.created);
		dest.writeLong(this.updated);
		dest.writeValue(this.userAddress);
		dest.writeValue(this.buyer);
	}

	/**
	 * Emptiness depends only on the address; buyer and the timestamps are ignored.
	 */
	public boolean isEmpty() {
		return userAddress.isEmpty();
	}
	
	/**
	 * Returns the address's id, not buyer.id.
	 */
	public long getUserId() {
		return this.userAddress.id;
	}

	public String getReceiverName() {
		return this.userAddress.name;
	}

	public String getReceiverPhoneNumber() {
		return this.userAddress.phoneNumber;
	}

	public String getReceiverEmail() {
		return this.userAddress.email;
	}

	public String getReceiverZipCode() {
		return this.userAddress.zipCode;
	}

	public String getReceiverAddress() {
		return this.userAddress.address;
	}

	public static OrderReceiverModel fromShopBuyer(ShopBuyerModel shopBuyer) {
		return new OrderReceiverModel(shopBuyer);
	}

	@Override
	protected void parseObject(JsonParser jp, String name) throws JsonParseException, IOException {
		if (name.equals("userAddress")) {
			this.userAddress = UserAddressModel.valueOf(jp);
		} else if (name.equals("buyer")) {
			this.buyer = UserModel.valueOf(jp);
		} else
			super.parseObject(jp, name);
	}

	@Override
	protected void parseValue(JsonParser jp, String name) throws JsonParseException, IOException {
		if (name.equals("created")) {
			this.created = NumericUtils.valueOfLong(jp.getText());
		} else if (name.equals("updated")) {
			this.updated = NumericUtils.valueOfLong(jp.getText());
		} else
			super.parseValue(jp, name);
	}

	/**
	 * Starts from the no-arg defaults, so a JSON object without userAddress or buyer keeps empty
	 * nested models rather than null.
	 */
	public static OrderReceiverModel valueOf(
		JsonParser jp) throws JsonParseException, IOException
	{
		OrderReceiverModel model = new OrderReceiverModel();
		model.populate(jp);
		return model;
	}

}
