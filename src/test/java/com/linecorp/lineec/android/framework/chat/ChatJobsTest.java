package com.linecorp.lineec.android.framework.chat;

// DRAFT, not yet run (helper "chat", issue 12): goes to src/test/java/com/linecorp/lineec/android/framework/chat/
// once the chat cluster (framework.chat, database.dao.Chat*, app.activity.chat, controller.chat,
// adapter.chat) is in the build. It cannot compile before: the classes it runs are excluded.
// Check the seed ids (shop 10, address 501, account 601) against stubs/server/seed.json first.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryCategoryActivity;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import java.util.Map;

import jp.elvivan.android.sdk.model.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stubserver.ReplacementServers;

/** Chat jobs J61-J74 through the app's own chat code against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatJobsTest {
    private static final long SHOP = 10; // seed: shop of seller 2
    private static final long BUYER = 1;
    private ReplacementServers servers;

    @Before
    public void logInAsBuyer() throws Exception {
        servers = ReplacementServers.shared();
        ApplicationKeeper.attach(RuntimeEnvironment.getApplication());
        LoginFacade.init(RuntimeEnvironment.getApplication());
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-1", "buyer-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(BUYER);
    }

    /** Waits for the chat executors and services, then runs what they posted to the main thread. */
    private static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<?> c = Class.forName(started.getComponent().getClassName());
                android.app.IntentService s = (android.app.IntentService) Robolectric.buildService((Class) c, started).create().get();
                java.lang.reflect.Method m = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                m.setAccessible(true);
                m.invoke(s, started);
            }
        }
    }

    private static int rowsInRoom() throws Exception {
        Cursor c = ChatHistoryDao.getInstance().selectAllInRoom(SHOP, BUYER, ChatHistoryCategoryActivity.Category.ALL);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void openRoomShowsTheShopsMessagesFetchedBySync() throws Exception { // J61, J62, J73
        Map<String, Object> seller = servers.store.needUser("seller-token");
        servers.chat.send(seller, SHOP, BUYER, "TE", "Hello from the shop", "u-1");
        ChatManager.getInstance().fetchMessagesV2();
        settle();
        assertTrue(ChatRoomDao.getInstance().getRoomId(SHOP, BUYER) > 0);

        ActivityController<ChatHistoryActivity> a = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup();
        settle();
        ListView list = (ListView) a.get().findViewById(R.id.chat_history_activity_list__list);
        assertTrue(list.getAdapter().getCount() >= 1);
    }

    @Test
    public void sentTextIsStoredThenAcceptedByTheServer() throws Exception { // J62, J74
        ActivityController<ChatHistoryActivity> a = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup();
        ((EditText) a.get().findViewById(R.id.chat_history_activity_bottom__input)).setText("Is it in stock?");
        a.get().findViewById(R.id.chat_history_activity_bottom__send).performClick();
        settle();
        assertEquals(1, rowsInRoom());
        assertTrue(servers.store.talks.stream().anyMatch(t -> "Is it in stock?".equals(t.get("message"))));
    }

    @Test
    public void addressAndBankAccountGoOutAsTheirMessageTypes() throws Exception { // J65, J66
        UserAddressModel address = new UserAddressModel();
        address.id = 501; // seed: address of user 1
        ChatManager.getInstance().sendAddress(SHOP, BUYER, address);
        BankAccountModel account = new BankAccountModel();
        account.id = 601; // seed: account of shop 10
        ChatManager.getInstance().sendBankAccount(SHOP, BUYER, account);
        settle();
        assertTrue(servers.store.talks.stream().anyMatch(t -> "AD".equals(t.get("type"))));
        assertTrue(servers.store.talks.stream().anyMatch(t -> "BA".equals(t.get("type"))));
    }
}
