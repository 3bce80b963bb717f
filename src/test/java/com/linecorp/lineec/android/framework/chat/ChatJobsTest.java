package com.linecorp.lineec.android.framework.chat;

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

import stubserver.ReplacementServers;

/** Chat jobs J61-J74 through the app's own chat code against the replacement server. */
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
        await(() -> ChatRoomDao.getInstance().getRoomId(SHOP, BUYER) > 0);

        ActivityController<ChatHistoryActivity> a = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup();
        ListView list = (ListView) a.get().findViewById(R.id.chat_history_activity_list__list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
    }

    @Test
    public void sentTextIsStoredThenAcceptedByTheServer() throws Exception { // J62, J74
        ActivityController<ChatHistoryActivity> a = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, BUYER, StaticInfoHolder$Mode.BUYER)).setup();
        ((EditText) a.get().findViewById(R.id.chat_history_activity_bottom__input)).setText("Is it in stock?");
        a.get().findViewById(R.id.chat_history_activity_bottom__send).performClick();
        await(() -> servers.chat.talks().stream().anyMatch(t -> "Is it in stock?".equals(t.get("message"))));
        await(() -> rowsInRoom() >= 1);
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
        await(() -> servers.chat.talks().stream().anyMatch(t -> "BA".equals(t.get("type"))));
    }
}
