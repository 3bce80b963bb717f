/*
 * Drives the app's own chat code end to end against in-process replacement servers: servers.chat
 * holds talks and read statuses, and servers.store holds tables, users and uploaded objects. The
 * cast is a buyer (user 1) and a seller (user 2) who owns shop 11. Each test seeds server data,
 * then acts through ChatManager, activities built by Robolectric, or the WebSocket client. It then
 * calls await, which runs the services the app starts and the paused main looper until the
 * server's talks, the local ChatHistoryDao rows or the views reach the expected state. The local
 * chat database outlives each test, so tests count rows against a before value or use rooms of
 * their own. Sends end by checking that the AutoResendManager queue is empty.
 */
package com.linecorp.lineec.android.framework.chat;

import com.linecorp.lineec.android.TestScreens.NoNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.NotificationFragmentActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryCategoryActivity;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.elvivan.android.sdk.model.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServers;

/** Chat jobs through the app's own chat code against the replacement servers: buyer 1, shop 11 of seller 2. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatJobsTest {
    private static final long SHOP = 11; // seed: shop of seller 2
    private static final long BUYER = 1;
    /**
     * Static, so every test uses the one instance that shared() returns. Talks and tables added by
     * one test stay visible to later ones.
     */
    private static ReplacementServers servers;

    @Before
    public void logInAsBuyer() throws Exception {
        // Resets the identity before every test, because several tests switch to the seller and
        // change the login or shop.
        servers = ReplacementServers.shared();
        ApplicationKeeper.attach(RuntimeEnvironment.getApplication());
        LoginFacade.init(RuntimeEnvironment.getApplication());
        // Logs in with the buyer's token; tests look up the same user in the store by this token
        // string through needUser.
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-1", "buyer-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(BUYER);
        StaticInfoHolder.setMyShop(new com.linecorp.lineec.android.data.model.shop.ShopModel()); // a buyer runs no shop
        UserModel me = new UserModel();
        me.id = BUYER;
        StaticInfoHolder.setMyInfo(me); // as the app's user check left it: the room list reads the buyer's rooms by this id
        // the app has run before: its first screen does not restart itself to apply a default language
        jp.quatenex.gallery.android.util.PreferenceUtils.setDisplayLanguage(jp.quatenex.gallery.android.model.DisplayLanguageType.THAI);
        // Reports a connected Wi-Fi network as the active one, so the app's connectivity checks
        // pass and its requests go out.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // the error log reads it
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
    }

    /**
     * Holds one ServiceController per service class name for this test instance. Each service is
     * created once and gets every later intent, the way a running Android service does.
     */
    private final Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();

    /**
     * Runs the chat services as Android does (one instance each, intents on its worker thread) and
     * the main looper until done holds.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void await(Callable<Boolean> done) throws Exception {
        // Ten-second deadline: each round first asserts the time has not passed, so a condition
        // that never holds fails with "timed out" rather than hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Intent started;
            // Drains every startService intent recorded since the last round. Without this,
            // IntentService-style work the app starts would never run in the test.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                String name = started.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService((Class) Class.forName(name)).create());
                }
                // Hands the intent to the existing instance with flags 0 and start id 1.
                services.get(name).withIntent(started).startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the clock goes on, so frames are laid out
            // A real sleep, so that work on background threads (network and disk executors) can
            // move on between looper rounds.
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals text. Partial
     * matches do not count, and a null view is never passed in from these tests.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Status of the stored row of the room whose content is text, or null. */
    private static ChatHistorySchema$Status statusOf(String text) throws Exception {
        // Reads every row of the shop 11 and buyer 1 room and returns the status of the first row
        // whose content matches. If the same text was sent more than once, the first row in cursor
        // order wins.
        Cursor c = ChatHistoryDao.getInstance().selectAllInRoom(SHOP, BUYER, ChatHistoryCategoryActivity.Category.ALL);
        try {
            while (c.moveToNext()) {
                if (text.equals(ChatHistorySchema.CONTENT.getString(c))) {
                    return ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInt(c));
                }
            }
            return null;
        } finally {
            c.close();
        }
    }

    /** Rows of the room in one category of the history. */
    private static int rows(ChatHistoryCategoryActivity.Category category) throws Exception {
        // Counts the rows the DAO gives for the category in this room. Tests compare this with a
        // count taken before they act, because rows of earlier tests remain.
        Cursor c = ChatHistoryDao.getInstance().selectAllInRoom(SHOP, BUYER, category);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /** Images of the room that were received or sent (the photo list leaves out failed ones). */
    private static int deliveredImages() throws Exception {
        // Counts only RECEIVED or SENT image rows. This matches what the photo list shows, so it
        // can be compared with the adapter's item count.
        Cursor c = ChatHistoryDao.getInstance().selectAllInRoom(SHOP, BUYER, ChatHistoryCategoryActivity.Category.IMAGE);
        int n = 0;
        try {
            while (c.moveToNext()) {
                ChatHistorySchema$Status status = ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInt(c));
                n += status == ChatHistorySchema$Status.RECEIVED || status == ChatHistorySchema$Status.SENT ? 1 : 0;
            }
            return n;
        } finally {
            c.close();
        }
    }

    /** Whether a list of n rows holds goods talks only: some, and fewer than the whole room. */
    private static boolean goodsOnly(int n) throws Exception {
        // For example, with 5 rows in the room and 2 of them goods talks, n = 2 passes, while n =
        // 5 fails because that would be the whole room.
        return n > 0 && n <= rows(ChatHistoryCategoryActivity.Category.GOODS) && n < rows(ChatHistoryCategoryActivity.Category.ALL);
    }

    /** No message waits for the server's answer (each test leaves the resend queue empty). */
    private static boolean nothingPending() {
        // The queue holds ids that still wait for the server's answer. An empty queue after a send
        // means the send's outcome has been recorded.
        return AutoResendManager.getPendingIds(AutoResendManager.getInstance()).isEmpty();
    }

    /** Opens the conversation of the shop and the buyer. */
    private static ChatHistoryActivity openChat(StaticInfoHolder$Mode where) {
        // setup() takes the activity through create, start and resume, so its views and loaders
        // exist before the test clicks anything.
        return Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, where)).setup().get();
    }

    /** Clicks a plus menu item and returns the screen it asks a result from. */
    private static Intent pickFromPlusMenu(ChatHistoryActivity chat, int menu, int item) {
        // The plus menu is opened before its item is clicked. menu is the id of the menu panel
        // that holds item.
        chat.findViewById(R.id.chat_history_activity_bottom__toggle_plus_menu).performClick();
        chat.findViewById(menu).findViewById(item).performClick();
        // Returns the intent of the activity the chat started for a result. The test later answers
        // it through receiveResult with this same intent.
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /**
     * Writes a 64 by 48 JPEG at quality 90 into the app's files directory and returns its file
     * Uri. Calling it again with the same name overwrites the file.
     */
    private static android.net.Uri photo(String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return android.net.Uri.fromFile(file);
    }

    /** The oid minted for talk images: its formats are hidden values, so every talk image lands under "t/". */
    private static final String TALK_OBJECT = "t/";

    /**
     * Reads whatever the store holds under the talk prefix. It checks for at least three bytes
     * starting with 0xFF 0xD8, the JPEG start-of-image marker; & 0xff turns Java's signed bytes
     * into 0 to 255 before comparing.
     */
    private static boolean uploadedJpeg() {
        byte[] stored = servers.store.object(TALK_OBJECT);
        return stored != null && stored.length > 2 && (stored[0] & 0xff) == 0xff && (stored[1] & 0xff) == 0xd8;
    }

    @Test
    public void openRoomShowsTheShopsMessagesFetchedBySync() throws Exception {
        Map<String, Object> seller = servers.store.needUser("seller-token");
        // The seller posts a text talk (type "TE") in the shop 11 room with the buyer. The last
        // argument differs in every send of this file.
        servers.chat.send(seller, SHOP, BUYER, "TE", "Hello from the shop", "u-1");
        // Pulls new talks through the sync call, not over the WebSocket, which is left closed
        // here.
        ChatManager.getInstance().fetchMessagesV2();
        await(() -> statusOf("Hello from the shop") == ChatHistorySchema$Status.RECEIVED);
        // The sync must also have created the local room row, which the chat screen then finds by
        // shop and buyer.
        assertTrue(ChatRoomDao.getInstance().getRoomId(SHOP, BUYER) > 0);

        ActivityController<ChatHistoryActivity> a = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup();
        ListView list = (ListView) a.get().findViewById(R.id.chat_history_activity_list__list);
        // The list may not reach the new row at once, so the selection is moved to the bottom on
        // every poll until a row showing the text is laid out.
        await(() -> {
            list.setSelection(list.getCount() - 1); // the newest talk is at the bottom
            return shows(list, "Hello from the shop");
        });
    }

    @Test
    public void sentTextIsStoredThenAcceptedByTheServer() throws Exception {
        ActivityController<ChatHistoryActivity> a = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup();
        ((EditText) a.get().findViewById(R.id.chat_history_activity_bottom__input)).setText("Is it in stock?");
        a.get().findViewById(R.id.chat_history_activity_bottom__send).performClick();
        // Two stages: first the server must hold the talk. Then the local row must read SENT, with
        // nothing left in the resend queue.
        await(() -> servers.chat.talks().stream().anyMatch(t -> "Is it in stock?".equals(t.get("message"))));
        await(() -> statusOf("Is it in stock?") == ChatHistorySchema$Status.SENT && nothingPending());
    }

    @Test
    public void addressAndBankAccountGoOutAsTheirMessageTypes() throws Exception {
        // Seeds address 501 and bank account 601 on the server, because the models sent below
        // carry only their id and the talk is built from the server's record.
        servers.store.table("addresses").put(501L, new java.util.HashMap<String, Object>(Map.of("id", 501L, "userId", BUYER, "name", "Nok", "address", "Bangkok")));
        servers.store.table("bankAccounts").put(601L, new java.util.HashMap<String, Object>(Map.of("id", 601L, "shopId", SHOP, "bank", "KBank", "number", "123")));
        UserAddressModel address = new UserAddressModel();
        address.id = 501;
        ChatManager.getInstance().sendAddress(SHOP, BUYER, address);
        // The address goes out as a talk of type "AD", sent by the buyer.
        await(() -> servers.chat.talks().stream().anyMatch(t -> "AD".equals(t.get("type"))));
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null)); // the seller sends the account
        BankAccountModel account = new BankAccountModel();
        account.id = 601;
        ChatManager.getInstance().sendBankAccount(SHOP, BUYER, account);
        // The account goes out as type "BA". The empty queue check leaves nothing pending for the
        // next test.
        await(() -> servers.chat.talks().stream().anyMatch(t -> "BA".equals(t.get("type")))
                && nothingPending());
    }

    @Test
    public void roomListInTheNotificationCentreShowsShopAndLastMessage() throws Exception {
        Map<String, Object> seller = servers.store.needUser("seller-token");
        servers.chat.send(seller, SHOP, BUYER, "TE", "Your parcel left today", "u-61");
        ChatManager.getInstance().fetchMessagesV2();
        await(() -> statusOf("Your parcel left today") == ChatHistorySchema$Status.RECEIVED);

        // Searching the decor view covers every fragment the notification centre shows, including
        // the room list.
        View centre = Robolectric.buildActivity(NotificationFragmentActivity.class, NotificationFragmentActivity.createIntent(
                RuntimeEnvironment.getApplication(), StaticInfoHolder$Mode.BUYER)).setup().get().getWindow().getDecorView();
        // The row must show the shop's name from the server seed together with the text of the
        // last talk.
        await(() -> shows(centre, "Somchai Fashion") && shows(centre, "Your parcel left today"));
    }

    @Test
    public void goodsChosenFromThePlusMenuGoOutAsAnItemTalk() throws Exception {
        ChatHistoryActivity chat = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup().get();
        chat.findViewById(R.id.chat_history_activity_bottom__toggle_plus_menu).performClick();
        // In buyer mode the select-goods item sits in the other-shop panel of the plus menu.
        chat.findViewById(R.id.chat_history_activity_input_plus__other_shop_menu)
                .findViewById(R.id.chat_history_activity_input_plus__select_goods).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The item opens the goods picker for a result. The test answers it directly instead of
        // running the picker.
        assertEquals(GoodsSelectListActivity.class.getName(), pick.getComponent().getClassName());
        GoodsModel goods = new GoodsModel();
        goods.id = 1001;
        ArrayList<GoodsModel> chosen = new ArrayList<GoodsModel>();
        chosen.add(goods);
        // A RESULT_OK answer with one goods of id 1001 under "goodsList" is what the chat reads to
        // send an item talk.
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("goodsList", chosen));
        // The goods go out as a talk of type "IT".
        await(() -> servers.chat.talks().stream().anyMatch(t -> "IT".equals(t.get("type")))
                && nothingPending());
    }

    /** The plus menu's item opens the gallery; its answer is stored as a talk of the category and the JPEG uploaded. */
    private void sendFromGallery(int item, ChatHistoryCategoryActivity.Category category, Intent picked) throws Exception {
        // Clears the earlier upload first, so uploadedJpeg can only turn true from this send.
        servers.store.deleteObject(TALK_OBJECT);
        // Counted before the screen opens, so the await needs exactly one new row of the category.
        int before = rows(category);
        ChatHistoryActivity chat = openChat(StaticInfoHolder$Mode.BUYER);
        Intent pick = pickFromPlusMenu(chat, R.id.chat_history_activity_input_plus__other_shop_menu, item);
        // Both gallery items open the same gallery activity. They differ only in the category the
        // talk is stored under.
        assertEquals(jp.quatenex.gallery.android.activity.LineGalleryActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        // All three must hold together: the JPEG is uploaded, there is one new row, and the queue
        // is empty.
        await(() -> uploadedJpeg() && rows(category) == before + 1 && nothingPending());
    }

    @Test
    public void galleryPhotoIsStoredAsAnImageTalkAndUploaded() throws Exception { // its send waits on the hidden oid format
        // The photo item takes a list of Uris under EXTRA_STREAM, which is the multi-pick shape of
        // the answer.
        ArrayList<android.net.Uri> chosen = new ArrayList<android.net.Uri>();
        chosen.add(photo("a.jpg"));
        sendFromGallery(R.id.chat_history_activity_input_plus__select_pic, ChatHistoryCategoryActivity.Category.IMAGE,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, chosen));
    }

    @Test
    public void depositSlipIsStoredAsAPaymentTalkAndUploaded() throws Exception { // its send waits on the hidden oid format
        // The deposit slip takes a single Uri as the intent's data rather than a list.
        sendFromGallery(R.id.chat_history_activity_input_plus__deposit_slip, ChatHistoryCategoryActivity.Category.PAYMENT,
                new Intent().setData(photo("slip.jpg")));
    }

    @Test
    public void placeFoundNearTheDeviceGoesOutAsALocationTalk() throws Exception {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        // The device fix is placed a few hundredths of a thousandth of a degree from the seeded
        // place, so a search near the device finds it.
        here.setLatitude(13.7563);
        here.setLongitude(100.5018);
        here.setTime(System.currentTimeMillis());
        android.location.LocationManager locations = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the fix is simulated, so the screen's location
        // request has a last location to read.
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        // The places table is what the search reads. This record carries the latitude 13.7565 that
        // the talk is later checked for.
        servers.store.table("places").put(1L, new HashMap<String, Object>(Map.of("name", "Sanam Luang", "lat", 13.7565, "lng", 100.5020,
                "vicinity", "Phra Nakhon")));

        ChatHistoryActivity chat = openChat(StaticInfoHolder$Mode.BUYER);
        Intent pick = pickFromPlusMenu(chat, R.id.chat_history_activity_input_plus__other_shop_menu,
                R.id.chat_history_activity_input_plus__send_location);
        // The location screen is built from the intent the chat started, so it sees the same
        // extras the chat sent.
        com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity screen = Robolectric.buildActivity(
                com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity.class, pick).setup().get();
        com.google.android.gms.maps.GoogleMap map = com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity.getMap(screen);
        await(() -> map.getMarkers().size() == 1); // the device's location
        View decor = screen.getWindow().getDecorView();
        // The search field is opened first and the looper idled, so that search_text exists before
        // text is typed.
        decor.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText query = (EditText) decor.findViewById(R.id.search_text);
        query.setText("sanam");
        // Firing the search action on the field is what starts the place lookup; setting the text
        // alone does not.
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Waits until the marker of the found place has its info window open at the seeded
        // latitude.
        await(() -> map.getInfoWindowMarker() != null && map.getInfoWindowMarker().getPosition().latitude == 13.7565f);
        // Tapping that info window chooses the place, which finishes the screen with a result.
        map.tap(null, map.getInfoWindowMarker(), true);
        assertTrue(screen.isFinishing());
        // The location screen's result code and intent are passed back to the chat, just as
        // Android would deliver them.
        shadowOf(chat).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The talk goes out as type "LO", and its message carries the chosen place's latitude, not
        // the device's.
        await(() -> servers.chat.talks().stream().anyMatch(t -> "LO".equals(t.get("type"))
                && String.valueOf(t.get("message")).contains("13.7565"))
                && nothingPending());
    }

    @Test
    public void sellerReceivesOverTheWebSocketAndAnswers() throws Exception { // seller side
        // Switches to the seller (user 2) before connecting, so the socket is opened for the
        // seller's account.
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(2);
        WsClient.getInstance().connect();
        try {
            Thread.sleep(500); // the trust store is read on the disk executor, then the connect waits 2 s
            // Advances the paused looper clock by three seconds, past the two-second wait before
            // connecting.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            // The buyer's talk arrives only over the WebSocket: this test never calls
            // fetchMessagesV2.
            servers.chat.send(servers.store.needUser("buyer-token"), SHOP, BUYER, "TE", "Do you ship to Chiang Mai?", "u-ws");
            await(() -> statusOf("Do you ship to Chiang Mai?") == ChatHistorySchema$Status.RECEIVED);

            ChatHistoryActivity chat = openChat(StaticInfoHolder$Mode.SELLER);
            ((EditText) chat.findViewById(R.id.chat_history_activity_bottom__input)).setText("Yes, in two days");
            chat.findViewById(R.id.chat_history_activity_bottom__send).performClick();
            // The answer must be stored on the server as a talk by user 2 and not by the buyer.
            await(() -> servers.chat.talks().stream().anyMatch(t -> "Yes, in two days".equals(t.get("message"))
                    && Long.valueOf(2).equals(t.get("userId")))
                    && nothingPending());
        } finally {
            // Closing in finally keeps a live socket from pushing talks into later tests, even
            // when an await fails.
            WsClient.getInstance().close(true);
        }
    }

    @Test
    public void sellerReadsTheBuyersTextNextToTheBuyersProfileImage() throws Exception { // seller side
        // The buyer sends before the seller logs in, so the talk is already on the server when the
        // seller syncs.
        servers.chat.send(servers.store.needUser("buyer-token"), SHOP, BUYER, "TE", "Is blue in stock?", "u-62");
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(2);
        // Loads shop 11 as the seller's own shop, so the seller view of the room knows which side
        // is the shop.
        StaticInfoHolder.setMyShop(com.linecorp.lineec.android.data.model.shop.ShopModel.newInstance(SHOP));
        try {
            ChatManager.getInstance().fetchMessagesV2();
            await(() -> statusOf("Is blue in stock?") == ChatHistorySchema$Status.RECEIVED);
            ListView list = (ListView) openChat(StaticInfoHolder$Mode.SELLER).findViewById(R.id.chat_history_activity_list__list);
            await(() -> {
                list.setSelection(list.getCount() - 1); // the newest talk is at the bottom
                return shows(list, "Is blue in stock?");
            });
        } finally {
            // Puts back the empty shop that logInAsBuyer sets, even when the test fails.
            StaticInfoHolder.setMyShop(new com.linecorp.lineec.android.data.model.shop.ShopModel());
        }
    }

    @Test
    public void textSentWhileTheNetworkIsDownIsResentWhenItComesBack() throws Exception {
        // Saves the default HTTPS socket factory, so it can be put back however the block ends.
        javax.net.ssl.SSLSocketFactory up = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        NoNetwork down = new NoNetwork();
        // Every HTTPS connection now goes through NoNetwork, whose tries counter records attempts
        // that found no network.
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(down);
        try {
            ChatManager.getInstance().sendTextMessage(SHOP, BUYER, "Sent in the tunnel");
            // Waits for at least one failed attempt, with the row still SENDING and its id left in
            // the resend queue.
            await(() -> down.tries.get() > 0 && statusOf("Sent in the tunnel") == ChatHistorySchema$Status.SENDING
                    && !nothingPending());
        } finally {
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(up);
        }
        // Confirms that nothing reached the server while the network was down, so the later SENT
        // can only come from a resend.
        assertTrue(servers.chat.talks().stream().noneMatch(t -> "Sent in the tunnel".equals(t.get("message"))));
        // A connectivity broadcast is what makes the app resend what is queued.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> statusOf("Sent in the tunnel") == ChatHistorySchema$Status.SENT && nothingPending());
        WsClient.getInstance().close(true); // the receiver reconnected it; later tests run without it
    }

    @Test
    public void chatReconnectsWhenWifiComesBackOnADeviceWithoutMobile() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the mobile network and registers the active Wi-Fi info as the Wi-Fi entry,
        // giving a device with Wi-Fi alone.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, cm.getActiveNetworkInfo());
        // Closing first makes sure isConnected can turn true only through a reconnect started by
        // the broadcast.
        WsClient.getInstance().close(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> WsClient.getInstance().isConnected());
        WsClient.getInstance().close(true);
    }

    /** The row of the chat room list whose name is the given one, or null. */
    private static View roomRow(ListView rooms, String name) {
        for (int i = 0; rooms.isShown() && i < rooms.getChildCount(); i++) { // a hidden list keeps its old rows
            View row = rooms.getChildAt(i);
            // The name view is looked up in each row. Rows without it are skipped rather than
            // failing the cast check.
            TextView shown = (TextView) row.findViewById(R.id.chat_rooms_name_text);
            if (shown != null && name.equals(shown.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void roomListCountsUnreadTalksAndHidesARoom() throws Exception {
        Map<String, Object> malee = servers.store.needUser("seller2-token"); // shop 12
        // Two unread talks from shop 12, so the room's unread badge should read "2".
        servers.chat.send(malee, 12, BUYER, "TE", "New bowls are in", "u-61a");
        servers.chat.send(malee, 12, BUYER, "TE", "Ten percent off today", "u-61b");
        ChatManager.getInstance().fetchMessagesV2();
        // Waits until the sync has created the room for shop 12 and the buyer.
        await(() -> ChatRoomDao.getInstance().getRoomId(12, BUYER) > 0);
        WsClient.getInstance().connect(); // the read sent on hiding comes back over it as the room's status
        try {
            Thread.sleep(500); // the trust store is read on the disk executor, then the connect waits 2 s
            // Gives the connect its two-second wait on the paused clock before the room list
            // opens.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            View centre = Robolectric.buildActivity(NotificationFragmentActivity.class, NotificationFragmentActivity.createIntent(
                    RuntimeEnvironment.getApplication(), StaticInfoHolder$Mode.BUYER)).setup().get().getWindow().getDecorView();
            ListView rooms = (ListView) centre.findViewById(2131689816);
            // Waits for the shop 12 row to show the unread count "2" with the badge visible.
            await(() -> roomRow(rooms, "Malee Ceramics") != null
                    && "2".equals(((TextView) roomRow(rooms, "Malee Ceramics").findViewById(R.id.chat_rooms_unread_count)).getText().toString())
                    && roomRow(rooms, "Malee Ceramics").findViewById(R.id.chat_rooms_unread_count).getVisibility() == View.VISIBLE);

            View row = roomRow(rooms, "Malee Ceramics");
            // The long click is sent through the list's own listener, with the row's position and
            // item id, since a view click would not reach it.
            int position = rooms.getPositionForView(row);
            rooms.getOnItemLongClickListener().onItemLongClick(rooms, row, position, rooms.getItemIdAtPosition(position));
            // clickOnItem(1) picks the second entry of the room's menu dialog.
            shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // hide
            // The row must leave the shown list. roomRow returns null for a hidden list, so the
            // list must still be on screen.
            await(() -> roomRow(rooms, "Malee Ceramics") == null);
            await(() -> ChatRoomDao.getInstance().getMyLastReadTalkId(12, BUYER) > 0 && nothingPending()); // the read's status is in
            // The DAO's list of buyer rooms must also leave out the room of shop 12, not just the
            // screen.
            Cursor listed = ChatRoomDao.getInstance().selectAllRooms(StaticInfoHolder$Mode.BUYER);
            try {
                while (listed.moveToNext()) {
                    assertTrue("the hidden room is back", com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema.SHOP_ID.getLong(listed) != 12);
                }
            } finally {
                listed.close();
            }
        } finally {
            WsClient.getInstance().close(true);
        }
    }

    /** The last talk the buyer has read in the room, as the server holds it. */
    private static long readOnServer(long roomId) {
        // Reads the room's statuses as the server holds them, the list under "items", and returns
        // the buyer's lastReadTalkId. It returns 0 when the buyer has no status there.
        for (Object status : (List<?>) servers.chat.statusesOfRoom(servers.store.needUser("buyer-token"), roomId).get("items")) {
            if (Long.valueOf(BUYER).equals(((Map<?, ?>) status).get("userId"))) {
                return ((Number) ((Map<?, ?>) status).get("lastReadTalkId")).longValue();
            }
        }
        return 0;
    }

    @Test
    public void readsOfTwoRoomsWithinHalfASecondBothReachTheServer() throws Exception {
        // send returns the stored talk, and its "id" is the talk id each read is later marked up
        // to.
        long fashion = ((Number) servers.chat.send(servers.store.needUser("seller-token"), SHOP, BUYER, "TE", "Sizes M and L are back", "u-84a").get("id")).longValue();
        long ceramics = ((Number) servers.chat.send(servers.store.needUser("seller2-token"), 12, BUYER, "TE", "Glazes restocked", "u-84b").get("id")).longValue();
        ChatManager.getInstance().fetchMessagesV2();
        // Waits for the talk in the shop 11 room and for the shop 12 room to exist, so that both
        // room ids below are real.
        await(() -> statusOf("Sizes M and L are back") == ChatHistorySchema$Status.RECEIVED && ChatRoomDao.getInstance().getRoomId(12, BUYER) > 0);
        long fashionRoom = ChatRoomDao.getInstance().getRoomId(SHOP, BUYER);
        long ceramicsRoom = ChatRoomDao.getInstance().getRoomId(12, BUYER);
        // The two reads are sent one right after the other, for different rooms, so the second
        // comes well within half a second of the first.
        ChatManager.getInstance().sendRead(SHOP, BUYER, fashionRoom, fashion);
        ChatManager.getInstance().sendRead(12, BUYER, ceramicsRoom, ceramics);
        // Both reads must reach the server. >= accepts a read that has gone past the talk.
        await(() -> readOnServer(fashionRoom) >= fashion && readOnServer(ceramicsRoom) >= ceramics);
    }

    @Test
    public void orderChosenFromThePlusMenuGoesOutAsAnOrderTalk() throws Exception {
        // Seeds order 8201 of shop 11 for the buyer, with order number "701", status id 1 and one
        // line of goods 1001 at quantity 2.
        servers.store.table("orders").put(8201L, new HashMap<String, Object>(Map.of("id", 8201L, "shopId", SHOP, "buyerId", BUYER,
                "orderNumber", "701", "orderStatusId", 1L, "orderItems", java.util.List.of(Map.of("id", 1L, "itemId", 1001L, "quantity", 2L)))));
        ChatHistoryActivity chat = openChat(StaticInfoHolder$Mode.BUYER);
        Intent pick = pickFromPlusMenu(chat, R.id.chat_history_activity_input_plus__other_shop_menu,
                R.id.chat_history_activity_input_plus__order_list);
        com.linecorp.lineec.android.app.activity.order.OrderListActivity orders = Robolectric.buildActivity(
                com.linecorp.lineec.android.app.activity.order.OrderListActivity.class, pick).setup().get();
        ListView rows = (ListView) orders.findViewById(R.id.order_list);
        // Waits until the list has at least one row beyond its headers.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0); // the order with id 8201 is fetched by its id
        await(() -> shadowOf(orders).getResultIntent() != null);
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(orders).getResultIntent());
        // The order goes out as type "OR", and its message holds the order id 8201.
        await(() -> servers.chat.talks().stream().anyMatch(t -> "OR".equals(t.get("type")) && String.valueOf(t.get("message")).contains("8201"))
                && nothingPending());

        ListView list = (ListView) chat.findViewById(R.id.chat_history_activity_list__list);
        View[] bubble = new View[1];
        await(() -> {
            list.setSelection(list.getCount() - 1); // the newest talk is at the bottom
            // Scrolls to the bottom until a bubble shows the order number as "#701", the seeded
            // number with a # added.
            bubble[0] = shown(list, R.id.order_number_text, "#701");
            return bubble[0] != null;
        });
        View card = (View) bubble[0].getParent(); // the talk carries the order as the order API gives it: its total and goods
        // The card must show the total and the quantity, given as "X" followed by the seeded 2.
        assertTrue(shown(card, R.id.total_price_text, "1,180฿") != null && shown(card, R.id.item_quantity_text, "X2") != null);
        View clickable = bubble[0];
        // The listener sits on an ancestor of the text view, so the loop walks up the parents
        // until it finds a view with a click listener.
        while (!clickable.hasOnClickListeners()) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick(); // the order bubble opens the order
        // Taken with getNextStartedActivity, so this intent is used up rather than only peeked at.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.linecorp.lineec.android.app.activity.order.OrderActivity.class.getName(), opened.getComponent().getClassName());
    }


    /** The view with the id showing the text inside view, or null. */
    private static View shown(View view, int id, String text) {
        // Unlike shows, a match needs both the view id and the exact text, so equal text in other
        // views of the list is ignored.
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view inside view whose click listener is of the given class, or null. */
    private static View clickedBy(View view, Class<?> listener) {
        // Checks the listener the shadow reports against the class. isInstance is false for null,
        // so views without a listener never match.
        if (listener.isInstance(shadowOf(view).getOnClickListener())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickedBy(((ViewGroup) view).getChildAt(i), listener);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void depositSlipBubbleOpensTheSlipFullScreen() throws Exception { // the seller's side
        // The buyer sends a deposit slip talk (type "DS") whose JSON names the image "slip-68".
        servers.chat.send(servers.store.needUser("buyer-token"), SHOP, BUYER, "DS", "{\"image\":\"slip-68\"}", "u-68");
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(2);
        ChatManager.getInstance().fetchMessagesV2();
        // Waits for a PAYMENT row rather than a status, since the slip is found by its category.
        await(() -> rows(ChatHistoryCategoryActivity.Category.PAYMENT) > 0);
        ChatHistoryActivity chat = openChat(StaticInfoHolder$Mode.SELLER);
        ListView list = (ListView) chat.findViewById(R.id.chat_history_activity_list__list);
        View[] bubble = new View[1];
        await(() -> {
            list.setSelection(list.getCount() - 1); // the newest talk is at the bottom
            // The slip bubble is found by the class of its click listener, since it shows no text
            // to search for.
            bubble[0] = clickedBy(list, unnamed.ReceivePaymentConfirmClickListener.class);
            return bubble[0] != null;
        });
        bubble[0].performClick(); // the room's slips are read on the disk executor, then the viewer opens on this one
        // Peeking waits for the start without using the intent up, so getNextStartedActivity below
        // still returns it.
        await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity.class.getName(), opened.getComponent().getClassName());
        java.util.List<com.linecorp.lineec.android.data.model.media.MediaWrapperModel> slips = opened.getParcelableArrayListExtra("images");
        // The viewer gets every slip of the room under "images", and this slip is the last entry.
        assertEquals("slip-68", slips.get(slips.size() - 1).media.oid);
    }

    /** The seller (user 2), its shop 11 loaded, in the room with the buyer once a talk of the category is fetched. */
    private ChatHistoryActivity openAsSeller(ChatHistoryCategoryActivity.Category fetched) throws Exception {
        // Logs in as the seller (user 2) and loads shop 11 as the seller's own shop, the same
        // steps other seller tests take inline.
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(2);
        com.linecorp.lineec.android.data.model.shop.ShopModel mine = new com.linecorp.lineec.android.data.model.shop.ShopModel();
        mine.id = SHOP;
        StaticInfoHolder.setMyShop(mine);
        int before = rows(fetched); // the chat database keeps the rows of earlier tests
        ChatManager.getInstance().fetchMessagesV2();
        // Waits for a rise above the count taken before the sync, which shows this test's talk has
        // arrived.
        await(() -> rows(fetched) > before);
        return openChat(StaticInfoHolder$Mode.SELLER);
    }

    /** The bubble of the list holding the view with the id and text. */
    private View bubble(ChatHistoryActivity chat, int id, String text) throws Exception {
        ListView list = (ListView) chat.findViewById(R.id.chat_history_activity_list__list);
        View[] found = new View[1];
        int[] at = {0};
        await(() -> { // from the newest talk up, a row at a time
            // Moves the selection one row up per poll, starting at the bottom. For example, with 5
            // rows it selects 4, 3, 2, 1, 0 and then wraps to 4, so every row is laid out in turn.
            list.setSelection(at[0] = at[0] <= 0 ? list.getCount() - 1 : at[0] - 1);
            return (found[0] = shown(list, id, text)) != null;
        });
        // The parent of the matched text view is taken as the bubble, which holds the buttons the
        // tests tap.
        return (View) found[0].getParent();
    }

    @Test
    public void receivedAddressOpensItsDetailWhereTheSellerSavesItAndAddsItToAnOrder() throws Exception { // the seller's side
        // The buyer sends an address talk (type "AD") carrying a full address, including zip code
        // "10110".
        servers.chat.send(servers.store.needUser("buyer-token"), SHOP, BUYER, "AD", "{\"id\":502,\"name\":\"Nok\",\"phoneNumber\":\"0812345678\","
                + "\"email\":\"nok@example.com\",\"zipCode\":\"10110\",\"address\":\"99 Sukhumvit\"}", "u-65");
        ChatHistoryActivity chat = openAsSeller(ChatHistoryCategoryActivity.Category.ADDRESS);
        // Taps the detail text of the bubble that shows this address line.
        com.linecorp.lineec.android.TestScreens.tap(bubble(chat, R.id.view_chat_history_address_view_address_textview, "99 Sukhumvit")
                .findViewById(R.id.view_chat_history_address_view_detail_textview)); // "View details"
        android.app.Activity detail = Robolectric.buildActivity(com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailAddressActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The detail screen must show the zip code, which is only in the talk's JSON and not in
        // the bubble.
        assertTrue(com.linecorp.lineec.android.TestScreens.shows(detail.getWindow().getDecorView(), "10110"));
        com.linecorp.lineec.android.TestScreens.tap(detail.findViewById(R.id.first_button)); // "Save address": the shop's record of the buyer
        await(() -> {
            // The shop's buyer record is stored under shop id times a million plus buyer id, here
            // 11 * 1000000 + 1 = 11000001.
            Map<String, Object> saved = servers.store.table("shopBuyers").get(SHOP * 1000000L + BUYER);
            return saved != null && String.valueOf(saved.get("userAddress")).contains("99 Sukhumvit");
        });
        com.linecorp.lineec.android.TestScreens.tap(detail.findViewById(R.id.second_button)); // "Add to order"
        // Adding to the order opens the order list as a plain start, not as a start for a result.
        assertEquals(com.linecorp.lineec.android.app.activity.order.OrderListActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sentBankAccountOpensItsDetailWhoseButtonAddsItToAnOrder() throws Exception { // the seller's side
        // This time the seller's own token sends the bank account talk (type "BA"), so the bubble
        // is the seller's own.
        servers.chat.send(servers.store.needUser("seller-token"), SHOP, BUYER, "BA", "{\"id\":602,\"bank\":\"KBank\",\"number\":\"987-6\",\"holder\":\"Somchai\"}", "u-66");
        ChatHistoryActivity chat = openAsSeller(ChatHistoryCategoryActivity.Category.BANK_ACCOUNT);
        com.linecorp.lineec.android.TestScreens.tap(bubble(chat, R.id.bank_number_text, "987-6"));
        android.app.Activity detail = Robolectric.buildActivity(com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailBankAccountActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        com.linecorp.lineec.android.TestScreens.tap(detail.findViewById(R.id.chat_bank_account_activity_confirm_button)); // "Add to order"
        // Unlike the address flow, the bank account's button opens the order list for a result.
        Intent orders = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(com.linecorp.lineec.android.app.activity.order.OrderListActivity.class.getName(), orders.getComponent().getClassName());
    }

    /** Opens the conversation's top menu and clicks its item (item0 ... item5 by position). */
    private static void clickTopMenu(ChatHistoryActivity chat, int item) {
        // Opens the overflow menu first, so the item views of the panel exist, then clicks the
        // item by id.
        shadowOf(chat).clickMenuItem(R.id.chat_history_menu_more);
        chat.findViewById(item).performClick();
    }

    @Test
    public void chatMenuBlocksAndReportsTheShopAndTogglesTheSellersAutoReply() throws Exception {
        ChatHistoryActivity chat = Robolectric.buildActivity(ChatHistoryActivity.class, ChatHistoryActivity.createIntent(
                RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER).putExtra("chatName", "Somchai Fashion")).setup().get();
        clickTopMenu(chat, R.id.item5); // block
        // Blocking stores a record in blockedShops whose targetId is shop 11.
        await(() -> servers.store.table("blockedShops").values().stream().anyMatch(b -> Long.valueOf(SHOP).equals(b.get("targetId"))));
        clickTopMenu(chat, R.id.item4); // report: the shop is fetched first
        // Report first fetches the shop, so the test waits until the report screen has been
        // started. It peeks so the intent is not used up.
        await(() -> {
            Intent next = shadowOf(chat).peekNextStartedActivity();
            return next != null && com.linecorp.lineec.android.app.activity.report.ReportActivity.class.getName().equals(next.getComponent().getClassName());
        });

        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(2);
        com.linecorp.lineec.android.data.model.shop.ShopModel mine = new com.linecorp.lineec.android.data.model.shop.ShopModel();
        mine.id = SHOP;
        com.linecorp.lineec.android.framework.account.StaticInfoHolder.setMyShop(mine);
        // Seeds an auto answer with id 901 that starts switched on ("used" true).
        servers.store.shop(SHOP).put("shopAutoAnswer", new HashMap<String, Object>(Map.of("id", 901L, "message", "Back at nine", "used", true)));
        try {
            ChatHistoryActivity seller = openChat(StaticInfoHolder$Mode.SELLER);
            // Waits until the top menu controller has loaded that auto answer, since toggling
            // before then would have nothing to switch.
            await(() -> com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController.getAutoReplyModel(
                    ChatHistoryActivity.getTopMenuController(seller)).id == 901);
            clickTopMenu(seller, R.id.item5); // auto-reply on/off
            // The toggle must switch "used" to false on the server.
            await(() -> Boolean.FALSE.equals(((Map<?, ?>) servers.store.shop(SHOP).get("shopAutoAnswer")).get("used")));
        } finally {
            // Restores the empty shop that logInAsBuyer sets, even if an await fails.
            com.linecorp.lineec.android.framework.account.StaticInfoHolder.setMyShop(new com.linecorp.lineec.android.data.model.shop.ShopModel());
        }
    }

    @Test
    public void chatMenuOpensThePhotosAndTheHistoryByCategory() throws Exception {
        Map<String, Object> seller = servers.store.needUser("seller-token");
        // Adds one image talk and one goods talk, so both the photo list and the goods category
        // have something to show.
        servers.chat.send(seller, SHOP, BUYER, "IM", "{\"image\":\"shop-11-cover\"}", "u-70");
        servers.chat.send(seller, SHOP, BUYER, "IT", "{\"id\":1001,\"name\":\"Linen shirt\"}", "u-71");
        ChatManager.getInstance().fetchMessagesV2();
        await(() -> rows(ChatHistoryCategoryActivity.Category.IMAGE) > 0 && rows(ChatHistoryCategoryActivity.Category.GOODS) > 0);
        ChatHistoryActivity chat = Robolectric.buildActivity(ChatHistoryActivity.class, ChatHistoryActivity.createIntent(
                RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER).putExtra("chatName", "Somchai Fashion")).setup().get();

        clickTopMenu(chat, R.id.item2); // photos
        com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoListActivity photos = Robolectric.buildActivity(
                com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoListActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The photo list must show exactly as many photos as there are received or sent image rows
        // in the room.
        await(() -> photos.adapter != null && photos.adapter.getItemCount() == deliveredImages());

        clickTopMenu(chat, R.id.item3); // history by category
        ChatHistoryCategoryActivity categories = Robolectric.buildActivity(ChatHistoryCategoryActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // Clicking the category name opens that category's history area.
        categories.findViewById(R.id.GoodsCategory).findViewById(R.id.CategoryNameTextView).performClick();
        ListView list = (ListView) categories.findViewById(R.id.chat_history_activity_list__list);
        // Header and footer rows are taken off the adapter count, so only talk rows are checked
        // against goodsOnly.
        await(() -> categories.findViewById(R.id.GoodsCategory).findViewById(R.id.ChatHistoryArea).getVisibility() == View.VISIBLE
                && list.getAdapter() != null && goodsOnly(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()));
    }

    @Test
    public void chatPhotoOpensFromTheListToItsDetailAndInfo() throws Exception {
        // Stores the JPEG under the talk prefix plus "photo-70", so the download of this talk's
        // image finds real bytes.
        servers.store.putObject("t/photo-70", java.nio.file.Files.readAllBytes(new java.io.File(photo("photo-70.jpg").getPath()).toPath()));
        servers.chat.send(servers.store.needUser("seller-token"), SHOP, BUYER, "IM", "{\"image\":\"photo-70\"}", "u-70b");
        ChatManager.getInstance().fetchMessagesV2();
        await(() -> deliveredImages() > 0);
        // External storage must read as mounted for the downloader to cache or save anything.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the downloader caches only with free space on the card, else it decodes the stream and keeps no file
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ChatHistoryActivity chat = openChat(StaticInfoHolder$Mode.BUYER);
        clickTopMenu(chat, R.id.item2); // photos
        com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoListActivity photos = Robolectric.buildActivity(
                com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoListActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals(String.valueOf(ChatRoomDao.getInstance().getRoomId(SHOP, BUYER)), photos.roomId); // cached as the room's bubbles are
        View[] photo = new View[1];
        // Waits for a cell with the photo click listener and a tag, since the tag is what the
        // click reads.
        await(() -> (photo[0] = clickedBy(photos.listView, unnamed.ChatPhotoClickListener.class)) != null && photo[0].getTag() != null);
        // The thumbnail must be a bitmap holder that has a bitmap, with a width of 64, the width
        // of the JPEG written by photo.
        await(() -> ((android.widget.ImageView) photo[0]).getDrawable() instanceof jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable
                && ((jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable) ((android.widget.ImageView) photo[0]).getDrawable()).hasBitmap()
                && ((android.widget.ImageView) photo[0]).getDrawable().getIntrinsicWidth() == 64); // the cell shows the photo's thumbnail
        com.linecorp.lineec.android.TestScreens.tap(photo[0]); // the photo's cell in the grid
        ArrayList<Runnable> held = new ArrayList<Runnable>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add); // the room's photos load after the pager's first layout
        android.app.Activity detail = Robolectric.buildActivity(
                com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity.class,
                shadowOf(photos).getNextStartedActivity()).setup().get();
        // Runs the looper for 100 ms while the tasks are held, so the pager's first layout comes
        // before the photos load.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Restores the executor before the held tasks run, so tasks they start go through the
        // normal executor.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        await(() -> {
            // The tap is repeated on every poll, since info only opens once the photo is in the
            // chat cache.
            com.linecorp.lineec.android.TestScreens.tap(detail.findViewById(2131689805)); // info, once the photo is in the chat cache
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        com.linecorp.lineec.android.TestScreens.tap(detail.findViewById(R.id.btn_save)); // Save copies the photo into the pictures
        // Saving reports success with a toast, and the media scanner records the saved path.
        await(() -> "Picture saved.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The first saved path must point to a file that is not empty.
        assertTrue(new java.io.File(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);
        android.app.Activity info = Robolectric.buildActivity(
                com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The info screen's size text must end in " Bytes", which shows that the file size was
        // read.
        await(() -> ((TextView) info.findViewById(2131690005)).getText().toString().endsWith(" Bytes"));
    }

    @Test
    public void chatPhotoGoneFromTheServerSaysItHasExpired() throws Exception { // error path: the CDN answers 404
        // No object is stored for "photo-gone", so the download of this image fails.
        Map<String, Object> talk = servers.chat.send(servers.store.needUser("seller3-token"), 13, BUYER, "IM", "{\"image\":\"photo-gone\"}", "u-70c");
        ChatManager.getInstance().fetchMessagesV2(); // a room of its own (shop 13), so the other rooms' photos stay as they are
        await(() -> {
            // Checks the shop 13 room directly, since statusOf and rows read only the shop 11
            // room.
            Cursor c = ChatHistoryDao.getInstance().selectAllInRoom(13, BUYER, ChatHistoryCategoryActivity.Category.IMAGE);
            try {
                return c.getCount() > 0;
            } finally {
                c.close();
            }
        });
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ArrayList<Runnable> held = new ArrayList<Runnable>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add); // the room's photos load after the pager's first layout
        android.app.Activity detail = Robolectric.buildActivity(com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity.class,
                com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 13, BUYER,
                        String.valueOf(ChatRoomDao.getInstance().getRoomId(13, BUYER)), String.valueOf(talk.get("id")), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        // The failed download must show the expired message, not an empty pager.
        await(() -> com.linecorp.lineec.android.TestScreens.shows(detail.getWindow().getDecorView(), "This photo has expired."));
    }

    @Test
    public void chatPhotoKeepsItsPhotoWhenTheScreenTurns() throws Exception { // the screen is made again with its saved state
        Map<String, Object> talk = servers.chat.send(servers.store.needUser("seller-token"), SHOP, BUYER, "IM", "{\"image\":\"photo-turn\"}", "u-70d");
        ChatManager.getInstance().fetchMessagesV2();
        await(() -> { // this talk is stored among the room's photos (earlier tests' photos may be there first)
            Cursor c = ChatHistoryDao.getInstance().selectImagesInRoom(SHOP, BUYER);
            try {
                while (c.moveToNext()) {
                    // Compares the server message id read from each image row with the id of this
                    // test's talk.
                    if (String.valueOf(talk.get("id")).equals(com.linecorp.lineec.android.data.model.media.ChatImageItem.getServerMsgFromCursor(c))) {
                        return true;
                    }
                }
                return false;
            } finally {
                c.close();
            }
        });
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ActivityController<com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity> detail = Robolectric.buildActivity(
                com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity.class,
                com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER,
                        String.valueOf(ChatRoomDao.getInstance().getRoomId(SHOP, BUYER)), String.valueOf(talk.get("id")), false));
        // Turn 0 builds the screen; turn 1 recreates it from its saved state. Both turns hold
        // async tasks until after the first layout.
        for (int turn = 0; turn < 2; turn++) {
            ArrayList<Runnable> held = new ArrayList<Runnable>();
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add); // the room's photos load after the pager's first layout
            if (turn == 0) {
                detail.setup();
            } else {
                detail.recreate();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
            held.forEach(Runnable::run);
            // currentPosition stays -1 until the pager has placed the current photo.
            await(() -> detail.get().currentPosition != -1);
            // After the screen is recreated it must still show the same talk, not the first photo
            // of the room.
            assertEquals(String.valueOf(talk.get("id")), detail.get().currentItem.serverMsgId);
        }
    }

    @Test
    public void talkTheServerRefusesIsMarkedFailed() throws Exception { // error path: closed chat (170001)
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null));
        // Opens the room of shop 11 with buyer id 2, so the sender is the shop's own owner.
        LoginFacade.setUserId(2); // the shop's own master writes to it as a buyer: no chat partner
        ChatHistoryActivity chat = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, 2, StaticInfoHolder$Mode.BUYER)).setup().get();
        ((EditText) chat.findViewById(R.id.chat_history_activity_bottom__input)).setText("Hello me");
        chat.findViewById(R.id.chat_history_activity_bottom__send).performClick();
        await(() -> {
            Cursor c = ChatHistoryDao.getInstance().selectAllInRoom(SHOP, 2, ChatHistoryCategoryActivity.Category.ALL);
            try {
                // The newest row of that room must be this text, marked FAILED, with nothing left
                // to resend.
                return c.moveToLast() && "Hello me".equals(ChatHistorySchema.CONTENT.getString(c))
                        && ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInt(c)) == ChatHistorySchema$Status.FAILED
                        && nothingPending();
            } finally {
                c.close();
            }
        });
        // The refused talk must not appear among the server's talks.
        assertTrue(servers.chat.talks().stream().noneMatch(t -> "Hello me".equals(t.get("message"))));
        View list = chat.findViewById(R.id.chat_history_activity_list__list);
        // Waits until the failed icon is laid out and shown in the list.
        await(() -> list.findViewById(R.id.failed_icon) != null && list.findViewById(R.id.failed_icon).isShown());
        com.linecorp.lineec.android.TestScreens.tap(list.findViewById(R.id.failed_icon)); // its failed mark offers Resend and Delete
        // The dialog's first item must be "Resend".
        assertEquals("Resend", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
    }
}
