package com.linecorp.lineec.android.app.activity;

// DRAFT, not yet run (helper "seller", issue 10): goes to src/test/java/com/linecorp/lineec/android/app/activity/
// once BaseFragmentActivity / BaseFragment and the seller screens are in the build (none of them
// compiles before: the base chain is excluded). Seed: seller user 2 ("seller-token") owns shop 11.
// Add one test each for J43-J51/J53/J54 the same way when their screens come in.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopTypeSelectFragmentActivity;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

import jp.elvivan.android.sdk.model.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServers;

/** Seller jobs through the app's own screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SellerJobsTest {
    private static final long SHOP = 11;

    @Before
    public void logInAsSeller() throws Exception {
        ReplacementServers.shared();
        ApplicationKeeper.attach(RuntimeEnvironment.getApplication());
        LoginFacade.init(RuntimeEnvironment.getApplication());
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(2);
        StaticInfoHolder.setMyShop(ShopModel.newInstance(SHOP));
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** J43: the normal shop type asks in ShopMakeDialog; confirming opens the shop make screen. */
    @Test
    public void shopTypeConfirmOpensShopMake() throws Exception {
        ShopTypeSelectFragmentActivity select = open(ShopTypeSelectFragmentActivity.class,
                ShopTypeSelectFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        select.findViewById(R.id.normal_btn_layout).performClick();
        ShopMakeDialog dialog = (ShopMakeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.shop_make_dialog_confirm).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ShopMakeFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("THIRD", next.getBundleExtra("bundle").getString("shopType"));
        assertTrue(select.isFinishing());
    }

    /** J30: a goods without a name or a price is refused: the done item stays off and nothing is sent. */
    @Test
    public void goodsWithoutNameOrPriceIsRefused() throws Exception {
        GoodsRegisterFragmentActivity register = open(GoodsRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        ((EditText) register.findViewById(R.id.ec_input_title)).setText("Blue shirt");
        settle();
        android.view.Menu menu = shadowOf(register).getOptionsMenu();
        register.onPrepareOptionsMenu(menu); // Robolectric's menu only runs onCreateOptionsMenu
        assertFalse(menu.findItem(R.id.goods_register_done).isEnabled());
        shadowOf(register).clickMenuItem(R.id.goods_register_done);
        settle();
        assertFalse(GoodsRegisterFragmentActivity.isRegistering(register));
        assertFalse(register.isFinishing());
    }

    /** J52: switching the auto-reply on with a message saves it; opening the screen again shows it. */
    @Test
    public void autoReplyIsSavedAndReadBack() throws Exception {
        AutoReplyActivity reply = open(AutoReplyActivity.class, AutoReplyActivity.createIntent(
                Robolectric.buildActivity(Activity.class).setup().get()));
        reply.findViewById(R.id.cell_my_space_auto_reply_switch).performClick();
        ((EditText) reply.findViewById(R.id.cell_my_space_auto_reply_layout_message)).setText("Back at 9");
        shadowOf(reply).clickMenuItem(R.id.menu_autoanswer_submitt);
        settle();
        AutoReplyActivity again = open(AutoReplyActivity.class, AutoReplyActivity.createIntent(reply));
        assertEquals("Back at 9",
                ((EditText) again.findViewById(R.id.cell_my_space_auto_reply_layout_message)).getText().toString());
    }
}
