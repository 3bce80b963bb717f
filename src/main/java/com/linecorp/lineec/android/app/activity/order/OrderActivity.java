/*
 * Runs the order screen that creates a new order or shows and edits an existing one, for the
 * seller or the buyer side as chosen by viewType. restoreParam or restoreInstanceState fill the
 * fields from the intent or from saved state. onCreate then builds the OrderMainController, draws
 * the edit types and sends a server query for the make and view types. Click handlers open helper
 * screens whose results come back through onActivityResult by request code and are merged into
 * order. A view type becomes the matching modify type through toggleModifyMode, and a successful
 * save either returns to a view type in handleOrderResponse or closes the screen for new orders.
 */
package com.linecorp.lineec.android.app.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendAddressActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.order.OrderMainController;
import com.linecorp.lineec.android.controller.order.OrderPaymentInfoController.BankAccountViewHolder;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;
import com.linecorp.lineec.android.data.model.order.OrderMemoAndFlagRequestModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.order.OrderModelRequest;
import com.linecorp.lineec.android.data.model.order.OrderModelResponse;
import com.linecorp.lineec.android.data.model.order.OrderNewModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.data.type.OrderViewType;
import com.linecorp.lineec.android.data.type.TrackingIdRegisterType;
import com.linecorp.lineec.android.data.type.TrackingType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.Patterns;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.TrackingCompanyDialogListener;
import unnamed.OrderDeleteDialogListener;
import unnamed.OrderFinishResultListener;
import unnamed.OrderLoadResultListener;
import unnamed.OrderReloadResultListener;
import unnamed.OrderDetailLoadListener;
import unnamed.ShopBuyerLoadListener;
import unnamed.OrderEditCancelDialogListener;
import unnamed.OrderNewResultListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * State lives in plain fields that the handlers change directly. After changing order, viewType or
 * selectedStatusId, a handler asks mainController to redraw, and calls
 * supportInvalidateOptionsMenu when the action bar items may change.
 */
public class OrderActivity extends BaseFragmentActivity {

	/**
	 * Goods passed with the intent for a new order. restoreParam has already added it to order, so
	 * onCreate only uses it as a sign that the goods list must be drawn.
	 */
	private GoodsModel goods;
	private OrderModel order;
	/**
	 * Snapshot taken by toggleModifyMode when editing starts. If cloning throws, it is the same
	 * reference as order. It is saved across restarts and read through getOriginOrder.
	 */
	private OrderModel originOrder;
	/**
	 * In this class it is only assigned through setNewOrder and read through getNewOrder.
	 */
	private OrderNewModel newOrder;
	private ShopModel shop;
	/**
	 * Current screen mode, which changes at runtime: toggleModifyMode turns view into modify, and
	 * a preview result or a save response turns edit back into view. A check on it is only valid
	 * at the moment it runs.
	 */
	private OrderViewType viewType;
	/**
	 * Taken from the shop extra when one is given, otherwise from the shopId extra. In seller edit
	 * mode it is replaced by the user's own shop.
	 */
	private long shopId;
	/**
	 * Starts from the buyerId extra, but an order extra overrides it with order.buyer.id.
	 */
	private long buyerId;
	/**
	 * Status picked in the status popup. It can differ from order.orderStatusId until the order is
	 * saved, and hasStatusChanged reports exactly that difference.
	 */
	private long selectedStatusId;
	/**
	 * Memo text restored from saved state only in seller edit mode; onCreate writes it back into
	 * the memo field.
	 */
	private String orderMemo;

	/** 채팅에서 사용하는 주문페이지인지 **/
	private boolean fromChat;
	private OrderMainController mainController;
	private LecThumbImageDrawableFactory thumbDrawableFactory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// viewType and fromChat are read here but not assigned in onCreate. The assignments shown
		// are in restoreParam and restoreInstanceState, so one of them has to have run before this
		// line, or viewType is null.
		ThemeHelper.setBaseTheme(this, (fromChat || viewType.isSellerSide()) ? StaticInfoHolder$Mode.SELLER : StaticInfoHolder$Mode.BUYER);

		setContentView(R.layout.activity_order);

		thumbDrawableFactory = new LecThumbImageDrawableFactory(this);
		manageDrawableFactory(thumbDrawableFactory);
		mainController = new OrderMainController(this);

		// 언어 변경시 activity 재시작 하지 않음.
		enableRestartActivityForSetLocale = false;

		// The chat color takes precedence over the seller shop theme, so a seller order opened
		// from chat gets the chat color.
		if (fromChat) {
			ActionBarHelper.setBackgroundColorResource(this, R.color.bg_order_from_chat);
		} else if (viewType.isSellerSide()) {
			ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
		}

		OrderActivity.this.updateTitle();
		mainController.init(viewType, thumbDrawableFactory);
		// Only edit types are drawn here, and only seller edit passes the selected status. View
		// types are not drawn in this method; they only start the GET_ORDER query below.
		if (viewType.isSellerEditMode()) {
			mainController.updateAllView(order, viewType, selectedStatusId);
		} else if (viewType.isBuyerEditMode()) {
			mainController.updateAllView(order, viewType);
		}

