/*
 * Keeps one process-wide StaticInfoHolder$StaticInfoModel in a static field, loading it lazily on
 * first access from JSON in shared preferences and falling back to an empty model. Each setter
 * replaces one field of that cached model and then calls saveIfLoaded. Saving clones the model and
 * hands the snapshot to StaticInfoSaveTask on the DISK executor, so the disk work runs off the
 * caller's thread.
 */
package com.linecorp.lineec.android.framework.account;

import android.text.TextUtils;

import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModel;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.helper.BadgeHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.util.List;

import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

import unnamed.StaticInfoSaveTask;

public class StaticInfoHolder {
	public static final String TAG = StaticInfoHolder.class.getName();
	private static final LecLog.Loggable logger = LecLog.newLogger(TAG);

	/**
	 * Null until the first getOrCreateModel call; after that it always refers to a loaded or
	 * default model.
	 */
	private static StaticInfoHolder$StaticInfoModel m_staticInfo = null;

	private StaticInfoHolder() {
	};

	/**
	 * The first getOrCreateModel call may trigger a load; the badge is passed to BadgeHelper
	 * rather than stored in the cached model.
	 */
	public static void setRegisteredUserInfo(RegisteredUserModel registeredUser) {
		getOrCreateModel().myShop = registeredUser.shop;
		getOrCreateModel().myInfo = registeredUser.convertUserModel();
		getOrCreateModel().orderStatus = registeredUser.orderStatuses;

		BadgeHelper.updateBadgeWithModel(registeredUser.badge);

		saveIfLoaded();
	}

	public static void setMyInfo(UserModel myInfo) {
		getOrCreateModel().myInfo = myInfo;
		saveIfLoaded();
	}

	public static UserModel getMyInfo() {
		return getOrCreateModel().myInfo;
	}

	public static void setMyShop(ShopModel myShop) {
		getOrCreateModel().myShop = myShop;
		saveIfLoaded();
	}

	public static ShopModel getMyShop() {
		return getOrCreateModel().myShop;
	}

	public static void setOrderStatus(List<OrderStatusModel> orderStatus) {
		getOrCreateModel().orderStatus = orderStatus;
		saveIfLoaded();
	}

	public static List<OrderStatusModel> getOrderStatus() {
		return getOrCreateModel().orderStatus;
	}

	public static void setBadgeCountInfo(PushBadgeModel badgeCountInfo) {
		getOrCreateModel().badgeCountInfo = badgeCountInfo;
		saveIfLoaded();
	}

	public static PushBadgeModel getBadgeCountInfo() {
		return getOrCreateModel().badgeCountInfo;
	}

	public static void clear() {
		getOrCreateModel().clear();
		saveIfLoaded();
	}

	/**
	 * Logs a warning and skips saving when no model is cached; otherwise it delegates to save.
	 */
	private static void saveIfLoaded() {
		if (m_staticInfo == null) {
			logger.w("StaticInfoHolder.setStaticInfo(null). return.");
			return;
		}

		save();
	}

	/**
	 * Cloning gives the background task a snapshot that later setter calls cannot change.
	 */
	public static void save() {
		StaticInfoHolder$StaticInfoModel model = getOrCreateModel().clone();
		ExecutorPool.DISK.execute(new StaticInfoSaveTask(model));
	}

	/**
	 * Two checks are needed because load returns null both when nothing is stored and when parsing
	 * fails; in either case a default model is created and cached.
	 */
	private static StaticInfoHolder$StaticInfoModel getOrCreateModel() {
		if (m_staticInfo == null) {
			m_staticInfo = load();
		}

		if (m_staticInfo == null) {
			m_staticInfo = new StaticInfoHolder$StaticInfoModel();
		}
		return m_staticInfo;
	}

	/**
	 * Reads the string stored under the TAG key in the STATIC_INFO_SET preferences. An empty
	 * string means nothing was saved and gives null, and any exception is printed, which also
	 * returns null.
	 */
	public static StaticInfoHolder$StaticInfoModel load() {
		StaticInfoHolder$StaticInfoModel model = null;
		try {
			String jsonText = SharedPrefUtils.open(SharedPrefKey.STATIC_INFO_SET).getString(TAG, "");

			if (! TextUtils.isEmpty(jsonText)) {
				model = GoogleHttpClient.fromJsonString(jsonText, StaticInfoHolder$StaticInfoModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return model;
	}

	/**
	 * Compares against the cached shop, which getOrCreateModel guarantees exists.
	 */
	public static boolean isMyShop(long shopId) {
		ShopModel myShop = getMyShop();
		return myShop.id == shopId;
	}
}
