/*
 * Shop sales states; the fragment saves them by ordinal, and only NORNAL shows the share menu.
 */
package com.linecorp.lineec.android.app.fragment.promotion;

public enum PromotionMainFragment$ShopSalseStatus {
	NORNAL, STOP_ONE_WEEK, STOP_THREE_DAYS
}
