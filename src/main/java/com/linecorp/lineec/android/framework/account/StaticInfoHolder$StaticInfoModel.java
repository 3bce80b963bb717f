/*
 * Holds the signed-in account's user, shop, order-status list and badge counts, mapped to JSON
 * through the @Key fields and passed around as a Parcelable. The Parcel constructor must read
 * values in the same order writeToParcel writes them: user, shop, typed status list, badge. Both
 * constructors first fill all four fields with fresh defaults, and clone builds a new model from
 * copies of each part.
 */
package com.linecorp.lineec.android.framework.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StaticInfoModelCreator;

public class StaticInfoHolder$StaticInfoModel extends BaseModel implements Parcelable, Serializable, Cloneable {
	private static final long serialVersionUID = 8195430898220785625L;

	public static final Parcelable.Creator<StaticInfoHolder$StaticInfoModel> CREATOR = new StaticInfoModelCreator();

	@Key
	UserModel myInfo;

	@Key
	ShopModel myShop;

	@Key
	List<OrderStatusModel> orderStatus;

	@Key
	PushBadgeModel badgeCountInfo;

	public StaticInfoHolder$StaticInfoModel() {
		initDefaults();
	}

	private void initDefaults() {
		myInfo = new UserModel();
		myShop = new ShopModel();
		orderStatus = new ArrayList<OrderStatusModel>();
		badgeCountInfo = new PushBadgeModel();
	}

	public void clear() {
		initDefaults();
	}

	/**
	 * initDefaults has to run first because readTypedList fills an existing list and needs the
	 * non-null list it creates.
	 */
	public StaticInfoHolder$StaticInfoModel(Parcel in) {
		initDefaults();
		myInfo = UserModel.class.cast(in.readValue(UserModel.class.getClassLoader()));
		myShop = ShopModel.class.cast(in.readValue(ShopModel.class.getClassLoader()));
		in.readTypedList(orderStatus, OrderStatusModel.CREATOR);
		badgeCountInfo = PushBadgeModel.class.cast(in.readValue(PushBadgeModel.class.getClassLoader()));
	}

	@Override
	public StaticInfoHolder$StaticInfoModel clone() {
		StaticInfoHolder$StaticInfoModel model = new StaticInfoHolder$StaticInfoModel();
		model.myInfo = myInfo.clone();
		model.myShop = myShop.clone();
		model.orderStatus = new ArrayList<OrderStatusModel>();
		for (OrderStatusModel status : orderStatus) {
			model.orderStatus.add(status.clone());
		}
		model.badgeCountInfo = badgeCountInfo.clone();

		return model;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(myInfo);
		out.writeValue(myShop);
		out.writeTypedList(orderStatus);
		out.writeValue(badgeCountInfo);
	}
}
