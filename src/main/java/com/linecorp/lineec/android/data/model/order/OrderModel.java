/*
 * Represents an order with its buyer, shop, receiver, line items, prices, tracking details and
 * shop bank accounts, read from JSON and passed between Android components as a Parcelable.
 * valueOf starts from the no-arg constructor's defaults and lets the parseObject, parseArray and
 * parseValue hooks overwrite the fields named in the JSON. The Parcel constructor and
 * writeToParcel must keep the same field order. Equality, hashing and ordering all use id alone,
 * while copies deep-clone items and bank accounts but share buyer, shop and shopBuyer.
 */
package com.linecorp.lineec.android.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.TrackingType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.OrderGoodsItemsIterator;
import unnamed.ShopBankAccountsIterator;

public class OrderModel extends BaseJacksonModel
implements Parcelable, Cloneable, Comparable<OrderModel> {

	/**
	 * No constructor, clear, copy or parcel path here assigns this list, so it is null unless
	 * assigned elsewhere.
	 */
	@Key
	public ArrayList<UserAddressModel> userAddresses;

	@Key
	public UserModel buyer;

	@Key
	public long created;

	@Key
	public long updated;

	@Key
	public double deliveryFee;

	@Key
	public double discount;

	@Key
	public long id;

	@Key
	public String memo;

	@Key
	public String orderNumber;

	@Key
	public ArrayList<OrderGoodsModel> orderItems;

	@Key
	public long orderStatusId;

	@Key
	public ShopModel shop;

	@Key
	public OrderReceiverModel shopBuyer;

	/**
	 * Stored as received; getCurrentTotalPrice recomputes a total from the items instead of
	 * reading this field.
	 */
	@Key
	public double totalPrice;

	@Key
	public String trackingCompanyKey;
	
	@Key
	public String trackingCompany;

	@Key
	public String trackingId;

	@Key
	public String trackingStatus;
	
	@Key
	public String trackingIdRegisterType;

	public boolean isSelected;

	@Key
	public ArrayList<BankAccountModel> shopBankAccounts;

	/**
	 * Every field except userAddresses gets a non-null default, so the receiver accessors and
	 * price loops work before any parsing.
	 */
	public OrderModel() {
		this.buyer = new UserModel();
		this.created = 0l;
		this.updated = 0l;
		this.deliveryFee = 0d;
		this.discount = 0d;
		this.id = 0l;
		this.memo = "";
		this.orderNumber = "";
		this.orderItems = new ArrayList<OrderGoodsModel>();
		this.orderStatusId = 0l;
		this.shop = new ShopModel();
		this.shopBuyer = new OrderReceiverModel();
		this.totalPrice = 0d;
		this.trackingCompanyKey = "";
		this.trackingCompany = "";
		this.trackingId = "";
		this.trackingStatus = "";
		this.trackingIdRegisterType = "";
		this.isSelected = false;
		this.shopBankAccounts = new ArrayList<BankAccountModel>();
	}

	/**
	 * Strings and primitives are copied by value, and buyer, shop and shopBuyer are shared by
	 * reference, so setReceiverName and the like on the copy also change the original.
	 */
	public OrderModel(OrderModel orderModel) throws CloneNotSupportedException {

		this.buyer = orderModel.buyer;
		this.created = orderModel.created;
		this.updated = orderModel.updated;
		this.deliveryFee = orderModel.deliveryFee;
		this.discount = orderModel.discount;
		this.id = orderModel.id;
		this.memo = orderModel.memo;
		this.orderNumber = orderModel.orderNumber;

		this.orderItems = new ArrayList<OrderGoodsModel>();
		// Items and bank accounts are cloned one by one, so quantity changes on the copy do not
		// reach the original; a null list in the source throws NullPointerException.
		for (OrderGoodsModel g : orderModel.orderItems) {
			this.orderItems.add(g.clone());
		}

		this.orderStatusId = orderModel.orderStatusId;
		this.shop = orderModel.shop;
		this.shopBuyer = orderModel.shopBuyer;
		this.totalPrice = orderModel.totalPrice;

		this.trackingCompanyKey = orderModel.trackingCompanyKey;
		this.trackingCompany = orderModel.trackingCompany;
		this.trackingId = orderModel.trackingId;
		this.trackingStatus = orderModel.trackingStatus;
		this.trackingIdRegisterType = orderModel.trackingIdRegisterType;

		this.isSelected = orderModel.isSelected;

		this.shopBankAccounts = new ArrayList<BankAccountModel>();
		for (BankAccountModel a : orderModel.shopBankAccounts) {
			this.shopBankAccounts.add(a.clone());
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
	 * every later value. isSelected and userAddresses are not read, so they keep their defaults.
	 */
	public OrderModel(Parcel source) {
		this.buyer = (UserModel)source.readValue(UserModel.class.getClassLoader());
		this.created = source.readLong();
		this.updated = source.readLong();
		this.deliveryFee = source.readDouble();
		this.discount = source.readDouble();
		this.id = source.readLong();
		this.memo = source.readString();
		this.orderNumber = source.readString();
		this.orderItems = new ArrayList<OrderGoodsModel>();
		source.readTypedList(this.orderItems, OrderGoodsModel.CREATOR);
		this.orderStatusId = source.readLong();
		this.shop = (ShopModel) source.readValue(ShopModel.class.getClassLoader());
		this.shopBuyer = (OrderReceiverModel) source.readValue(OrderReceiverModel.class.getClassLoader());
		this.totalPrice = source.readDouble();

		this.trackingCompanyKey = source.readString();
		this.trackingCompany = source.readString();
		this.trackingId = source.readString();
		this.trackingStatus = source.readString();
		this.trackingIdRegisterType = source.readString();

		this.shopBankAccounts = new ArrayList<BankAccountModel>();
		source.readTypedList(this.shopBankAccounts, BankAccountModel.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nested models use writeValue and lists use writeTypedList, matching readValue and
		// readTypedList with each CREATOR in the Parcel constructor.
		dest.writeValue(this.buyer);
		dest.writeLong(this.created);
		dest.writeLong(this.updated);
		dest.writeDouble(this.deliveryFee);
		dest.writeDouble(this.discount);
		dest.writeLong(this.id);
		dest.writeString(this.memo);
		dest.writeString(this.orderNumber);
		dest.writeTypedList(this.orderItems);
		dest.writeLong(this.orderStatusId);
		dest.writeValue(this.shop);
		dest.writeValue(this.shopBuyer);
		dest.writeDouble(this.totalPrice);

		dest.writeString(this.trackingCompanyKey);
		dest.writeString(this.trackingCompany);
		dest.writeString(this.trackingId);
		dest.writeString(this.trackingStatus);
		dest.writeString(this.trackingIdRegisterType);
		dest.writeTypedList(this.shopBankAccounts);
	}

	public OrderReceiverModel getShopBuyer() {
		return this.shopBuyer;
	}
	
	/**
	 * These receiver accessors reach through shopBuyer.userAddress, so both must be non-null, and
	 * a copy made by the copy constructor writes into the same receiver object as its source.
	 */
	public String getReceiverName() {
		return this.shopBuyer.userAddress.name;
	}

	public void setReceiverName(String receiverName) {
		this.shopBuyer.userAddress.name = receiverName;
	}
	
	public String getReceiverPhoneNumber() {
		return this.shopBuyer.userAddress.phoneNumber;
	}

	public void setReceiverPhoneNumber(String receiverPhoneNumber) {
		this.shopBuyer.userAddress.phoneNumber = receiverPhoneNumber;
	}
	
	public String getReceiverEmail() {
		return this.shopBuyer.userAddress.email;
	}

	public void setReceiverEmail(String receiverEmail) {
		this.shopBuyer.userAddress.email = receiverEmail;
	}
	
	public String getReceiverZipCode() {
		return this.shopBuyer.userAddress.zipCode;
	}

	public void setReceiverZipCode(String receiverZipCode) {
		this.shopBuyer.userAddress.zipCode = receiverZipCode;
	}
	
	public String getReceiverAddress() {
		return this.shopBuyer.userAddress.address;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.shopBuyer.userAddress.address = receiverAddress;
	}

	/**
	 * Sums price times quantity over the items, adds deliveryFee and subtracts discount; for items
	 * 1000 x 2 and 500 x 1, a fee of 300 and a discount of 100 it returns 2500 + 300 - 100 = 2700.
	 */
	public double getCurrentTotalPrice() {
		double prices = 0d;
		for (OrderGoodsModel model : this.getOrderGoodsItems()) {
			prices += model.item.price * model.quantity;
		}
		prices += this.deliveryFee;
		prices -= this.discount;
		return prices;
	}

	public List<OrderGoodsModel> getOrderGoodsItems() {
		return this.orderItems;
	}

	/**
	 * Matches by item id; on a match the existing line's quantity grows by exactly 1 whatever
	 * goodsItem.quantity is, and goodsItem itself is not stored, so a quantity of 2 becomes 3.
	 */
	public void addOrderGoodsItem(OrderGoodsModel goodsItem) {

		for (int i = 0; i < this.getOrderGoodsItems().size(); ++i) {
			if (this.getOrderGoodsItems().get(i).item.id == goodsItem.item.id) {
				this.getOrderGoodsItems().get(i).quantity = this.getOrderGoodsItems().get(i).quantity + 1;
				return;
			}
		}

		this.getOrderGoodsItems().add(goodsItem);
	}

	public void removeOrderGoodsItem(OrderGoodsModel goodsItem) {
		// Walks backwards so removing index i does not shift entries not yet checked, which lets
		// every line with the matching item id be removed, not just the first.
		for (int i = this.getOrderGoodsItems().size() - 1; i >= 0; --i) {
			if (this.getOrderGoodsItems().get(i).item.id == goodsItem.item.id) {
				this.getOrderGoodsItems().remove(i);
			}
		}
	}

	public boolean isContainedGoods(OrderGoodsModel orderGoodsItem) {

		for (OrderGoodsModel orderGoods : getOrderGoodsItems()) {
			if (orderGoods.item.id == orderGoodsItem.item.id) {
				return true;
			}
		}

		return false;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * The no-argument form flips the flag rather than setting it.
	 */
	public void setSelected() {
		this.isSelected = !isSelected;
	}

	/**
	 * Same item sum as getCurrentTotalPrice, without the delivery fee and discount.
	 */
	public double getItemsPrice() {
		double prices = 0d;
		for (OrderGoodsModel model : this.getOrderGoodsItems()) {
			prices += model.item.price * model.quantity;
		}
		return prices;
	}

	/**
	 * Stops after the first account with a matching id, so later duplicates stay.
	 */
	public void removeBankAccountItem(BankAccountModel account) {
		for (int i = 0; i < this.shopBankAccounts.size(); ++i) {
			if (this.shopBankAccounts.get(i).id == account.id) {
				this.shopBankAccounts.remove(i);
				return;
			}
		}
	}
	
	/**
	 * True only when all three fields are blank; trackingStatus and trackingIdRegisterType do not
	 * count.
	 */
	public boolean isDeliveryInfoEmpty() {
		return StringUtils.isBlank(trackingCompanyKey) 
				&& StringUtils.isBlank(trackingCompany) 
				&& StringUtils.isBlank(trackingId);
	}
	
	public TrackingType getTrackingType() {
		return TrackingType.getTrackingType(trackingCompanyKey, trackingCompany);
	}

	public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {

		public OrderModel createFromParcel(Parcel source) {
			return new OrderModel(source);
		}

		public OrderModel[] newArray(int size) {
			return new OrderModel[size];
		}
	};

	/**
	 * Two orders are equal whenever their ids match, so fresh or cleared instances, all with id 0,
	 * compare equal to each other.
	 */
	@Override
	public boolean equals(Object o) {

		if (!(o instanceof OrderModel)) {
			return false;
		}

		return ((OrderModel) o).id == this.id;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XORing its high half into its low half: id
		// 4294967301 gives 4294967301 ^ 1 = 4294967300, which truncates to 4. Equal ids give equal
		// hashes, matching equals.
		return (int) (this.id ^ (this.id >>> 32));
	}

	@Override
	public OrderModel clone() throws CloneNotSupportedException {
		return new OrderModel(this);
	}

	/**
	 * Restores the no-arg defaults with fresh lists and nested models rather than emptying the old
	 * ones, so a list handed out earlier by getOrderGoodsItems keeps its contents; userAddresses
	 * is left as it is.
	 */
	public void clear() {
		this.buyer = new UserModel();
		this.created = 0l;
		this.updated = 0l;
		this.deliveryFee = 0d;
		this.discount = 0d;
		this.id = 0l;
		this.memo = "";
		this.orderNumber = "";
		this.orderItems = new ArrayList<OrderGoodsModel>();
		this.orderStatusId = 0l;
		this.shop = new ShopModel();
		this.shopBuyer = new OrderReceiverModel();
		this.totalPrice = 0d;
		this.trackingCompanyKey = "";
		this.trackingCompany = "";
		this.trackingId = "";
		this.trackingStatus = "";
		this.trackingIdRegisterType = "";
		this.isSelected = false;
		this.shopBankAccounts = new ArrayList<BankAccountModel>();
	}

	@Override
	protected void parseObject(JsonParser jp, String name) throws JsonParseException, IOException {
		if (name.equals("buyer")) {
			this.buyer = UserModel.valueOf(jp);
		} else if (name.equals("shop")) {
			this.shop = ShopModel.valueOf(jp);
		} else if (name.equals("shopBuyer")) {
			this.shopBuyer = OrderReceiverModel.valueOf(jp);
		} else
			super.parseObject(jp, name);
	}

	@Override
	protected void parseArray(JsonParser jp, String name) throws JsonParseException, IOException {
		if (name.equals("orderItems")) {
			JacksonIterater.iterateArray(jp, new OrderGoodsItemsIterator(this, jp));
		} else if (name.equals("shopBankAccounts")) {
			JacksonIterater.iterateArray(jp, new ShopBankAccountsIterator(this, jp));
		} else
			super.parseArray(jp, name);
	}

	@Override
	protected void parseValue(JsonParser jp, String name) throws JsonParseException, IOException {
		if (name.equals("created")) {
			this.created = NumericUtils.valueOfLong(jp.getText());
		} else if (name.equals("updated")) {
			this.updated = NumericUtils.valueOfLong(jp.getText());
		} else if (name.equals("deliveryFee")) {
			this.deliveryFee = NumericUtils.valueOfDouble(jp.getText());
		} else if (name.equals("discount")) {
			this.discount = NumericUtils.valueOfDouble(jp.getText());
		} else if (name.equals("id")) {
			this.id = NumericUtils.valueOfLong(jp.getText());
		} else if (name.equals("memo")) {
			this.memo = jp.getText();
		} else if (name.equals("orderNumber")) {
			this.orderNumber = jp.getText();
		} else if (name.equals("orderStatusId")) {
			this.orderStatusId = NumericUtils.valueOfLong(jp.getText());
		} else if (name.equals("totalPrice")) {
			this.totalPrice = NumericUtils.valueOfDouble(jp.getText());
		} else if (name.equals("trackingCompany")) {
			this.trackingCompany = jp.getText();
		} else if (name.equals("trackingId")) {
			this.trackingId = jp.getText();
		} else if (name.equals("trackingStatus")) {
			this.trackingStatus = jp.getText();
		} else if (name.equals("trackingCompanyKey")) {
			this.trackingCompanyKey = jp.getText();
		} else if (name.equals("trackingIdRegisterType")) {
			this.trackingIdRegisterType = jp.getText();
		} else
			super.parseValue(jp, name);
	}

	public static OrderModel valueOf(JsonParser jp) throws JsonParseException, IOException {
		OrderModel model = new OrderModel();
		model.populate(jp);
		return model;
	}

	@Override
	public int compareTo(OrderModel another) {
		
		if(this.id > another.id) {
			return 1;
		} else if (this.id < another.id) {
			return -1;
		} else {
			return 0;
		}
	}
}
