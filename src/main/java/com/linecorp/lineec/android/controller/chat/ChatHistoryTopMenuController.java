package com.linecorp.lineec.android.controller.chat;

import com.linecorp.lineec.android.view.dialog.LecDialog$Builder;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.github.mrengineer13.snackbar.SnackBar;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivityAccessible;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryCategoryActivity;
import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoListActivity;
import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.BuyerInfoActivity;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.AutoReplyModel;
import com.linecorp.lineec.android.data.model.block.BlockedRequestModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.linecorp.lineec.android.view.dialog.LecDialog;

import unnamed.TopMenuTouchListener;
import unnamed.UnblockResultListener;
import unnamed.BlockResultListener;
import unnamed.BlockConfirmResultListener;
import unnamed.UpdateBlockedTask;
import unnamed.ReportBuyerResultListener;
import unnamed.AutoReplyDialogClickListener;
import unnamed.ChatShopInfoResultListener;
import unnamed.AutoReplyResultListener;
import unnamed.TopMenuActionAClickListener;
import unnamed.TopMenuActionBClickListener;
import unnamed.TopMenuActionCClickListener;
import unnamed.TopMenuActionDClickListener;
import unnamed.TopMenuActionEClickListener;
import unnamed.TopMenuActionFClickListener;
import unnamed.TopMenuActionGClickListener;
import unnamed.ResetBlockResultListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * Controller of the top menu of {@link ChatHistoryActivity}
 */
public class ChatHistoryTopMenuController extends AbsViewGroupController {

	/** The corresponding shop ID */
	private long shopId;

	/** The corresponding chat room ID */
	private long roomId;

	/** The corresponding buyer ID */
	private long buyerId;

	/** An object that represents values of the auto reply record */
	private AutoReplyModel autoReplyModel = new AutoReplyModel();

	/**
	 * Map for displaying resources. The map key consists of the view ID,
	 * and the map value consists of resource ID of image and string for
	 * the text view.
	 *
	 * @see #initUI()
	 */
	private SparseArray<Integer[]> itemResources;

	/** Tells whether the chat partner is blocked or not */
	private boolean blocked;

	/** Tells whether the popup top menu view is being shown on screen or not */
	private boolean visible;

	/** Snack bar hidden together with the top menu */
	private SnackBar snackBar;

