package com.linecorp.lineec.android.app.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.block.BaseBlockedActivity;
import com.linecorp.lineec.android.app.activity.block.BlockedShopsActivity;
import com.linecorp.lineec.android.app.activity.block.BlockedUsersActivity;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.model.user.UserPushSettingModelResponse;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import java.time.Duration;
import java.util.concurrent.Callable;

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

/** J78 buyer settings, J80 buyer push setting, J82 display language, J86 / J87 blocked shops and users, as buyer 1 against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsJobsTest {

    @Before
    public void logInAsBuyer() throws Exception {
        ReplacementServers.shared();
        LoginFacade.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH);
        LoginFacade.saveLineAccountInfo(new AccessToken("mid", "buyer-token", System.currentTimeMillis() + 3600000L, "refresh"));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private static void blockAndUnblock(final BaseBlockedActivity blocked, String name) throws Exception {
        await(() -> blocked.findViewById(R.id.layout_blocked_empty_layout).getVisibility() == View.VISIBLE);
        blocked.editText.setText(name);
        blocked.onClickBlockButton(null);
        await(() -> blocked.adapter.getCount() == 1);
        View row = blocked.adapter.getView(0, null, blocked.listView);
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        blocked.onClickUnBlockButton(row.findViewById(R.id.unblock));
        await(() -> blocked.adapter.getCount() == 0);
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.layout_blocked_empty_layout).getVisibility());
    }

    /** J86: a shop blocked by name is listed, and unblocking removes it. */
    @Test
    public void blockedShopIsListedAndUnblocked() throws Exception {
        blockAndUnblock(Robolectric.buildActivity(BlockedShopsActivity.class,
                BlockedShopsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get(), "Somchai Fashion");
    }

    /** J87: a seller blocks a buyer by name, sees it listed, and unblocks it. */
    @Test
    public void sellerBlocksAndUnblocksABuyer() throws Exception {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid", "seller-token", System.currentTimeMillis() + 3600000L, "refresh"));
        blockAndUnblock(Robolectric.buildActivity(BlockedUsersActivity.class,
                BlockedUsersActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get(), "Nok");
    }

    private static BuyerSettingFragmentActivity openBuyerSettings() {
        UserModel me = new UserModel();
        me.id = 1;
        me.name = "";
        return Robolectric.buildActivity(BuyerSettingFragmentActivity.class,
                BuyerSettingFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), me)).setup().get();
    }

    /** J78: the buyer settings screen shows the user fetched from the server and its rows; the notifications row opens the push screen. */
    @Test
    public void buyerSettingsShowTheUserAndOpenTheNotificationRow() throws Exception {
        final BuyerSettingFragmentActivity settings = openBuyerSettings();
        await(() -> "Nok".equals(((TextView) settings.findViewById(R.id.name)).getText().toString()));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.shop_block).getVisibility());
        settings.findViewById(R.id.notification).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BuyerNotificationFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J82: picking Thai in the language dialog stores it and restarts the screen. */
    @Test
    public void languageSwitchStoresThaiAndRestartsTheScreen() throws Exception {
        BuyerSettingFragmentActivity settings = openBuyerSettings();
        settings.findViewById(R.id.setting_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DisplayLanguageType.THAI, PreferenceUtils.getDisplayLanguage());
        assertTrue(settings.isFinishing());
        assertEquals(BuyerSettingFragmentActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
