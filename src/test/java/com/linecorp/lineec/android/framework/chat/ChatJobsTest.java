package com.linecorp.lineec.android.framework.chat;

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
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import java.util.ArrayList;
import java.util.HashMap;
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

/** Chat jobs (J61, J62, J64, J65, J66, J73, J74) through the app's own chat code against the replacement server: buyer 1, shop 11 of seller 2. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatJobsTest {
    private static final long SHOP = 11; // seed: shop of seller 2
    private static final long BUYER = 1;
    private ReplacementServers servers;

    @Before
    public void logInAsBuyer() throws Exception {
        servers = ReplacementServers.shared();
        ApplicationKeeper.attach(RuntimeEnvironment.getApplication());
        LoginFacade.init(RuntimeEnvironment.getApplication());
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-1", "buyer-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(BUYER);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // the error log reads it
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
    }

    private final Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();

    /**
     * Runs the chat services as Android does (one instance each, intents on its worker thread) and
     * the main looper until done holds.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                String name = started.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService((Class) Class.forName(name)).create());
                }
                services.get(name).withIntent(started).startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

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

    @Test
    public void openRoomShowsTheShopsMessagesFetchedBySync() throws Exception { // J62, J73
        Map<String, Object> seller = servers.store.needUser("seller-token");
        servers.chat.send(seller, SHOP, BUYER, "TE", "Hello from the shop", "u-1");
        ChatManager.getInstance().fetchMessagesV2();
        await(() -> statusOf("Hello from the shop") == ChatHistorySchema$Status.RECEIVED);
        assertTrue(ChatRoomDao.getInstance().getRoomId(SHOP, BUYER) > 0);

        ActivityController<ChatHistoryActivity> a = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup();
        ListView list = (ListView) a.get().findViewById(R.id.chat_history_activity_list__list);
        await(() -> {
            list.setSelection(list.getCount() - 1); // the newest talk is at the bottom
            return shows(list, "Hello from the shop");
        });
    }

    @Test
    public void sentTextIsStoredThenAcceptedByTheServer() throws Exception { // J62, J74
        ActivityController<ChatHistoryActivity> a = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup();
        ((EditText) a.get().findViewById(R.id.chat_history_activity_bottom__input)).setText("Is it in stock?");
        a.get().findViewById(R.id.chat_history_activity_bottom__send).performClick();
        await(() -> servers.chat.talks().stream().anyMatch(t -> "Is it in stock?".equals(t.get("message"))));
        await(() -> statusOf("Is it in stock?") == ChatHistorySchema$Status.SENT);
    }

    @Test
    public void addressAndBankAccountGoOutAsTheirMessageTypes() throws Exception { // J65, J66
        servers.store.table("addresses").put(501L, new java.util.HashMap<String, Object>(Map.of("id", 501L, "userId", BUYER, "name", "Nok", "address", "Bangkok")));
        servers.store.table("bankAccounts").put(601L, new java.util.HashMap<String, Object>(Map.of("id", 601L, "shopId", SHOP, "bank", "KBank", "number", "123")));
        UserAddressModel address = new UserAddressModel();
        address.id = 501;
        ChatManager.getInstance().sendAddress(SHOP, BUYER, address);
        await(() -> servers.chat.talks().stream().anyMatch(t -> "AD".equals(t.get("type"))));
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null)); // the seller sends the account
        BankAccountModel account = new BankAccountModel();
        account.id = 601;
        ChatManager.getInstance().sendBankAccount(SHOP, BUYER, account);
        await(() -> servers.chat.talks().stream().anyMatch(t -> "BA".equals(t.get("type")))
                && AutoResendManager.getPendingIds(AutoResendManager.getInstance()).isEmpty());
    }

    @Test
    public void roomListInTheNotificationCentreShowsShopAndLastMessage() throws Exception { // J61
        Map<String, Object> seller = servers.store.needUser("seller-token");
        servers.chat.send(seller, SHOP, BUYER, "TE", "Your parcel left today", "u-61");
        ChatManager.getInstance().fetchMessagesV2();
        await(() -> statusOf("Your parcel left today") == ChatHistorySchema$Status.RECEIVED);

        View centre = Robolectric.buildActivity(NotificationFragmentActivity.class, NotificationFragmentActivity.createIntent(
                RuntimeEnvironment.getApplication(), StaticInfoHolder$Mode.BUYER)).setup().get().getWindow().getDecorView();
        await(() -> shows(centre, "Somchai Fashion") && shows(centre, "Your parcel left today"));
    }

    @Test
    public void goodsChosenFromThePlusMenuGoOutAsAnItemTalk() throws Exception { // J64
        ChatHistoryActivity chat = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup().get();
        chat.findViewById(R.id.chat_history_activity_bottom__toggle_plus_menu).performClick();
        chat.findViewById(R.id.chat_history_activity_input_plus__other_shop_menu)
                .findViewById(R.id.chat_history_activity_input_plus__select_goods).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(GoodsSelectListActivity.class.getName(), pick.getComponent().getClassName());
        GoodsModel goods = new GoodsModel();
        goods.id = 1001;
        ArrayList<GoodsModel> chosen = new ArrayList<GoodsModel>();
        chosen.add(goods);
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("goodsList", chosen));
        await(() -> servers.chat.talks().stream().anyMatch(t -> "IT".equals(t.get("type")))
                && AutoResendManager.getPendingIds(AutoResendManager.getInstance()).isEmpty());
    }
}
