/*
 * Pairs each user-activity tab with its fragment tag and class; the order matters, because the
 * host uses each constant's ordinal as its tab index.
 */
package com.linecorp.lineec.android.app.fragment.user;

import android.support.v4.app.Fragment;

public enum UserActivityTabsNestedFragment$TabType {
	LIKED(UserActivityLikedListFragment.TAG, UserActivityLikedListFragment.class),
	FOLLOWING(UserActivityFollowListFragment.TAG, UserActivityFollowListFragment.class);

	public String tag;
	public Class<? extends Fragment> klass;

	private UserActivityTabsNestedFragment$TabType(String tag, Class<? extends Fragment> klass) {
		this.tag = tag;
		this.klass = klass;
	}
}