		// Runs after updateAllView, so the restored memo is the last text this method writes into
		// the field.
		if (viewType.isSellerEditMode() && StringUtils.isNotBlank(orderMemo)) {
			mainController.setMemoEditText(orderMemo);
		}

		if (goods != null) {
			mainController.updateGoodsInfo(order, viewType);
		}

		// Only seller make and the two view types query the server. Buyer make, the modify types
		// and any other type work from the data already in order.
		switch (viewType) {
			case TYPE_SELLER_MAKE :
				DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.GET_NEW_ORDER).setActivity(this)
					.setQuery(String.valueOf(buyerId)).create(), new OrderNewResultListener(this, this));
				break;

			case TYPE_BUYER_VIEW :
			case TYPE_SELLER_VIEW :
				// An order id of 0 skips the detail request.
				if (order.id != 0) {
					DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.GET_ORDER).setActivity(this)
						.setPath(String.valueOf(order.id)).setSeller(viewType.isSellerSide()).create(),
						new OrderDetailLoadListener(this, this, this));
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume can run before mainController exists, hence the guard. Only the drawables are
		// refreshed, not the order data.
		if ( mainController != null ) {
			mainController.updateOnlyDrawable( order, viewType );
		}
	}

	@Override
	protected void restoreParam(Intent intent) {
		// A missing fromChat extra means true. For example, an intent from makeNewOrder carries no
		// fromChat, so the screen opens with fromChat true and the chat-colored action bar.
		fromChat = intent.getBooleanExtra("fromChat", true);
		buyerId = intent.getLongExtra("buyerId", 0);
		viewType = OrderViewType.fromValue(intent.getIntExtra("type", 0));
		order = intent.getParcelableExtra("order");
		// Without an order extra an empty OrderModel is used, so later code can read order fields
		// without null checks.
		if (order == null) {
			order = new OrderModel();
		} else {
			buyerId = order.buyer.id;
		}
		// Starting equal to the order's own status means hasStatusChanged is false until the user
		// picks another one.
		selectedStatusId = order.orderStatusId;

		shop = intent.getParcelableExtra("shop");
		if (shop == null) {
			shopId = intent.getLongExtra("shopId", 0);
			// A seller editing uses their own shop for both shop and shopId, and also sets it on
			// the order.
			if (viewType.isSellerEditMode()) {
				shop = StaticInfoHolder.getMyShop();
				order.shop = shop;
				shopId = shop.id;
			}
		} else {
			shopId = shop.id;
		}

		// make from goods;
		goods = intent.getParcelableExtra("goods");
		// The passed goods becomes the first order item of a new order.
		if (goods != null) {
			order.addOrderGoodsItem(OrderGoodsModel.newOrderGoodsModel(goods));
		}
	}

	/**
	 * The dialer opens only in the two view types. Any other type returns after the blank check,
	 * without logging. The last ClickLogger argument marks the seller side.
	 */
	public void onClickReceiverPhoneNumber(View v) {
		if (order == null) {
			return;
		}

		if (StringUtils.isBlank(order.getReceiverPhoneNumber())) {
			return;
		}

		// click log.
		if (viewType == OrderViewType.TYPE_BUYER_VIEW) {
			ClickLogger.click("orderdetail", "receiverinfo", "phone", false);
		} else if (viewType == OrderViewType.TYPE_SELLER_VIEW) {
			ClickLogger.click("orderdetail", "receiverinfo", "phone", true);
		} else {
			return;
		}

		String phoneNumber = order.getReceiverPhoneNumber();

		final Intent i = new Intent(Intent.ACTION_DIAL);
		i.setData(Uri.parse("tel:" + phoneNumber));
		// ACTION_DIAL only opens the dialer with the number filled in. If no app handles it, the
		// exception is caught and the click does nothing more.
		try {
			startActivity(i);
		} catch (final ActivityNotFoundException e) {
		}
	}

	/**
	 * Follows the same checks as the phone handler. The intent uses the message/rfc822 type, so
	 * email apps can handle it, with the address as the only recipient.
	 */
	public void onClickReceiverEmail(View v) {
		if (order == null) {
			return;
		}

		if (StringUtils.isBlank(order.getReceiverEmail())) {
			return;
		}
		// click log.
		if (viewType == OrderViewType.TYPE_BUYER_VIEW) {
			ClickLogger.click("orderdetail", "receiverinfo", "email", false);
		} else if (viewType == OrderViewType.TYPE_SELLER_VIEW) {
			ClickLogger.click("orderdetail", "receiverinfo", "email", true);
		} else {
			return;
		}
		String emailAddress = order.getReceiverEmail();

		final Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { ( emailAddress ) });
		try {
			startActivity(i);
		} catch (final ActivityNotFoundException e) {
		}
	}

	/**
	 * Works only in view modes, where order.shop is loaded. The shop page is opened for the
	 * order's shop, not for shopId.
	 */
	public void onClickShopProfile(View v) {
		if (viewType.isViewMode() && order != null) {
			// click log.
			ClickLogger.click("orderdetail", "shopinfo", "shoplogo", viewType.isSellerSide());

			startActivity(ShopMainFragmentActivity.createIntentShopMain(this, order.shop));
		}
	}

	public void onClickBuyerProfile(View v) {
		if (viewType.isViewMode() && order != null) {
			// click log.
			ClickLogger.click("orderdetail", "receiverinfo", "buyerthumbnail", viewType.isSellerSide());
			startActivity(UserActivityFragmentActivity.createIntent(this, order.buyer));
		}
	}

	/**
	 * Only a view whose tag is a GoodsModel opens the goods page. Other tags are ignored.
	 */
	public void onClickGoodsItem(View v) {
		if (viewType.isViewMode()) {
			// click log.
			if (v.getTag() != null && v.getTag() instanceof GoodsModel) {
				ClickLogger.click("orderdetail", "items", "anitem", viewType.isSellerSide());
				GoodsModel tGoods = (GoodsModel)v.getTag();
				startActivity(GoodsEndFragmentActivity.createIntentWithGoods(this, order.shop, tGoods));
			}
		}
	}

	/**
	 * The selection result comes back with request code 4100, where the picked goods are appended
	 * to order.
	 */
	public void onClickAddGoods(View v) {
		UIUtils.hideInputMethodIfNeeded(this);
		// clicklog.
		ClickLogger.click("orderdetailedit", "items", "add", viewType.isSellerSide());

		startActivityForResult(GoodsSelectListActivity.createIntent(this, shopId, true, buyerId, fromChat, viewType
			.isSellerSide() ? StaticInfoHolder$Mode.SELLER : StaticInfoHolder$Mode.BUYER), 4100);
	}

	/**
	 * The tag must be an OrderGoodsModel. The row view is removed first, then the item is removed
	 * from order, and only then is initOrderTotalPrice called, so the totals are computed without
	 * the deleted item.
	 */
	public void onClickGoodsDelete(View v) {
		if (v.getTag() != null) {
			// clicklog.
			ClickLogger.click("orderdetailedit", "items", "delete", true);

			OrderGoodsModel tGoods = (OrderGoodsModel) v.getTag();
			mainController.removeExistingGoodsView(tGoods);
			order.removeOrderGoodsItem(tGoods);
			UIUtils.hideInputMethodIfNeeded(this);
			initOrderTotalPrice();
		}
	}

	/**
	 * The tag must be a BankAccountViewHolder. Its item is removed from order, and the payment
	 * section is redrawn from order.
	 */
	public void onClickBankAccountDelete(View v) {
		if (v.getTag() != null) {
			BankAccountViewHolder holder = (BankAccountViewHolder) v.getTag();
			order.removeBankAccountItem(holder.item);
			mainController.updatePaymentInfo(order, viewType);
		}
	}

	/**
	 * Does nothing in seller edit mode. The seller side logs under receiverinfo and the buyer side
	 * under shopinfo, but both open the same chat between order.shop and order.buyer.
	 */
	public void onClickSendMessageToShop(View v) {
		if (!viewType.isSellerEditMode()) {
			if (viewType.isSellerSide()) {
				ClickLogger.click("orderdetail", "receiverinfo", "chat", viewType.isSellerSide());
			} else {
				ClickLogger.click("orderdetail", "shopinfo", "chat", viewType.isSellerSide());
			}
			startActivity(ChatHistoryActivity.createIntentFromOrder(this, order.shop.id, order.buyer.id));
		}
	}

	/**
	 * The log flag is true when the order's shop is the user's own shop.
	 */
	public void onClickCallToShop(View v) {
		if (!viewType.isSellerEditMode()) {
			final Intent i = new Intent(Intent.ACTION_DIAL);
			i.setData(Uri.parse("tel:" + order.shop.phoneNumber));
			try {
				startActivity(i);
			} catch (final ActivityNotFoundException e) {
			}
			ClickLogger.click("orderdetail", "common", "call", shopId == StaticInfoHolder.getMyShop().id);
		}
	}

	/**
	 * The popup receives the current selection, and its result comes back with request code 4161.
	 */
	public void onClickSelectOrderStatus(View v) {
		UIUtils.hideInputMethodIfNeeded(this);

		// clicklog.
		ClickLogger.click("orderdetail", "flag", "setuplables", true);

		startActivityForResult(OrderStatusPopupActivity.createIntent(this, selectedStatusId),
			4161);
	}

	/**
	 * Items are added in the order of TrackingType.values(), so item index i is the constant
	 * values()[i].
	 */
	public void onClickSelectPostOffice(View v) {
		ArrayList<String> trackingCompanies = new ArrayList<>();

		for (TrackingType t : TrackingType.values()) {
			trackingCompanies.add(getString(t.getStringId()));
		}

		String[] dialogItems = trackingCompanies.toArray(new String[trackingCompanies.size()]);

		new AlertDialog.Builder(this)
			.setTitle("")
			.setIcon(null)
			.setItems(dialogItems, new TrackingCompanyDialogListener(this))
			.show();
	}

	/**
	 * toggleModifyMode runs first, so a view screen becomes editable before the picked accounts
	 * return with request code 4098. In modify or make types it changes nothing.
	 */
	public void onClickLoadPaymentAccountInfo(View v) {
		// clicklog.
		if (viewType.isSellerEditMode()) {
			ClickLogger.click("orderdetailedit", "payment", "addabankaccount", true);
		} else {
			ClickLogger.click("orderdetail", "payment", "addabankaccount", true);
		}
		toggleModifyMode();
		startActivityForResult(ChatSendBankAccountActivity.createIntentFromOrder(this, shopId, getFromType()),
			4098);
	}

	/**
	 * The seller side fetches the shop buyer's data for buyerId from the server. The buyer side
	 * opens the address picker, whose result returns with request code 4097.
	 */
	public void onClickLoadReceiverAddressInfo(View v) {
		// clicklog.
		if (viewType.isEditMode()) {
			ClickLogger.click("orderdetailedit", "receiverinfo", "addreceiverinfo", viewType.isSellerSide());
		} else {
			ClickLogger.click("orderdetail", "receiverinfo", "addreceiverinfo", viewType.isSellerSide());
		}
		toggleModifyMode();
		if (viewType.isSellerSide()) {
			DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.SHOP_BUYER).setActivity(this)
				.setPath(String.valueOf(buyerId)).create(), new ShopBuyerLoadListener(this, this, this));
		} else if (viewType.isBuyerSide()) {
			startActivityForResult(ChatSendAddressActivity.createIntentFromOrder(this, viewType.isBuyerSide() ? StaticInfoHolder$Mode.BUYER
				: StaticInfoHolder$Mode.SELLER, getFromType()), 4097);
		}
	}

	/**
	 * The current order is passed so the delivery screen can start from its tracking data. The
	 * result returns with request code 4099.
	 */
	public void onClickLoadDeliveryInfo(View v) {
		// clicklog.
		if (viewType.isEditMode()) {
			ClickLogger.click("orderdetailedit", "shipping", "addtrackinginfo", viewType.isSellerSide());
		} else {
			ClickLogger.click("orderdetail", "shipping", "addtrackinginfo", viewType.isSellerSide());
		}
		toggleModifyMode();
		FromType fromType = fromChat ? FromType.ORDER_IN_CHAT : FromType.ORDER;
		startActivityForResult(ChatSendDeliveryInfoActivity.createIntentFromOrder(this, shopId, buyerId, order,
			fromType), 4099);
	}


	/**
	 * Opens the barcode scanner. Its text comes back in the SCAN_RESULT extra with request code
	 * 4130.
	 */
	public void onClickBarcodeImage(View v) {
		startActivityForResult(new Intent(this, CaptureActivity.class), 4130);
	}

	/**
	 * Nothing is deleted here; the decision goes to OrderDeleteDialogListener after the user
	 * answers.
	 */
	public void onClickDeleteOrder(View v) {
		UIUtils.showYesOrNoAlertDialog( this, R.string.common_delete_order, new OrderDeleteDialogListener(this), true );
	}

	/**
	 * Every item is hidden first, and then each type shows its own. Seller make and modify get
	 * preview and complete, seller view gets edit and a conditional save, buyer view gets edit,
	 * and buyer make and modify get complete. Any other type shows none.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBarHelper.registerActivityMenu(this, R.menu.activity_order, menu);

		MenuItem menuItemComplete = menu.findItem(R.id.action_complete);
		MenuItem menuItemEdit = menu.findItem(R.id.action_edit);
		MenuItem menuItemSearch = menu.findItem(R.id.action_order_search);
		MenuItem menuItemSave = menu.findItem(R.id.action_order_save);

		menuItemComplete.setVisible(false);
		menuItemEdit.setVisible(false);
		menuItemSearch.setVisible(false);
		menuItemSave.setVisible(false);

		switch (viewType) {
			case TYPE_SELLER_MAKE :
			case TYPE_SELLER_MODIFY :
				menuItemSearch.setVisible(true);
				menuItemComplete.setVisible(true);
				break;

			case TYPE_SELLER_VIEW :
				// Save appears only while the memo or the selected status differs from the loaded
				// order. Handlers that change these call supportInvalidateOptionsMenu to
				// re-evaluate it.
				if (hasMemoChanged() || hasStatusChanged()) {
					menuItemSave.setVisible(true);
				}
				menuItemEdit.setVisible(true);
				break;

			case TYPE_BUYER_VIEW :
				menuItemEdit.setVisible(true);
				break;

			case TYPE_BUYER_MAKE :
			case TYPE_BUYER_MODIFY :
				menuItemComplete.setVisible(true);
				break;
		}

		updateTitle();
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Make types get the new title, modify types the edit title, and every other type the detail
	 * title. The seller styling follows the same fromChat-or-seller rule as the theme in onCreate.
	 */
	private void updateTitle() {
		boolean isSellerActionBar = fromChat || viewType.isSellerSide();
		switch (viewType) {
			case TYPE_SELLER_MAKE :
			case TYPE_BUYER_MAKE :
				ThemeHelper.setTitleWithTheme(this, isSellerActionBar, R.string.goods_title_order_new);
				break;

			case TYPE_SELLER_MODIFY :
			case TYPE_BUYER_MODIFY :
				ThemeHelper.setTitleWithTheme(this, isSellerActionBar, R.string.goods_title_order_edit);
				break;

			default :
				ThemeHelper.setTitleWithTheme(this, isSellerActionBar, R.string.goods_title_order_detail);
				break;
		}
	}

	/**
	 * Always false on the buyer side, because only sellers pick a status.
	 */
	private boolean hasStatusChanged() {
		return !viewType.isBuyerSide() && order.orderStatusId != selectedStatusId;
	}

	/**
	 * Compares the memo field text with the stored memo. Before mainController exists, this
	 * reports no change.
	 */
	private boolean hasMemoChanged() {
		return !viewType.isBuyerSide()
			&& mainController != null
			&& !mainController.getMemoEditText().equals(order.memo);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		UIUtils.hideInputMethodIfNeeded(this);

		switch (item.getItemId()) {
			case R.id.action_complete: // save
				// clicklog.
				ClickLogger.click("orderdetailedit", "actionbar", "save", viewType.isSellerSide());
				onClickMakeOrderCompleteButton(null);
				break;
			case R.id.action_order_search: {
				// makeOrderForPreview is called on order before the checks read order's items and
				// total. An empty goods list is reported before a negative total. The preview's
				// result returns with request code 4162.
				mainController.makeOrderForPreview(order);
				boolean valid = true;
				// 상품 리스트가 비었거나 총액이 음수일때 alert;
				if (order.orderItems.isEmpty()) {
					UIUtils.showCommonDialog(this, R.string.error_required_goods);
					valid = false;
				} else if (order.getCurrentTotalPrice() < 0) {
					UIUtils.showCommonDialog(this, R.string.error_total_price);
					valid = false;
				}

				if (valid) {
					startActivityForResult(
						OrderPreviewActivity.createIntentForOrder(this, order, OrderViewType.TYPE_PREVIEW, fromChat),
						4162);
				}
				break;
			}
			case R.id.action_order_save:
				// Saves only the status and the memo, through PUT_ORDER_FLAG_MEMO_V2, and only in
				// seller view. The full order is not sent.
				long orderId = order.id;
				String memo = mainController.getMemoEditText();
				long orderStatusId = selectedStatusId;

				if (viewType == OrderViewType.TYPE_SELLER_VIEW) {
					DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.PUT_ORDER_FLAG_MEMO_V2)
						.setPath(String.valueOf(orderId))
						.setContent(new OrderMemoAndFlagRequestModel(orderStatusId, memo)).create(),
						new OrderLoadResultListener(this, this, this));
				}
				break;
			case R.id.action_edit:
				// clicklog.
				ClickLogger.click("orderdetail", "actionbar", "edit", viewType.isSellerSide());
				toggleModifyMode();
				break;
		}

		// The super call runs for every item, handled or not.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only view types switch, for example TYPE_SELLER_VIEW to TYPE_SELLER_MODIFY. Every other type
	 * returns at once without a snapshot or a redraw, so calling this again while editing is
	 * harmless.
	 */
	private void toggleModifyMode() {
		if (viewType == OrderViewType.TYPE_SELLER_VIEW) {
			viewType = OrderViewType.TYPE_SELLER_MODIFY;
		} else if (viewType == OrderViewType.TYPE_BUYER_VIEW) {
			viewType = OrderViewType.TYPE_BUYER_MODIFY;
		} else {
			return;
		}

		mainController.initLayout(viewType);
		try {
			// Snapshot taken before editing starts. If cloning is not supported, originOrder is
			// order itself and follows later edits.
			originOrder = order.clone();
		} catch (CloneNotSupportedException e) {
			originOrder = order;
		}
		mainController.updateAllViewWithOutMemo(order, viewType, selectedStatusId);
		// Rebuilds the menu so the edit item gives way to the complete item.
		supportInvalidateOptionsMenu();
	}

	/**
	 * Reached from the complete menu item with a null view, so v is not used. View types other
	 * than seller view send nothing.
	 */
	public void onClickMakeOrderCompleteButton(View v) {
		OrderModelRequest request = null;

		if (viewType.isEditMode()) {
			if (viewType.isSellerEditMode()) {
				request = mainController.makeOrderRequest(buyerId, order);
			} else {
				request = mainController.makeOrderRequestForBuyer(buyerId, order);
			}

			if (validateRequest(request)) {
				submitRequest(request);
			}
		} else if (viewType == OrderViewType.TYPE_SELLER_VIEW) {
			// In seller view the request is built from the loaded order, with the picked status
			// and the current memo text added on top.
			request = new OrderModelRequest(order);
			request.orderStatusId = selectedStatusId;
			request.memo = mainController.getMemoEditText();
			if (validateRequest(request)) {
				submitRequest(request);
			}
		}
	}

	/**
	 * Checks run in a fixed order; the first failure shows its dialog and the rest are skipped.
	 * Every receiver field must be non-null, since length() is called on each.
	 */
	private boolean validateRequest(OrderModelRequest request) {
		boolean valid = true;
		if (request.items.isEmpty()) { // 상품이 하나 이상 있어야함.
			UIUtils.showCommonDialog(this, R.string.error_required_goods);
			valid = false;
		} else if (order.getCurrentTotalPrice() < 0) {
			UIUtils.showCommonDialog(this, R.string.error_total_price);
			valid = false;
		} else if (request.receiverName.length() > 50) {
			UIUtils.showErrorDialog(this, String.format("%s. %s",
				getResources().getString(R.string.in_receiver_name), getResources().getString(R.string.literal_order_variable_number,50)), null, false);
			valid = false;
		} else if ((request.receiverPhoneNumber.length() > 0) && !Patterns.PHONE.matcher(request.receiverPhoneNumber).matches()) {
			UIUtils.showErrorDialog(this, R.string.error_incorrect_phone_number, null);
			valid = false;
		} else if (request.receiverPhoneNumber.length() > 20) {
			UIUtils.showErrorDialog(this,
				String.format("%s. %s",
					getResources().getString(R.string.error_incorrect_phone_number),
					getResources().getString(R.string.literal_order_variable_number, 20)), null, false);
			valid = false;
		} else if ((request.receiverEmail.length() > 0) && !Patterns.EMAIL_ADDRESS.matcher(request.receiverEmail).matches()) {
			UIUtils.showErrorDialog(this, R.string.error_incorrect_email, null);
			valid = false;
		} else if (request.receiverEmail.length() > 50) {
			UIUtils.showErrorDialog(this,
				String.format("%s. %s",
					getResources().getString(R.string.error_incorrect_email),
					getResources().getString(R.string.literal_order_variable_number, 50)), null, false);
			valid = false;
		} else if (request.receiverZipCode.length() > 5) {
			UIUtils.showErrorDialog(this,
				String.format("%s. %s",
					getResources().getString(R.string.in_receiver_postcode),
					getResources().getString(R.string.literal_order_variable_number, 5)), null, false);
			valid = false;
		} else if (request.receiverAddress.length() > 200) {
			UIUtils.showErrorDialog(this,
				String.format("%s. %s",
					getResources().getString(R.string.in_receiver_address),
					getResources().getString(R.string.literal_order_variable_number, 200)), null, false);
			valid = false;
		}
		return valid;
	}

	/**
	 * A new order, seller- or buyer-made, is created with MAKE_ORDER. Modify types and the seller
	 * view update the existing order through MODIFY_ORDER, addressed by order.id.
	 */
	private void submitRequest(OrderModelRequest request) {
		// Both edit types and seller view reach the server. The reply goes to
		// OrderReloadResultListener.
		if (viewType.isEditMode() || viewType == OrderViewType.TYPE_SELLER_VIEW) {
			ApiAccess access = new ApiAccess();
			ApiParam param = null;

			if (viewType.isMakeType()) { // 신규 주문 만들기.
				param = new ApiParam$Builder(ApiParam$Raw.MAKE_ORDER).setContent(request).setActivity(this).create();
			} else if (viewType == OrderViewType.TYPE_SELLER_MODIFY || viewType == OrderViewType.TYPE_BUYER_MODIFY
				|| viewType == OrderViewType.TYPE_SELLER_VIEW) {
					param = new ApiParam$Builder(ApiParam$Raw.MODIFY_ORDER).setContent(request)
						.setPath(String.valueOf(order.id)).setActivity(this).create();
				}
			DataProvider.query(access, param, new OrderReloadResultListener(this, this, this));
		}
	}

	/**
	 * Recomputes the shop and order figures from order, using the picked status rather than the
	 * saved one.
	 */
	public void initOrderTotalPrice() {
		mainController.updateShopNOrderNumber(order, viewType, selectedStatusId);
	}

	/**
	 * fromChat true gives ORDER_IN_CHAT, otherwise ORDER. onClickLoadDeliveryInfo computes the
	 * same value inline.
	 */
	private FromType getFromType() {
		return fromChat ? FromType.ORDER_IN_CHAT : FromType.ORDER;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 배송 정보 화면에서 돌아올 때 언어 변경에 따른 재시작 하지 않음.
		if (requestCode == 4099) {
			enableRestartActivityForSetLocale = false;
		}

		// Each picked goods item becomes a new order item appended after the existing ones. After
		// the goods view is updated, the totals are recomputed.
		if (requestCode == 4100 && resultCode == RESULT_OK && data != null) {
			List<GoodsModel> selectedGoodsList = GoodsSelectListActivity
				.getSelectedList(data);
			for (GoodsModel tGoods : selectedGoodsList) {
				order.addOrderGoodsItem(OrderGoodsModel.newOrderGoodsModel(tGoods));
			}
			mainController.updateGoodsInfo(order, viewType, false);
			initOrderTotalPrice();
		} else if (requestCode == 4161 && resultCode == RESULT_OK && data != null) {
			long statusId = data.getLongExtra("selectedStatusId", 0);
			// A status id of 0 is treated as no choice and ignored. Otherwise the menu is rebuilt
			// so the seller view can show save.
			if (statusId != 0) {
				selectedStatusId = statusId;
				mainController.updateFlagOnly(order, viewType, selectedStatusId);
				supportInvalidateOptionsMenu();
			}
		} else if (requestCode == 4097) {
			UserAddressModel model = ChatSendAddressActivity.getSelectedItem(data);
			if (model != null) {
				order.shopBuyer.userAddress = model;
				mainController.updateReceiverInfo(order.shopBuyer, viewType);
			}
		} else if (requestCode == 4098 && resultCode == RESULT_OK && data != null) {
			// The picked list replaces the order's whole bank account list rather than adding to
			// it.
			ArrayList model = data.getParcelableArrayListExtra("selectedBankAccountList");
			if (model != null) {
				order.shopBankAccounts = model;
				mainController.updatePaymentInfo(order, viewType);
			}
		} else if (requestCode == 4162 && resultCode == RESULT_OK && data != null) {
			// The order returned by the preview replaces the current one, and an edit type drops
			// back to its view type. Its status becomes the selection, so no status change is
			// pending.
			order = data.getParcelableExtra("order");
			if ( order != null ) {
				if ( viewType.isSellerEditMode() ) {
					viewType = OrderViewType.TYPE_SELLER_VIEW;
				} else if ( viewType.isBuyerEditMode() ) {
					viewType = OrderViewType.TYPE_BUYER_VIEW;
				}
				selectedStatusId = order.orderStatusId;
				mainController.initLayout( viewType );
				mainController.updateAllView(order, viewType, selectedStatusId);
				supportInvalidateOptionsMenu();
			}
		} else if (requestCode == 4099 && resultCode == RESULT_OK && data != null) {
			// Only the four tracking fields are copied from the returned model; everything else in
			// order stays as edited.
			OrderModel deliveryModel = ChatSendDeliveryInfoActivity.getModel(data);
			if (order != null) {
				order.trackingCompanyKey = deliveryModel.trackingCompanyKey;
				order.trackingCompany = deliveryModel.trackingCompany;
				order.trackingId = deliveryModel.trackingId;
				order.trackingIdRegisterType = deliveryModel.trackingIdRegisterType;
				mainController.updateDeliveryInfo(order, viewType);
			}
		} else if (requestCode == 4130 && resultCode == RESULT_OK && data != null) {
			// The scanned text becomes the tracking id, marked with the AUTO register type.
			String barcode = data.getStringExtra("SCAN_RESULT");
			order.trackingId = barcode;
			order.trackingIdRegisterType = TrackingIdRegisterType.AUTO.getType();
			mainController.updateDeliveryInfo(order, viewType);
		}
	}

	/**
	 * handler for save, restore state.
	 */
	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
		// selectedStatusId and orderMemo are read only in seller edit mode, mirroring what
		// saveInstanceState writes. In other modes they keep their field defaults.
		if (savedInstanceState != null) {
			order = savedInstanceState.getParcelable("order");
			originOrder = savedInstanceState.getParcelable("originOrder");
			shop = savedInstanceState.getParcelable("shop");
			viewType = OrderViewType.fromValue(savedInstanceState.getInt("orderViewType"));
			shopId = savedInstanceState.getLong("shopId");
			buyerId = savedInstanceState.getLong("buyerId");
			fromChat = savedInstanceState.getBoolean("fromChat");

			if (viewType.isSellerEditMode()) {
				selectedStatusId = savedInstanceState.getLong("selectedStatusId");
				orderMemo = savedInstanceState.getString("orderMemo");
			}
		}
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
		// shop is written only when present, so a restore can read it back as null.
		outState.putParcelable("order", order);
		outState.putParcelable("originOrder", originOrder);
		if (shop != null) {
			outState.putParcelable("shop", shop);
		}
		outState.putInt("orderViewType", viewType.getValue());
		outState.putLong("shopId", shopId);
		outState.putLong("buyerId", buyerId);
		outState.putBoolean("fromChat", fromChat);

		if (viewType.isSellerEditMode()) {
			outState.putLong("selectedStatusId", selectedStatusId);
			// The memo is taken from the live field, so unsaved typing survives a restart and is
			// put back by onCreate.
			outState.putString("orderMemo", mainController.getMemoEditText());
		}
	}

	@Override
	public void onBackPressed() {
		// Asks for confirmation while any edit type is open or while a seller has an unsaved
		// status or memo. The decision is handed to OrderEditCancelDialogListener.
		if (viewType.isEditMode() || hasStatusChanged() || hasMemoChanged()) {
			UIUtils.showYesOrNoAlertDialog(this, R.string.dialog_msg_confirm_cancel_order_editing,
				new OrderEditCancelDialogListener(this), false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Opens a seller-made new order. The intent carries no fromChat extra, so restoreParam treats
	 * it as from chat.
	 */
	public static void makeNewOrder(Activity activity, long shopId, long buyerId) {
		activity.startActivity(createIntentForOrder(activity, shopId, buyerId));
	}

	public static void startOrderActivity(Activity activity, OrderModel order, ShopModel shop, OrderViewType viewType, boolean fromChat) {
		// The caller gets its result with request code 8052.
		activity.startActivityForResult(createIntentForOrder(activity, order, shop, viewType, fromChat), 8052);
	}

	/**
	 * Create New Order Activity.
	 */
	public static Intent createIntentForOrder(Context context, long shopId, long buyerId) {
		// No order extra is set, so restoreParam creates an empty order and keeps this buyerId.
		Intent i = new Intent(context, OrderActivity.class);
		i.putExtra("shopId", shopId);
		i.putExtra("buyerId", buyerId);
		i.putExtra("type", OrderViewType.TYPE_SELLER_MAKE.getValue());
		return i;
	}

	/**
	 * Create New Order with Goods Model.
	 */
	public static Intent createIntentWithGoods(Context context, long shopId, long buyerId, GoodsModel goods) {
		// Adds the goods to the new-order intent. restoreParam turns it into the first order item.
		Intent i = createIntentForOrder(context, shopId, buyerId);
		i.putExtra("goods", (Parcelable) goods);
		return i;
	}

	/**
	 * createIntent for Order.
	 */
	public static Intent createIntentForOrder(Context context, OrderModel order, ShopModel shop, OrderViewType orderViewType) {
		// Short form that always sets fromChat to true.
		return createIntentForOrder(context, order, shop, orderViewType, true);
	}

	/**
	 * Short form that always sets fromChat to true. Without a shop extra, restoreParam takes
	 * shopId from the extra instead.
	 */
	public static Intent createIntentForOrder(Context context, OrderModel order, long shopId, OrderViewType orderViewType) {
		return createIntentForOrder(context, order, shopId, orderViewType, true);
	}

	public static Intent createIntentForOrder(Context context, OrderModel order, ShopModel shop, OrderViewType orderViewType, boolean fromChat) {
		Intent i = new Intent(context, OrderActivity.class);
		i.putExtra("order", (Parcelable) order);
		i.putExtra("shop", (Parcelable) shop);
		i.putExtra("type", orderViewType.getValue());
		i.putExtra("fromChat", fromChat);
		return i;
	}

	public static Intent createIntentForOrder(Context context, OrderModel order, long shopId, OrderViewType orderViewType, boolean fromChat) {
		Intent i = new Intent(context, OrderActivity.class);
		i.putExtra("order", (Parcelable) order);
		i.putExtra("shopId", shopId);
		i.putExtra("type", orderViewType.getValue());
		i.putExtra("fromChat", fromChat);
		return i;
	}

	/**
	 * Ignores a missing response or result. A make type closes the screen. Any other type switches
	 * to a view type, for example TYPE_BUYER_MODIFY to TYPE_BUYER_VIEW and TYPE_SELLER_MODIFY or
	 * TYPE_SELLER_VIEW to TYPE_SELLER_VIEW, then redraws everything from the returned order. The
	 * options menu is not rebuilt here.
	 */
	public static void handleOrderResponse(OrderActivity activity,
			OrderModelResponse response) {
		if (response != null && response.result != null) {
			activity.order = response.result;
			if (activity.order != null) {
				if (activity.viewType.isMakeType()) {
					activity.finish();
				} else {
					if (activity.viewType.isBuyerEditMode()) {
						activity.viewType = OrderViewType.TYPE_BUYER_VIEW;
					} else {
						activity.viewType = OrderViewType.TYPE_SELLER_VIEW;
					}
					// The saved status becomes the selection, so hasStatusChanged turns false
					// after the save.
					activity.selectedStatusId = activity.order.orderStatusId;
					activity.mainController.initLayout( activity.viewType );
					activity.mainController.updateAllView(
							activity.order,
							activity.viewType,
							activity.selectedStatusId);
				}
			}
		}
	}

	/**
	 * These static accessors only read or assign the private fields; none of them redraws views or
	 * rebuilds the menu.
	 */
	public static OrderModel getOrder(
			OrderActivity activity) {
		return activity.order;
	}

	/**
	 * The assigned order is also returned to the caller.
	 */
	public static OrderModel setOrder(
			OrderActivity activity, OrderModel order) {
		return activity.order = order;
	}

	public static OrderViewType setViewType(
			OrderActivity activity, OrderViewType viewType) {
		return activity.viewType = viewType;
	}

	public static void setSelectedStatusId(
			OrderActivity activity, long selectedStatusId) {
		activity.selectedStatusId = selectedStatusId;
	}

	public static OrderNewModel setNewOrder(
			OrderActivity activity, OrderNewModel newOrder) {
		return activity.newOrder = newOrder;
	}

	public static OrderViewType getViewType(
			OrderActivity activity) {
		return activity.viewType;
	}

	public static OrderMainController getMainController(
			OrderActivity activity) {
		return activity.mainController;
	}

	/**
	 * Sends ORDER_CANCEL for the current order id, with OrderFinishResultListener handling the
	 * reply.
	 */
	public static void cancelOrder(
			OrderActivity activity) {
		DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.ORDER_CANCEL).setPath(
				String.valueOf(activity.order.id)).create(),
				new OrderFinishResultListener(activity, activity,
						activity));
	}

	public static OrderNewModel getNewOrder(
			OrderActivity activity) {
		return activity.newOrder;
	}

	public static long getSelectedStatusId(
			OrderActivity activity) {
		return activity.selectedStatusId;
	}

	/**
	 * Gives outside code the same view-to-modify switch as the edit menu item, with the same no-op
	 * for types that are not view types.
	 */
	public static void triggerModifyMode(
			OrderActivity activity) {
		activity.toggleModifyMode();
	}

	public static OrderModel getOriginOrder(
			OrderActivity activity) {
		return activity.originOrder;
	}
}
