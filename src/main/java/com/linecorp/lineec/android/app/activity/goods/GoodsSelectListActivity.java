/*
 * Lets the user pick goods from a shop's item list and returns them to the caller as a "goodsList"
 * parcelable list. restoreParam reads the launch extras, and onCreate acts on them. Chat or seller
 * mode picks the theme and the action-bar colour. The values also go to GoodsSelectListController,
 * which receives both list views and provides the selection. Items are fetched page by page
 * through DataProvider with a cursor. The mode ordinal is the only value saved across recreation.
 */
package com.linecorp.lineec.android.app.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.controller.goods.GoodsSelectListController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import java.util.ArrayList;

import unnamed.GoodsSelectApiListener;
import unnamed.GoodsSelectFooterListener;
import unnamed.GoodsSelectLoadRunnable;
import unnamed.GoodsSelectMoreItemsListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class GoodsSelectListActivity extends BaseFragmentActivity {

	/**
	 * Used when the launch intent has no "maxCount". Only the first createIntent overload sets
	 * that extra, so chat launches get 10.
	 */
	public static final int DEFAULT_MAX_COUNT = 10;

	private GoodsSelectListController controller;

	private LecThumbImageDrawableFactory thumbImageFactory;

	private LecObservableListViewEx primaryListView;
	private LecObservableListViewEx secondaryListView;

	/**
	 * Both listeners are built during field initialisation, with this activity as their argument,
	 * before onCreate runs.
	 */
	private LecObservableListViewEx.OnLastItemVisibleListener primaryScrollListener = new GoodsSelectMoreItemsListener(this);
	private LecObservableListViewEx.OnLastItemVisibleListener secondaryScrollListener = new GoodsSelectFooterListener(this);

	private long shopId;
	private long chatId;
	private boolean offGoodsSelectTabs;
	private boolean fromChat;
	private int maxCount;
	private StaticInfoHolder$Mode mode;

	/**
	 * These static methods expose private fields and loadItems(true) to code outside this class
	 * that holds the activity.
	 */
	public static long getShopId(GoodsSelectListActivity activity) {
		return activity.shopId;
	}

	public static long getChatId(GoodsSelectListActivity activity) {
		return activity.chatId;
	}

	public static GoodsSelectListController getController(GoodsSelectListActivity activity) {
		return activity.controller;
	}

	public static LecObservableListViewEx getPrimaryListView(GoodsSelectListActivity activity) {
		return activity.primaryListView;
	}

	public static void loadNextItems(GoodsSelectListActivity activity) {
		activity.loadItems(true);
	}

	public static LecObservableListViewEx getSecondaryListView(GoodsSelectListActivity activity) {
		return activity.secondaryListView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// fromChat and mode come from restoreParam, which must already have run; when either
		// condition holds, true is passed to both theme helpers.
		ThemeHelper.setBaseTheme(this, fromChat || this.mode == StaticInfoHolder$Mode.SELLER);
		ThemeHelper.setTitleWithTheme(this, fromChat || this.mode == StaticInfoHolder$Mode.SELLER,  R.string.banner_item_select_title);

		// Chat colouring wins when fromChat and seller mode both hold.
		if (fromChat) {
			ActionBarHelper.setBackgroundColorResource(this, R.color.chat_bg);
		} else if (this.mode == StaticInfoHolder$Mode.SELLER) {
			ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
		}

		setContentView(R.layout.activity_goods_select_list);

		thumbImageFactory = new LecThumbImageDrawableFactory(this);
		manageDrawableFactory(thumbImageFactory);

		// primaryListView is bound to select_list_listview2 and secondaryListView to
		// select_list_listview1. The controller receives both views, so they must be looked up
		// before it is built.
		primaryListView = (LecObservableListViewEx) findViewById(R.id.select_list_listview2);
		secondaryListView = (LecObservableListViewEx) findViewById(R.id.select_list_listview1);

		controller = new GoodsSelectListController(
				this, maxCount, thumbImageFactory, primaryListView, secondaryListView, primaryScrollListener, secondaryScrollListener, shopId, fromChat);

		// offGoodsSelectTabs true gives GoodsTabType.CHAT, and false gives OFF_TABS.
		controller.initUI(offGoodsSelectTabs ? GoodsSelectListController.GoodsTabType.CHAT : GoodsSelectListController.GoodsTabType.OFF_TABS);

		// With offGoodsSelectTabs set, a GoodsSelectLoadRunnable runs on a new thread in addition
		// to the first item page loaded next.
		if (offGoodsSelectTabs) {
			new Thread(new GoodsSelectLoadRunnable(this)).start();
		}

		loadItems(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void restore() {

	}

	@Override
	public void release() {

	}

	@Override
	protected void restoreParam(Intent intent) {

		// Missing extras fall back to 0, false or DEFAULT_MAX_COUNT; the mode ordinal falls back
		// to BUYER.
		shopId = intent.getLongExtra("shopId", 0L);
		chatId = intent.getLongExtra("chatId", 0L);
		offGoodsSelectTabs = intent.getBooleanExtra("offGoodsSelectTabs", false);
		fromChat = intent.getBooleanExtra("fromChat", false);
		maxCount = intent.getIntExtra("maxCount", DEFAULT_MAX_COUNT);
		this.mode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal())];
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
		this.mode = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
		outState.putInt("where", this.mode.ordinal());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		ActionBarHelper.registerActivityMenu(this, R.menu.activity_goods_select_list_destination, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.made_selectlistdest:
				ArrayList<GoodsModel> selectedItems = controller.getSelectedItems();

				// With nothing selected, a toast is shown and the screen stays open; the click log
				// below is written in both cases.
				if (selectedItems.size() > 0) {
					Intent returnIntent = new Intent();
					returnIntent.putParcelableArrayListExtra("goodsList", selectedItems);
					setResult(RESULT_OK, returnIntent);
					finish();
				} else {
					ToastEx.show("None Selected Goods Item");
				}
				// The log category depends on fromChat: "chatroom" for chat launches and
				// "orderdetailedit" otherwise.
				if (fromChat) {
					ClickLogger.click("chatroom", "attachemntsitems", "done", StaticInfoHolder.isMyShop(shopId));
				} else {
					ClickLogger.click("orderdetailedit", "itemsselectitems", "done", StaticInfoHolder.isMyShop(shopId));
				}
				break;
		}

		return super.onOptionsItemSelected(item);
	}


	private void loadItems(boolean nextCursor) {

		// A first load starts at cursor 0; later pages use the controller's next cursor.
		long cursor = nextCursor ? controller.getNextCursor() : 0;

		// The request goes to GET_SHOP_ITEMS with shopId as the path, and the cursor string plus
		// 20 as query values. The activity is passed to GoodsSelectApiListener in all three
		// activity positions, together with nextCursor.
		DataProvider.query(
				new ApiAccess(),
				new ApiParam$Builder(ApiParam$Raw.GET_SHOP_ITEMS)
						.setPath(String.valueOf(shopId))
						.setQuery(String.valueOf(cursor), 20)
						.setActivity(this)
						.create(),
				new GoodsSelectApiListener(this, this, this, nextCursor));
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Returns null when data is null or carries no "goodsList".
	 */
	public static ArrayList<GoodsModel> getSelectedList(Intent data) {

		ArrayList<GoodsModel> selectedList = null;
		if (data != null) {
			selectedList = data.getParcelableArrayListExtra("goodsList");
		}
		return selectedList;
	}

	/**
	 * Non-chat launch: it sets maxCount but leaves offGoodsSelectTabs and fromChat false and
	 * chatId at 0.
	 */
	public static Intent createIntent(Context context, long shopId, int maxCount, StaticInfoHolder$Mode mode) {

		Intent intent = new Intent(context, GoodsSelectListActivity.class);
		intent.putExtra("shopId", shopId);
		intent.putExtra("maxCount", maxCount);
		intent.putExtra("where", mode.ordinal());
		return intent;
	}

	/**
	 * Chat launch shortcut: fromChat is true and maxCount is not set, so DEFAULT_MAX_COUNT
	 * applies.
	 */
	public static Intent createIntent(Context context, long shopId, boolean isOffGoodsSelectTabs, long chatId, StaticInfoHolder$Mode mode) {

		return createIntent(context, shopId, isOffGoodsSelectTabs, chatId, true, mode);
	}

	public static Intent createIntent(Context context, long shopId, boolean isOffGoodsSelectTabs, long chatId, boolean fromChat, StaticInfoHolder$Mode mode) {

		Intent intent = new Intent(context, GoodsSelectListActivity.class);
		intent.putExtra("shopId", shopId);
		intent.putExtra("offGoodsSelectTabs", isOffGoodsSelectTabs);
		intent.putExtra("chatId", chatId);
		intent.putExtra("fromChat", fromChat);
		intent.putExtra("where", mode.ordinal());
		return intent;
	}
}