	/**
	 * Constructor
	 *
	 * @param activity The parent activity
	 * @param shopId The corresponding shop ID
	 * @param roomId The corresponding chat room ID
	 * @param buyerId The corresponding buyer ID
	 */
	public ChatHistoryTopMenuController(BaseFragmentActivity activity, long shopId,
			long roomId, long buyerId) {
		// The whole menu lives in this root view; every item view below is looked up inside it.
		super(activity, R.id.chathistory_top_menu);

		this.shopId = shopId;
		this.roomId = roomId;
		this.buyerId = buyerId;

		//Count item index to set map values.
		int itemIndex = 0;

		try {
			// The map belongs to this controller and describes its own layout. Each entry holds
			// {drawable, caption string}. Both shop
			// types end up with six slots, item0 to item5.
			itemResources = new SparseArray<Integer[]>();

			/*
			 * Show the buyer info caption for user's own shop,
			 * otherwise the shop info caption.
			 */
			if (StaticInfoHolder.isMyShop(this.shopId)) {
				// Slot 0 always holds the info item. Only the caption differs: buyer info for the
				// user's own shop, shop info otherwise.
				itemResources.put(getItemViewId(itemIndex),
						new Integer[]{R.drawable.chat_history_top_menu_controller_3, R.string.chat_history_top_menu_controller_9});
			} else {
				itemResources.put(getItemViewId(itemIndex),
						new Integer[]{R.drawable.chat_history_top_menu_controller_3, R.string.chat_history_top_menu_controller_15});
			}
			itemIndex++;

			/*
			 * Show this menu item only when it is a partner shop.
			 */
			if (!StaticInfoHolder.isMyShop(this.shopId)) {
				// This partner-only slot shifts every later item down by one. initUI repeats the
				// same isMyShop test so its positional walk stays aligned with this layout.
				itemResources.put(getItemViewId(itemIndex),
						new Integer[]{R.drawable.chat_history_top_menu_controller_6, R.string.chat_history_top_menu_controller_14});
				itemIndex++;
			}

			//Show common menu items
			itemResources.put(getItemViewId(itemIndex),
					new Integer[]{R.drawable.chat_history_top_menu_controller_4, R.string.chat_history_top_menu_controller_13});
			itemIndex++;
			itemResources.put(getItemViewId(itemIndex),
					new Integer[]{R.drawable.chat_history_top_menu_controller_7, R.string.chat_history_top_menu_controller_11});
			itemIndex++;
			itemResources.put(getItemViewId(itemIndex),
					new Integer[]{R.drawable.chat_history_top_menu_controller_5, R.string.chat_history_top_menu_controller_12});
			itemIndex++;
			itemResources.put(getItemViewId(itemIndex),
					new Integer[]{R.drawable.chat_history_top_menu_controller_2, R.string.chat_history_top_menu_controller_8});
			itemIndex++;

			/*
			 * Show the auto reply menu item only when it is user's own shop.
			 */
			if (StaticInfoHolder.isMyShop(this.shopId)) {
				// For the user's own shop the common items occupy item1 to item4, so this lands on
				// item5.
				itemResources.put(getItemViewId(itemIndex),
						new Integer[]{R.drawable.chat_history_top_menu_controller, R.string.chat_history_top_menu_controller_10});
			}

			initUI();
		} catch (NullActivityException e) {
			LOGGER.w(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void initUI() throws NullActivityException {
		//Set the touch listener of the popup holder
		getRootView().findViewById(R.id.background).setOnTouchListener(new TopMenuTouchListener(this));

		snackBar = new SnackBar(getActivity());

		// Only icons and captions are set here. Click listeners are bound below by position.
		for (int i = 0; i < itemResources.size(); i++) {
			int key = itemResources.keyAt(i);
			TextView textView = (TextView) getRootView().findViewById(key);
			int resId = itemResources.get(key)[0];
			int stringid = itemResources.get(key)[1];
			textView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
			textView.setText(stringid);
		}

		// SparseArray.keyAt walks keys in ascending order, not insertion order. This positional
		// binding matches the order used in the constructor only while the itemN view IDs increase
		// with N.
		int keyIndex = 0;

		int key = itemResources.keyAt(keyIndex);
		TextView textView = (TextView) getRootView().findViewById(key);
		textView.setOnClickListener(new TopMenuActionAClickListener(this));
		keyIndex++;

		/*
		 * If the partner shop is not user's own shop,
		 * its extra item is always shown on second place.
		 */
		if (!StaticInfoHolder.isMyShop(shopId)) {
			key = itemResources.keyAt(keyIndex);
			textView = (TextView) getRootView().findViewById(key);
			textView.setOnClickListener(new TopMenuActionBClickListener(this));
			keyIndex++;
		}

		//Add item set
		key = itemResources.keyAt(keyIndex);
		textView = (TextView) getRootView().findViewById(key);
		textView.setOnClickListener(new TopMenuActionCClickListener(this));
		keyIndex++;

		key = itemResources.keyAt(keyIndex);
		textView = (TextView) getRootView().findViewById(key);
		textView.setOnClickListener(new TopMenuActionDClickListener(this));
		keyIndex++;

		key = itemResources.keyAt(keyIndex);
		textView = (TextView) getRootView().findViewById(key);
		textView.setOnClickListener(new TopMenuActionEClickListener(this));
		keyIndex++;

		//Block/unblock menu item
		key = itemResources.keyAt(keyIndex);
		textView = (TextView) getRootView().findViewById(key);
		textView.setOnClickListener(new TopMenuActionFClickListener(this));
		keyIndex++;

		//Set auto reply menu for my shop
		if (StaticInfoHolder.isMyShop(shopId)) {
			key = itemResources.keyAt(keyIndex);
			textView = (TextView) getRootView().findViewById(key);
			textView.setOnClickListener(new TopMenuActionGClickListener(this));
		}
	}

	/**
	 * Method to set the auto reply model
	 * @param autoReplyModel Auto reply model
	 */
	public void setAutoReplyModel(AutoReplyModel autoReplyModel) {
		this.autoReplyModel = autoReplyModel;
	}

	/** @return Resource ID mapping {@link View} ID of each item */
	private int getItemViewId(int index) throws NullActivityException {
		String idStr = "id/item" + index; // "type/entry" form: the leading @ is not read by every resource table
		return getActivity().getResources().getIdentifier(
				idStr, null, getActivity().getPackageName());
	}

	/** Hide top menu */
	public void hide() {
		getRootView().setVisibility(View.GONE);

		// snackBar is null when initUI was skipped because the activity was missing.
		if (snackBar != null) {
			snackBar.hide();
		}
		visible = false;
	}

	/** @return Whether top menu popup is shown now */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Toggle top menu popup
	 */
	public void toggle() {
		if (visible) {
			hide();
		} else {
			// The auto reply model can be replaced through setAutoReplyModel while the menu is
			// hidden, so the icon is refreshed before each show.
			updateAutoReplyIcon();
			getRootView().setVisibility(View.VISIBLE);
            visible = true;
		}
	}

	/**
	 * Update image icon of auto reply menu item.
	 */
	private void updateAutoReplyIcon() {
		// The item is found by its caption resource rather than by slot, because its position
		// depends on the shop type. Partner-shop menus have no such entry, so the loop changes
		// nothing for them.
		if (autoReplyModel != null) {
			for (int i = 0; i < itemResources.size(); i++) {
				//Find view about auto reply image icon
				if (itemResources.valueAt(i)[1] == R.string.chat_history_top_menu_controller_10) {
					TextView itemView = (TextView) getRootView().findViewById(itemResources.keyAt(i));
					int color = itemView.getTextColors().getDefaultColor();
					// A registered reply (id > 0) that is switched off is drawn at alpha 102 of
					// 255, about 40%. No registered reply, or an active one, is drawn fully
					// opaque.
					if (autoReplyModel.id > 0 && !autoReplyModel.used) {
						itemView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chat_history_top_menu_controller, 0, 0);
						itemView.setTextColor(Color.argb(102,
								Color.red(color), Color.green(color),
								Color.blue(color)));
					} else {
						itemView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chat_history_top_menu_controller_update_auto_reply_icon, 0, 0);
						itemView.setTextColor(Color.argb(255,
								Color.red(color), Color.green(color),
								Color.blue(color)));
					}
				}
			}
		}
	}

	/** Toggle block/unblock menu item caption */
	public void setBlock(boolean blocked) {
		this.blocked = blocked;

		// The block item is matched by either caption, because this method rewrites the view's
		// caption. The map entry keeps its initial value.
		for (int i = 0; i < itemResources.size(); i++) {
			if (itemResources.valueAt(i)[1] == R.string.chat_history_top_menu_controller_8
					|| itemResources.valueAt(i)[1] == R.string.chat_history_top_menu_controller_set_block_2) {
				TextView itemView = (TextView) getRootView().findViewById(itemResources.keyAt(i));
				int color = itemView.getTextColors().getDefaultColor();
				// Blocked shows the first caption at full alpha. Unblocked swaps the icon and
				// caption and dims the text to alpha 102.
				if (blocked) {
					itemView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chat_history_top_menu_controller_2, 0, 0);
					itemView.setText(R.string.chat_history_top_menu_controller_8);
					itemView.setTextColor(Color.argb(255,
							Color.red(color), Color.green(color),
							Color.blue(color)));
				} else {
					itemView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chat_history_top_menu_controller_set_block, 0, 0);
					itemView.setText(R.string.chat_history_top_menu_controller_set_block_2);
					itemView.setTextColor(Color.argb(102,
							Color.red(color), Color.green(color),
							Color.blue(color)));
				}
			}
		}
	}

	/**
	 * Returns its argument so a caller can assign and use the snack bar in one expression.
	 */
	public static SnackBar setSnackBar(ChatHistoryTopMenuController controller, SnackBar snackBar) {
		controller.snackBar = snackBar;
		return snackBar;
	}

	/** Open buyer info for user's own shop, otherwise query the partner shop info */
	public static void showInfo(ChatHistoryTopMenuController controller) throws NullActivityException {
		// The own-shop branch opens buyer info directly. The partner branch fetches shop info, and
		// ChatShopInfoResultListener handles the result. The menu is hidden in both cases.
		if (StaticInfoHolder.isMyShop(controller.shopId)) {
			ClickLogger.click("actionbar", "actionbaradditionalinfo", "buyerinfo", false);
			controller.getActivity().startActivity(
					BuyerInfoActivity.createIntent(controller.getActivity(), controller.shopId, controller.buyerId));
		} else {
			ClickLogger.click("actionbar", "actionbaradditionalinfo", "shopinfo", true);
			DataProvider.query(new ApiAccess(),
					new ApiParam$Builder(ApiParam$Raw.SHOP_INFO).setPath(String.valueOf(controller.shopId))
							.setActivity(controller.getActivity()).create(),
					new ChatShopInfoResultListener(controller, controller.getActivity()));
		}
		controller.hide();
	}

	public static void updateBlocked(ChatHistoryTopMenuController controller, boolean blocked) {
		// Runs on the disk executor, off the calling thread.
		ExecutorPool.DISK.execute(new UpdateBlockedTask(controller, blocked));
	}

	public static void showShopReview(ChatHistoryTopMenuController controller) throws NullActivityException {
		ShopModel model = new ShopModel();
		model.id = controller.shopId;
		controller.getActivity().startActivity(
				ShopMainFragmentActivity.createIntentShopReview(controller.getActivity(), model));
		controller.hide();
		ClickLogger.click("chatroom", "actionbaradditionalinfo", "reviews", StaticInfoHolder.isMyShop(controller.shopId));
	}

	public static void showPhotoList(ChatHistoryTopMenuController controller) throws NullActivityException {
		// The hosting activity must implement ChatHistoryActivityAccessible, or this cast throws
		// ClassCastException.
		ChatHistoryActivityAccessible accessible = (ChatHistoryActivityAccessible) controller.getActivity();
		Intent intent = ChatPhotoListActivity.createIntent(controller.getActivity(), controller.shopId,
				controller.buyerId, String.valueOf(controller.roomId), accessible.getChatName());
		controller.getActivity().startActivity(intent);
		controller.hide();
		ClickLogger.click("actionbar", "actionbaradditionalinfo", "photos", StaticInfoHolder.isMyShop(controller.shopId));
	}

	public static void showCategory(ChatHistoryTopMenuController controller) throws NullActivityException {
		ChatHistoryActivityAccessible accessible = (ChatHistoryActivityAccessible) controller.getActivity();
		controller.getActivity().startActivity(
				ChatHistoryCategoryActivity.createIntentFromChatRoom(controller.getActivity(),
						controller.shopId, controller.roomId, controller.buyerId, accessible.getChatName(),
						accessible.getProfileImage(), accessible.getShopProfileImageStatus()));
		controller.hide();
		ClickLogger.click("actionbar", "actionbaradditionalinfo", "sortbybtn", StaticInfoHolder.isMyShop(controller.shopId));
	}

	/** Report the buyer directly for user's own shop, otherwise query the partner shop info first */
	public static void report(ChatHistoryTopMenuController controller) throws NullActivityException {
		if (StaticInfoHolder.isMyShop(controller.shopId)) {
			// Precondition: the hosting activity must be a ChatHistoryActivity.
			ChatHistoryActivityAccessible accessible = (ChatHistoryActivity) controller.getActivity();
			controller.getActivity().startActivity(
					ReportActivity.createIntentFromChatSeller(controller.getActivity(),
							accessible.getProfileImage(), accessible.getChatName(), controller.buyerId));
		} else {
			// Progress is shown before the asynchronous shop-info query. ReportBuyerResultListener
			// receives the result.
			controller.getActivity().showProgress();
			DataProvider.query(new ApiAccess(),
					new ApiParam$Builder(ApiParam$Raw.SHOP_INFO).setPath(String.valueOf(controller.shopId))
							.setQuery(0, 0).create(),
					new ReportBuyerResultListener(controller));
		}
		controller.hide();
		ClickLogger.click("chatroom", "actionbaradditionalinfo", "report", StaticInfoHolder.isMyShop(controller.shopId));
	}

	/** Unblock the partner when blocked, otherwise block it by chat name */
	public static void toggleBlock(ChatHistoryTopMenuController controller) throws NullActivityException {
		// Unblocking addresses the partner by ID: the buyer for the user's own shop, the shop
		// otherwise.
		if (controller.blocked) {
			if (StaticInfoHolder.isMyShop(controller.shopId)) {
				DataProvider.query(new ApiAccess(),
						new ApiParam$Builder(ApiParam$Raw.DEL_BLOCKED_USER).setQuery(String.valueOf(controller.buyerId))
								.create(),
						new ResetBlockResultListener(controller, controller.getActivity(), controller.getActivity()));
				ClickLogger.click("chatroom", "blockusers", "unblock", true);
			} else {
				DataProvider.query(new ApiAccess(),
						new ApiParam$Builder(ApiParam$Raw.DEL_BLOCKED_SHOP).setQuery(String.valueOf(controller.shopId))
								.create(),
						new UnblockResultListener(controller, controller.getActivity(), controller.getActivity()));
				ClickLogger.click("chatroom", "blockshops", "unblock");
			}
		} else {
			// Blocking addresses the partner by chat name. This cast requires the activity to be a
			// ChatHistoryActivity.
			String chatName = ((ChatHistoryActivity) controller.getActivity()).getChatName();
			if (StaticInfoHolder.isMyShop(controller.shopId)) {
				DataProvider.query(new ApiAccess(),
						new ApiParam$Builder(ApiParam$Raw.PUT_BLOCKED_USER_BY_NAME)
								.setContent(BlockedRequestModel.newRequestByName(chatName)).create(),
						new BlockResultListener(controller, controller.getActivity(), controller.getActivity()));
				ClickLogger.click("chatroom", "blockusers", "block", true);
			} else {
				DataProvider.query(new ApiAccess(),
						new ApiParam$Builder(ApiParam$Raw.PUT_BLOCKED_SHOP_BY_NAME)
								.setContent(BlockedRequestModel.newRequestByName(chatName)).create(),
						new BlockConfirmResultListener(controller, controller.getActivity(), controller.getActivity()));
				ClickLogger.click("chatroom", "blockshops", "block", true);
			}
		}
	}

	/** Toggle the registered auto reply, or ask to register one when there is none */
	public static void toggleAutoReply(ChatHistoryTopMenuController controller) throws NullActivityException {
		// id > 0 means a reply is registered. Otherwise the user is offered to register one.
		if (controller.autoReplyModel.id > 0L) {
			// The local flag is flipped before the request, so the model and any icon refresh show
			// the new state before the server answers.
			controller.autoReplyModel.used = !controller.autoReplyModel.used;
			ClickLogger.click("actionbar", "actionbarautoreply", controller.autoReplyModel.used ? "on" : "off", true);
			try {
				ApiParam$Raw raw = controller.autoReplyModel.id > 0L
						? ApiParam$Raw.MODIFY_AUTOANSWER : ApiParam$Raw.ADD_AUTOANSWER;
				ApiParam$Builder builder = new ApiParam$Builder(raw).setContent(controller.autoReplyModel)
						.setActivity(controller.getActivity());
				if (controller.autoReplyModel.id > 0L) {
					builder.setPath(String.valueOf(controller.shopId), String.valueOf(controller.autoReplyModel.id));
				} else {
					builder.setPath(String.valueOf(controller.shopId));
				}
				DataProvider.query(new ApiAccess(), builder.create(),
						new AutoReplyResultListener(controller, controller.getActivity()));
			} catch (NullActivityException e) {
				controller.LOGGER.w(e);
			}
		} else {
			try {
				// A null negative listener only dismisses the dialog.
				new LecDialog$Builder(controller.getActivity()).setMessage(R.string.chat_history_top_menu_controller_toggle_auto_reply)
						.setPositiveButton(R.string.chat_history_top_menu_controller_toggle_auto_reply_2, new AutoReplyDialogClickListener(controller))
						.setNegativeButton(R.string.cancel, null)
						.setCancelable(true).show();
			} catch (NullActivityException e) {
				controller.LOGGER.w(e);
			}
		}
	}

	public static long getShopId(ChatHistoryTopMenuController controller) {
		return controller.shopId;
	}

	public static long getBuyerId(ChatHistoryTopMenuController controller) {
		return controller.buyerId;
	}

	public static AutoReplyModel getAutoReplyModel(ChatHistoryTopMenuController controller) {
		return controller.autoReplyModel;
	}

	public static void refreshAutoReplyIcon(ChatHistoryTopMenuController controller) {
		controller.updateAutoReplyIcon();
	}
}
