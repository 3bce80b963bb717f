/*
 * Lists the drawer menu entries, each pairing an icon drawable with a title string resource, with
 * declaration order fixing each ordinal.
 */
package unnamed;

import com.linecorp.lineec.android.R;

public enum DrawerMenuItem {
	LOGIN(R.drawable.drawer_menu_item_4, R.string.drawer_menu_item_13),
	SETTING(R.drawable.drawer_menu_item_9, R.string.seller_setting_fragment_init_view),
	MY_LIKES(R.drawable.drawer_menu_item_3, R.string.drawer_menu_item_15),
	RECENTLY_VIEWED(R.drawable.drawer_menu_item_10, R.string.drawer_menu_item_16),
	PURCHASED_ORDERS(R.drawable.drawer_menu_item_6, R.string.drawer_menu_item_18),
	PROMPT_PAY(R.drawable.drawer_menu_item_7, R.string.drawer_menu_item_20),
	LUCKY_PRICE(R.drawable.drawer_menu_item_5, R.string.drawer_menu_item_14),
	/**
	 * MANAGE_ORDERS reuses PURCHASED_ORDERS's icon, so the two differ only by title.
	 */
	MANAGE_ORDERS(R.drawable.drawer_menu_item_6, R.string.drawer_menu_item_17),
	SEND_PROMOTION(R.drawable.drawer_menu_item_8, R.string.drawer_menu_item_19),
	BANK_ACCOUNTS(R.drawable.drawer_menu_item, R.string.drawer_menu_item_12),
	BLOCKED_USERS(R.drawable.drawer_menu_item_2, R.string.drawer_menu_item_11);

	/**
	 * The fields are public and not final, so a write to them changes that constant for every
	 * user.
	 */
	public int iconRes;
	public int titleRes;

	DrawerMenuItem(int iconRes, int titleRes) {
		this.iconRes = iconRes;
		this.titleRes = titleRes;
	}
}
