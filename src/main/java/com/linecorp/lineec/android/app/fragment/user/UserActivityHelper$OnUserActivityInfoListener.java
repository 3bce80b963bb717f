package com.linecorp.lineec.android.app.fragment.user;

import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

/**
 * Told by a user activity tab (liked goods, followed shops) what its last response said about the
 * user: the user, the user's own shop (may be empty) and the pick and follow counts.
 */
public interface UserActivityHelper$OnUserActivityInfoListener {
	void onUpdateUserActivityInfo(UserModel user, ShopModel shop, int likeCount, int followedCount);
}
