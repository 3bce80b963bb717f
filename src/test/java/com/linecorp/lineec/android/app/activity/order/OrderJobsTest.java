/*
 * Drives the order screens end to end under Robolectric against the shared replacement servers.
 * Each test builds activities from their own intent factories, clicks menu items or views, and
 * waits with await for background work to land. It then checks the next started intent, the
 * screen's model or rows of the servers' in-memory store. setUp logs in with the seller token and
 * registers shop 11 and three order statuses in StaticInfoHolder, so buyer-side tests switch
 * accounts with login afterwards. Order counts are compared before and after an action, so rows
 * other tests left in the store do not change the result.
 */
package com.linecorp.lineec.android.app.activity.order;

import static com.linecorp.lineec.android.TestScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.zxing.client.android.CaptureActivity;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;
import com.linecorp.lineec.android.app.activity.user.BuyerInfoActivity;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.data.type.OrderListViewType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServers;

/**
 * Orders against the replacement server: seller shop 11 (user 2) and buyer 1 of the seed.
 */
@RunWith(RobolectricTestRunner.class)

public class OrderJobsTest {

    /**
     * The shared servers, kept to count and inspect the rows the app's calls create in the store.
     */
    private ReplacementServers servers;

    @Before
    public void setUp() throws Exception {
        servers = ReplacementServers.shared();
        // LoginFacade is initialised with the application before login() saves any account info
        // into it.
        LoginFacade.init(RuntimeEnvironment.getApplication());
        // English on an English device: BaseFragmentActivity keeps the screen instead of restarting it for the locale
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH);
        // Every test starts as the seller; tests that act as the buyer call login("buyer-token")
        // later, which replaces the saved account.
        login("seller-token");
        ShopModel shop = new ShopModel();
        shop.id = 11;
        // Shop 11 becomes the user's own shop, the shop the intents below pass by id and the
        // seller's order list is opened for.
        StaticInfoHolder.setMyShop(shop);
        List<OrderStatusModel> statuses = new ArrayList<OrderStatusModel>();
        // Status ids 1, 2 and 3 in that order, so index 1 of the stored list is status id 2;
        // statusPopupSavesEditedLabel relabels that entry.
        for (long id = 1; id <= 3; id++) {
            OrderStatusModel status = new OrderStatusModel();
            status.statusId = id;
            status.color = "1EC35A";
            statuses.add(status);
        }
        StaticInfoHolder.setOrderStatus(statuses);
    }

    /**
     * The access token expires 3,600,000 ms, one hour, after now, which is long enough for any
     * single test.
     */
    private static void login(String token) {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid", token, System.currentTimeMillis() + 3600000L, "refresh"));
    }

    /**
     * Reads the size of the "orders" table while holding the store's lock, the same lock the test
     * takes when it edits a row directly.
     */
    private int orderCount() {
        synchronized (servers.store) {
            return servers.store.table("orders").size();
        }
    }

    /** Buyer 1's order of goods 1001, made through the API as the order form sends it. */
    private static OrderModel buyersOrder() throws Exception {
        // One order item of goods 1001 at price 590, so the made order totals 590; buyerId 1 is
        // set on the request.
        OrderModel sheet = new OrderModel();
        sheet.addOrderGoodsItem(com.linecorp.lineec.android.data.model.order.OrderGoodsModel.newOrderGoodsModel(goods(1001, 590)));
        com.linecorp.lineec.android.data.model.order.OrderModelRequest request =
                com.linecorp.lineec.android.data.model.order.OrderModelRequest.newOrderModelRequest(sheet);
        request.buyerId = 1;
        // Sends MAKE_ORDER synchronously through TestScreens.call and returns the response's
        // result, the created order with its server id, which tests then look up.
        return ((com.linecorp.lineec.android.data.model.order.OrderModelResponse) com.linecorp.lineec.android.TestScreens.call(
                new ApiParam$Builder(ApiParam$Raw.MAKE_ORDER).setContent(request))).result;
    }

    /**
     * Only id, price and title are set, for example goods(1001, 590) gives the title "goods 1001".
     */
    private static GoodsModel goods(long id, double price) {
        GoodsModel g = new GoodsModel();
        g.id = id;
        g.price = price;
        g.title = "goods " + id;
        return g;
    }

    /** The seller makes an order from goods, previews and sends it; the buyer lists it. */
    @Test
    public void sellerMakesOrderThroughPreviewAndBuyerListsIt() throws Exception {
        // Shop 11 and buyer 1; the same factory with buyer 4 is used below for a buyer without a
        // stored address.
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.createIntentWithGoods(RuntimeEnvironment.getApplication(), 11, 1, goods(1001, 590))).setup().get();
        // The new order appears after setup returns, so the test waits for it before touching the
        // menu.
        await(() -> OrderActivity.getNewOrder(order) != null);
        // This menu item starts the preview screen, as the assertion on the next started intent
        // checks.
        shadowOf(order).clickMenuItem(R.id.action_order_search);
        Intent preview = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderPreviewActivity.class.getName(), preview.getComponent().getClassName());

        // Counted just before sending, so exactly one new row is expected afterwards.
        int before = orderCount();
        final OrderPreviewActivity sheet = Robolectric.buildActivity(OrderPreviewActivity.class, preview).setup().get();
        // A null view is passed as the clicked view; completion is detected by the result intent
        // the preview sets.
        sheet.onClickMakeOrderCompleteButton(null);
        await(() -> shadowOf(sheet).getResultIntent() != null);
        assertEquals(before + 1, orderCount());
        OrderModel made = shadowOf(sheet).getResultIntent().getParcelableExtra("order");
        assertEquals(1, made.orderItems.size());
        // One item at 590 gives a total of 590, checked with a tolerance of 0.001 because the
        // total is a double.
        assertEquals(590d, made.getCurrentTotalPrice(), 0.001);

        // The same order must reach both sides: first the buyer's list with no shop, then the
        // seller's list for its own shop.
        login("buyer-token");
        final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.createIntentForOrderList(
                RuntimeEnvironment.getApplication(), null, OrderListViewType.TYPE_BUYER_VIEW_ALL, StaticInfoHolder$Mode.BUYER)).setup().get();
        await(() -> OrderListActivity.getOrderList(list) != null && !OrderListActivity.getOrderList(list).items.isEmpty());
        // Index 0 must be the order just made, so both lists are expected to put the newest order
        // first even when other tests left orders behind.
        assertEquals(made.id, OrderListActivity.getOrderList(list).items.get(0).id);

        login("seller-token");
        final OrderListActivity manage = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.createIntentForOrderList(
                RuntimeEnvironment.getApplication(), StaticInfoHolder.getMyShop(), OrderListViewType.TYPE_SELLER_VIEW_ALL, StaticInfoHolder$Mode.SELLER)).setup().get();
        await(() -> OrderListActivity.getOrderList(manage) != null && !OrderListActivity.getOrderList(manage).items.isEmpty());
        assertEquals(made.id, OrderListActivity.getOrderList(manage).items.get(0).id);
    }

    /** The buyer taps an order in the purchase list and it opens (its call and profile links start the dialer and the profile), edits and cancels it. */
    @Test
    public void buyerCancelsOrderFromItsScreen() throws Exception {
        // The order is made while the seller token is still saved; the request itself names buyer
        // 1.
        long id = buyersOrder().id;
        login("buyer-token");
        final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.createIntentForOrderList(
                RuntimeEnvironment.getApplication(), null, OrderListViewType.TYPE_BUYER_VIEW_ALL, StaticInfoHolder$Mode.BUYER)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.order_list);
        // Waits until the adapter holds more entries than the list's headers, that is, at least
        // one order row.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // Converts the first data position to a child index: with one header and the first visible
        // position at 0, the child at index 1 is tapped.
        com.linecorp.lineec.android.TestScreens.tap(rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition()));
        // The intent the list started is used to build the order screen, so the tapped row's order
        // is the one checked.
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(id, OrderActivity.getOrder(order).id);
        // The call button starts an ACTION_DIAL intent and the buyer's image starts the profile
        // screen; each result is taken from the queue of started activities.
        order.findViewById(R.id.callButton).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(order).getNextStartedActivity().getAction());
        order.findViewById(R.id.buyerImage).performClick();
        assertEquals(UserActivityFragmentActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        // Cancelling takes three steps: the edit menu item, the delete button and the confirmation
        // dialog's positive button; the screen then finishes and the store row's state reads
        // CANCELED.
        shadowOf(order).clickMenuItem(R.id.action_edit);
        order.findViewById(R.id.deleteOrderBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(order::isFinishing);
        assertEquals("CANCELED", servers.store.table("orders").get(id).get("state"));
    }

    /** An order the server no longer gives (cancelled meanwhile) opens with the server's message, not an empty screen. */
    @Test
    public void orderTheServerRefusesShowsItsMessage() throws Exception {
        // The order is made first, then marked cancelled straight in the store under its lock, so
        // the screen's later fetch of it is refused.
        OrderModel made = buyersOrder();
        synchronized (servers.store) {
            servers.store.table("orders").get(made.id).put("state", "CANCELED");
        }
        login("buyer-token");
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class, OrderActivity.createIntentForOrder(
                RuntimeEnvironment.getApplication(), made, 11, com.linecorp.lineec.android.data.type.OrderViewType.TYPE_BUYER_VIEW)).setup().get();
        // Waits for a showing dialog whose views contain the server's message "no such order
        // <id>", for example "no such order 42" for order 42.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && com.linecorp.lineec.android.TestScreens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "no such order " + made.id));
        // The screen stays open under the message instead of finishing.
        assertFalse(order.isFinishing());
    }

    /** The buyer completes a new order form of shop 11's goods and the order is made and the screen closes, instead of crashing on a call it never built. */
    @Test
    public void buyersNewOrderIsSentToMakeOrder() throws Exception {
        login("buyer-token");
        // A form filled on the device: buyer 1 and one item of goods 1001, with shop 11 passed
        // separately to the intent.
        OrderModel sheet = new OrderModel();
        sheet.buyer.id = 1;
        sheet.addOrderGoodsItem(com.linecorp.lineec.android.data.model.order.OrderGoodsModel.newOrderGoodsModel(goods(1001, 590)));
        ShopModel shop = new ShopModel();
        shop.id = 11;
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class, OrderActivity.createIntentForOrder(
                RuntimeEnvironment.getApplication(), sheet, shop, com.linecorp.lineec.android.data.type.OrderViewType.TYPE_BUYER_MAKE, false)).setup().get();
        int before = orderCount();
        // The complete action sends MAKE_ORDER; the screen finishing marks the end of that call,
        // after which the order count must have grown by one.
        shadowOf(order).clickMenuItem(R.id.action_complete);
        await(order::isFinishing);
        assertEquals(before + 1, orderCount());
        // After sending, the screen's order carries buyer 1 and shop 11.
        assertEquals(1, OrderActivity.getOrder(order).buyer.id);
        assertEquals(11, OrderActivity.getOrder(order).shop.id);
    }

    /** An order without goods is refused before anything is sent. */
    @Test
    public void previewRefusesOrderWithoutGoods() throws Exception {
        // A fresh OrderModel has no goods items.
        Intent intent = OrderPreviewActivity.createIntentForOrder(RuntimeEnvironment.getApplication(), new OrderModel(),
                com.linecorp.lineec.android.data.type.OrderViewType.TYPE_PREVIEW, true);
        OrderPreviewActivity sheet = Robolectric.buildActivity(OrderPreviewActivity.class, intent).setup().get();
        int before = orderCount();
        sheet.onClickMakeOrderCompleteButton(null);
        // There is no call to wait for, so the main looper is run once and then the screen must
        // still be open with the order count unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isFinishing());
        assertEquals(before, orderCount());
    }

    /** A new order for a buyer with no stored address reads 'No receiver yet' instead of blank receiver lines. */
    @Test
    public void newOrderForBuyerWithoutAddressSaysNoReceiver() throws Exception {
        // Buyer 4 has no stored address in the seed.
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.createIntentWithGoods(RuntimeEnvironment.getApplication(), 11, 4, goods(1001, 590))).setup().get();
        await(() -> OrderActivity.getNewOrder(order) != null);
        assertTrue(com.linecorp.lineec.android.TestScreens.shows(order.findViewById(R.id.order_main_container), "No receiver yet"));
        // With no receiver the phone line is hidden, not shown blank.
        assertFalse(order.findViewById(R.id.order_receiver_phone_view).isShown());
    }

    /** A cleared quantity field is previewed as one piece, as the total already counts it. */
    @Test
    public void clearedQuantityIsPreviewedAsOne() throws Exception {
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.createIntentWithGoods(RuntimeEnvironment.getApplication(), 11, 1, goods(1001, 590))).setup().get();
        await(() -> OrderActivity.getNewOrder(order) != null);
        ((android.widget.EditText) order.findViewById(R.id.order_quantity_input)).setText("");
        shadowOf(order).clickMenuItem(R.id.action_order_search);
        OrderModel previewed = shadowOf(order).getNextStartedActivity().getParcelableExtra("order");
        // The quantity is read from the order extra of the preview intent, not from the screen.
        assertEquals(1L, previewed.orderItems.get(0).quantity);
    }

    /** Every view the preview shows (receiver lines, empty delivery row, shop links, goods) takes a tap without throwing. */
    @Test
    public void previewTakesTapsOnWhatItShows() throws Exception {
        com.linecorp.lineec.android.data.model.shop.ShopBuyerModel receiver = new com.linecorp.lineec.android.data.model.shop.ShopBuyerModel();
        receiver.userAddress.name = "Nok"; // the buyer's stored address, so the preview has receiver lines
        receiver.userAddress.phoneNumber = "0812345678";
        com.linecorp.lineec.android.TestScreens.call(new ApiParam$Builder(ApiParam$Raw.MAKE_SHOP_BUYER).setPath("1").setContent(receiver));
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.createIntentWithGoods(RuntimeEnvironment.getApplication(), 11, 1, goods(1001, 590))).setup().get();
        await(() -> OrderActivity.getNewOrder(order) != null);
        shadowOf(order).clickMenuItem(R.id.action_order_search);
        // The preview is opened from the intent the order screen started, so it shows the stored
        // receiver lines.
        OrderPreviewActivity sheet = com.linecorp.lineec.android.TestScreens.open(OrderPreviewActivity.class, shadowOf(order).getNextStartedActivity());
        assertTrue(sheet.findViewById(R.id.order_receiver_phone_view).isShown());
        // getTouchables returns every view under the container that accepts touches, so each link,
        // row and goods entry is tapped in turn.
        for (android.view.View v : sheet.findViewById(R.id.order_main_container).getTouchables()) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled to, as a user does
            com.linecorp.lineec.android.TestScreens.tap(v);
        }
        // No tap may finish or crash the preview.
        assertFalse(sheet.isFinishing());
    }

    /** The seller relabels a status in the popup; the server keeps the label and the app's list takes it. */
    @Test
    public void statusPopupSavesEditedLabel() throws Exception {
        final OrderStatusPopupActivity popup = Robolectric.buildActivity(OrderStatusPopupActivity.class,
                OrderStatusPopupActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        // The same button enters edit mode on the first click and saves on the second.
        popup.findViewById(R.id.order_options_setting_all_edit_button).performClick();
        assertTrue(OrderStatusPopupActivity.isEditMode(popup));
        android.widget.LinearLayout rows = (android.widget.LinearLayout) popup.findViewById(R.id.order_status_options_items);
        ((android.widget.EditText) rows.getChildAt(1).findViewById(R.id.order_status_item_edit)).setText("Shipped");
        // Saving is asynchronous, so the test waits for edit mode to end before checking the
        // stored labels.
        popup.findViewById(R.id.order_options_setting_all_edit_button).performClick();
        await(() -> !OrderStatusPopupActivity.isEditMode(popup));
        assertEquals("Shipped", StaticInfoHolder.getOrderStatus().get(1).description);
        // The server keeps the labels under shop id 11 as a list of maps; index 1 holds the same
        // status as index 1 of the app's list.
        @SuppressWarnings("unchecked")
        List<Object> labels = (List<Object>) servers.store.table("orderStatuses").get(11L).get("statuses");
        assertEquals("Shipped", ((Map<?, ?>) labels.get(1)).get("description"));
    }

    /** The tracking id comes back from the barcode scanner into the delivery screen's order. */
    @Test
    public void scannedTrackingIdFillsDeliveryInfo() {
        // An empty order, so any tracking id on it after the scan came from the scanner's result.
        OrderModel model = new OrderModel();
        ChatSendDeliveryInfoActivity delivery = Robolectric.buildActivity(ChatSendDeliveryInfoActivity.class,
                ChatSendDeliveryInfoActivity.createIntentFromOrder(RuntimeEnvironment.getApplication(), 11, 1, model, FromType.ORDER)).setup().get();
        delivery.findViewById(R.id.scan_button).performClick();
        // The scan button starts the barcode capture screen for a result; that request is answered
        // below with RESULT_OK and a SCAN_RESULT extra.
        Intent scan = shadowOf(delivery).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(delivery).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TH1234567"));
        // The scanned text is copied as it is into the screen's order.
        assertEquals("TH1234567", ChatSendDeliveryInfoActivity.getOrder(delivery).trackingId);
    }

    /** The delivery company picked from the list is saved into the order by its name. */
    @Test
    public void pickedDeliveryCompanyIsSavedByName() {
        ChatSendDeliveryInfoActivity delivery = Robolectric.buildActivity(ChatSendDeliveryInfoActivity.class,
                ChatSendDeliveryInfoActivity.createIntentFromOrder(RuntimeEnvironment.getApplication(), 11, 1, new OrderModel(), FromType.ORDER)).setup().get();
        // The tracking-type picker opens an alert dialog; clicking item 1, the second entry, picks
        // a company.
        delivery.findViewById(R.id.tracking_type_picker).findViewById(R.id.value).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((android.widget.EditText) delivery.findViewById(R.id.tracking_id_input)).setText("KE123");
        // Saving sets the result intent at once, so no wait is needed before reading its "model"
        // extra.
        shadowOf(delivery).clickMenuItem(R.id.save);
        OrderModel saved = shadowOf(delivery).getResultIntent().getParcelableExtra("model");
        // The company is stored by its display name, not by its list position.
        assertEquals("Kerry Express", saved.trackingCompany);
    }

    /** The seller sees the buyer's shipping info. */
    @Test
    public void buyerInfoShowsBuyer() throws Exception {
        final BuyerInfoActivity info = Robolectric.buildActivity(BuyerInfoActivity.class,
                BuyerInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 11, 1)).setup().get();
        // Waits until the fetched shop buyer carries the expected buyer name before checking the
        // screen.
        await(() -> BuyerInfoActivity.getShopBuyer(info).buyer != null && "Nok".equals(BuyerInfoActivity.getShopBuyer(info).buyer.name));
        assertNotNull(info.findViewById(R.id.buyer_name_text));
        assertEquals("Nok", ((android.widget.TextView) info.findViewById(R.id.buyer_name_text)).getText().toString());
        // The profile image starts the user screen.
        info.findViewById(R.id.buyer_profile_img).performClick();
        assertEquals(UserActivityFragmentActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
