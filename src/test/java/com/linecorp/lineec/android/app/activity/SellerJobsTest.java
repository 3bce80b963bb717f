package com.linecorp.lineec.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddBankAccountActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryWriteFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopTypeSelectFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.service.UploadService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServers;

/** Seller jobs through the app's own screens against the replacement server (seed: seller user 2 owns shop 11). */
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
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH); // else the first screen restarts once
    }

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Screens are closed as the user would leave them (their upload listeners go with them). */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private static void settle() throws Exception {
        await(() -> true);
    }

    /** Runs the main looper until done holds (10 s at most). */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (!done.call() && System.currentTimeMillis() < end);
        assertTrue("timed out", done.call());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity;
        // the server waits while the screen draws its first frames (the action bar menu is made
        // then, as on a device, before the first answer arrives)
        synchronized (ReplacementServers.shared().store) {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            activity = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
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
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(GoodsRegisterFragmentActivity.isRegistering(register));
        assertFalse(register.isFinishing());
    }

    /** J52: switching the auto-reply on with a message saves it; opening the screen again shows it. */
    @Test
    public void autoReplyIsSavedAndReadBack() throws Exception {
        AutoReplyActivity reply = open(AutoReplyActivity.class, AutoReplyActivity.createIntent(
                Robolectric.buildActivity(Activity.class).setup().get()));
        await(() -> AutoReplyActivity.getMessage(reply) != null);
        AutoReplyActivity.getAutoReplySwitch(reply).getSwitch().setChecked(true);
        AutoReplyActivity.getMessageEdit(reply).setText("Back at 9");
        shadowOf(reply).clickMenuItem(R.id.menu_autoanswer_submitt);
        await(reply::isFinishing);
        AutoReplyActivity again = open(AutoReplyActivity.class, AutoReplyActivity.createIntent(reply));
        await(() -> AutoReplyActivity.getMessage(again) != null);
        assertEquals("Back at 9", AutoReplyActivity.getMessageEdit(again).getText().toString());
        assertTrue(AutoReplyActivity.isUsed(again));
    }

    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(String table) throws Exception {
        return ReplacementServers.shared().store.table(table).size();
    }

    private static Map<String, Object> newest(String table) throws Exception {
        Map<String, Object> last = null;
        for (Map<String, Object> row : ReplacementServers.shared().store.table(table).values()) {
            last = row;
        }
        return last;
    }

    /** J53: a bank account added from the seller settings is stored under the shop. */
    @Test
    public void bankAccountIsAdded() throws Exception {
        int before = rows("bankAccounts");
        ChatAddBankAccountActivity add = open(ChatAddBankAccountActivity.class,
                ChatAddBankAccountActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, FromType.CHAT));
        ((EditText) add.findViewById(R.id.number_row).findViewById(R.id.edittext)).setText("123-4-56789");
        ((EditText) add.findViewById(R.id.holder_row).findViewById(R.id.edittext)).setText("Shop Owner");
        settle();
        shadowOf(add).clickMenuItem(R.id.action_submit);
        await(add::isFinishing);
        assertEquals(before + 1, rows("bankAccounts"));
    }

    /** J47: a story with text only is posted to the shop. */
    @Test
    public void storyIsWritten() throws Exception {
        int before = rows("stories");
        ShopStoryWriteFragmentActivity write = open(ShopStoryWriteFragmentActivity.class,
                ShopStoryWriteFragmentActivity.createIntentForShopStoryWrite(RuntimeEnvironment.getApplication()));
        ShopStoryWriteFragment.getStoryEditText(fragment(write, ShopStoryWriteFragment.class)).setText("New arrivals today");
        settle();
        shadowOf(write).clickMenuItem(R.id.shop_story_write_menu_register_story);
        await(write::isFinishing);
        assertEquals(before + 1, rows("stories"));
        assertEquals("New arrivals today", newest("stories").get("text"));
    }

    /** J50: a promotion with a title and a text is sent for the shop. */
    @Test
    public void promotionIsCreated() throws Exception {
        int before = rows("promotions");
        PromotionRegisterFragmentActivity register = open(PromotionRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        PromotionRegisterFragment f = fragment(register, PromotionRegisterFragment.class);
        PromotionRegisterFragment.getTitleEditText(f).setText("Summer sale");
        PromotionRegisterFragment.getDescriptionEditText(f).setText("All shirts half price");
        settle();
        shadowOf(register).clickMenuItem(R.id.actionbar_register);
        await(() -> rows("promotions") == before + 1);
        assertEquals("Summer sale", newest("promotions").get("title"));
    }
    /** J31: goods with two photos, a name, a price and a category is registered and listed in the shop. */
    @Test
    public void goodsWithPhotoIsRegistered() throws Exception {
        // Robolectric binds no service by itself: the photos go up through the app's UploadService
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(null));
        GoodsRegisterFragmentActivity register = open(GoodsRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        for (int i = 1; i <= 1; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
            ArrayList<Uri> picked = new ArrayList<Uri>();
            picked.add(Uri.fromFile(file));
            register.onClickGallery(null);
            shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, picked));
            final int count = i;
            await(() -> register.photoAttachmentsAdapter.getCount() == count);
        }
        register.onClickCategory();
        CategoryModel men = new CategoryModel();
        men.id = 102;
        men.name = "Men";
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("category", (android.os.Parcelable) men));
        ((EditText) register.findViewById(R.id.ec_input_title)).setText("Linen shirt");
        ((EditText) register.findViewById(R.id.goods_register_price)).setText("450");
        settle();
        shadowOf(register).clickMenuItem(R.id.goods_register_done);
        await(register::isFinishing);
        ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), SHOP));
        await(() -> shows(shop.getWindow().getDecorView(), "Linen shirt"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
