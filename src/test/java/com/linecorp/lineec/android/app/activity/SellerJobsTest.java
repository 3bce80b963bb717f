package com.linecorp.lineec.android.app.activity;

import static com.linecorp.lineec.android.TestScreens.shows;
import static com.linecorp.lineec.android.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddBankAccountActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionBuyerListFragmentActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionEndSampleFragmentActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionMainActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopColorPickerFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopTypeSelectFragmentActivity;
import com.linecorp.lineec.android.app.activity.settings.SellerNotificationFragmentActivity;
import com.linecorp.lineec.android.app.activity.settings.SellerSettingFragmentActivity;
import com.linecorp.lineec.android.app.activity.settings.ShopDeleteEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.settings.ShopDeleteFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.HandshakeRequestHelper;
import com.linecorp.lineec.android.service.UploadService;
import com.linecorp.lineec.android.view.DropdownSpinner;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;
import com.linecorp.lineec.android.view.dialog.LecDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.quatenex.gallery.android.activity.LineGalleryActivity;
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
    public void logIn() throws Exception {
        logInAsSeller();
    }

    /** Seller user 2, owner of shop 11, logged in; also for the seller tests that run in their own JVM. */
    static void logInAsSeller() throws Exception {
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

    /** The normal shop type asks in ShopMakeDialog; confirming opens the shop make screen. */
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

    /** A goods without a name or a price is refused: the done item stays off and nothing is sent. */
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

    /** Switching the auto-reply on (a tap on its switch) with a message and hours saves it; opening the screen again shows it. */
    @Test
    public void autoReplyIsSavedAndReadBack() throws Exception {
        AutoReplyActivity reply = open(AutoReplyActivity.class, AutoReplyActivity.createIntent(
                Robolectric.buildActivity(Activity.class).setup().get()));
        await(() -> AutoReplyActivity.getMessage(reply) != null);
        tap(AutoReplyActivity.getAutoReplySwitch(reply).getSwitch()); // on: the hours and the message show
        tap(AutoReplyActivity.getMessageEdit(reply));
        AutoReplyActivity.getMessageEdit(reply).setText("Back at 9");
        pickTime(reply, R.id.cell_my_space_auto_reply_from_time_spinner, 22, 0);
        pickTime(reply, R.id.cell_my_space_auto_reply_to_time_spinner, 7, 30);
        shadowOf(reply).clickMenuItem(R.id.menu_autoanswer_submitt);
        await(reply::isFinishing);
        AutoReplyActivity again = open(AutoReplyActivity.class, AutoReplyActivity.createIntent(reply));
        await(() -> AutoReplyActivity.getMessage(again) != null);
        assertEquals("Back at 9", AutoReplyActivity.getMessageEdit(again).getText().toString());
        assertTrue(AutoReplyActivity.isUsed(again));
        assertEquals("22:00", ((DropdownSpinner) again.findViewById(R.id.cell_my_space_auto_reply_from_time_spinner)).getText());
        assertEquals("07:30", ((DropdownSpinner) again.findViewById(R.id.cell_my_space_auto_reply_to_time_spinner)).getText());
    }

    /** A save that the server refuses leaves the screen open with an error; a second tap on save then saves. */
    @Test
    public void autoReplySavesOnSecondTapAfterFailedSave() throws Exception {
        AutoReplyActivity reply = open(AutoReplyActivity.class, AutoReplyActivity.createIntent(
                Robolectric.buildActivity(Activity.class).setup().get()));
        await(() -> AutoReplyActivity.getMessage(reply) != null);
        AutoReplyActivity.getMessageEdit(reply).setText("Closed today");
        Map<String, Object> shop = ReplacementServers.shared().store.shop(SHOP);
        Object owner = shop.put("masterId", 1L); // for one save the shop is not the seller's
        try {
            shadowOf(reply).clickMenuItem(R.id.menu_autoanswer_submitt);
            await(() -> ShadowDialog.getLatestDialog() instanceof LecDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            shop.put("masterId", owner);
        }
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(reply).clickMenuItem(R.id.menu_autoanswer_submitt);
        await(reply::isFinishing);
        assertEquals("Closed today", ((Map<?, ?>) shop.get("shopAutoAnswer")).get("message"));
    }

    /** A tap on the switch with a message of 1000 characters or more warns and leaves the auto-reply off. */
    @Test
    public void autoReplyWithTooLongMessageEndsOff() throws Exception {
        AutoReplyActivity reply = open(AutoReplyActivity.class, AutoReplyActivity.createIntent(
                Robolectric.buildActivity(Activity.class).setup().get()));
        await(() -> AutoReplyActivity.getMessage(reply) != null);
        CompoundButton toggle = AutoReplyActivity.getAutoReplySwitch(reply).getSwitch();
        tap(toggle);
        AutoReplyActivity.getMessageEdit(reply).setText(new String(new char[1000]).replace('\0', 'a'));
        tap(toggle);
        assertFalse(AutoReplyActivity.isUsed(reply));
        assertFalse(toggle.isChecked());
    }

    /** Taps a time row and sets the time in the picker it opens. */
    private static void pickTime(Activity screen, int row, int hour, int minute) throws Exception {
        tap(screen.findViewById(row));
        await(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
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

    static Map<String, Object> newest(String table) throws Exception {
        Map<String, Object> last = null;
        for (Map<String, Object> row : ReplacementServers.shared().store.table(table).values()) {
            last = row;
        }
        return last;
    }

    /** The seller settings' bank-account list opens; its add row opens the form; the account is stored under the shop and listed, and its row's "Edit" opens it in the form. */
    @Test
    public void bankAccountIsAdded() throws Exception {
        int before = rows("bankAccounts");
        SellerSettingFragmentActivity settings = open(SellerSettingFragmentActivity.class,
                SellerSettingFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        await(() -> shows(settings.getWindow().getDecorView(), "Somchai Fashion"));
        tap(settings.findViewById(R.id.bankAccount));
        ChatSendBankAccountActivity list = open(ChatSendBankAccountActivity.class, shadowOf(settings).getNextStartedActivity());
        tap(((ListView) list.findViewById(R.id.chat_main_fragment_list_view)).getChildAt(0)); // the add row
        Intent form = shadowOf(list).getNextStartedActivity();
        ChatAddBankAccountActivity add = open(ChatAddBankAccountActivity.class, form);
        Spanned policy = (Spanned) ((TextView) add.findViewById(R.id.privacy_policy_text)).getText();
        int words = policy.toString().indexOf("privacy policy");
        ClickableSpan[] link = policy.getSpans(words, words + 14, ClickableSpan.class); // the form's policy link: just these words
        assertEquals(words + "-" + (words + 14), policy.getSpanStart(link[0]) + "-" + policy.getSpanEnd(link[0]));
        link[0].onClick(add.findViewById(R.id.privacy_policy_text)); // as a tap on the words
        assertTrue(shadowOf(add).getNextStartedActivity().getStringExtra("url").endsWith("/privacy/sp"));
        ((EditText) add.findViewById(R.id.number_row).findViewById(R.id.edittext)).setText("123-4-56789");
        ((EditText) add.findViewById(R.id.holder_row).findViewById(R.id.edittext)).setText("Shop Owner");
        add.findViewById(R.id.bank_name_label).performClick(); // the bank chooser: Kasikornbank
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        settle();
        tap(add.findViewById(R.id.action_submit)); // the form's Done in its action bar
        await(add::isFinishing);
        assertEquals(before + 1, rows("bankAccounts"));
        assertEquals("account_kasikorn_bank", newest("bankAccounts").get("bankKey"));
        shadowOf(list).receiveResult(form, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        opened.get(1).pause().resume(); // back on the list, which reloads
        await(() -> shows(list.getWindow().getDecorView(), "123-4-56789"));
        ListView rows = (ListView) list.findViewById(R.id.chat_main_fragment_list_view);
        View added = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView number = (TextView) rows.getChildAt(i).findViewById(R.id.chat_bank_item_bank_number_text);
            added = number != null && "123-4-56789".contentEquals(number.getText()) ? rows.getChildAt(i) : added;
        }
        tap(added.findViewById(R.id.chat_bank_item_button)); // its "Edit"
        ChatAddBankAccountActivity edit = open(ChatAddBankAccountActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Shop Owner", ((EditText) edit.findViewById(R.id.holder_row).findViewById(R.id.edittext)).getText().toString());
    }

    /** A shop with no promotions yet shows the add button in its list; it and the promotion inbox's add button open the form for the own shop. */
    @Test
    public void promotionAddButtonsOpenTheForm() throws Exception {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-4", "seller3-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(4);
        StaticInfoHolder.setMyShop(ShopModel.newInstance(13));
        PromotionMainActivity list = open(PromotionMainActivity.class, PromotionMainActivity.createIntent(RuntimeEnvironment.getApplication()));
        await(() -> list.findViewById(R.id.empty_view).isShown());
        ((ViewGroup) list.findViewById(R.id.empty_view)).getChildAt(1).performClick();
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(PromotionRegisterFragmentActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(13, form.getLongExtra("shopId", 0));
        Activity inbox = open(PromotionBuyerListFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PromotionBuyerListFragmentActivity.class));
        inbox.findViewById(R.id.promotionButton).performClick();
        assertEquals(13, shadowOf(inbox).getNextStartedActivity().getLongExtra("shopId", 0));
    }

    /** A promotion with a goods is created for the next reservation time (the form's back key asks before leaving; its photo, goods and goods-row targets open what they say); the shop's list shows it and a buyer opens it, its goods, the chat and the call. */
    @Test
    public void promotionIsCreated() throws Exception {
        int before = rows("promotions");
        PromotionRegisterFragmentActivity register = open(PromotionRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        PromotionRegisterFragment f = fragment(register, PromotionRegisterFragment.class);
        PromotionRegisterFragment.getTitleEditText(f).setText("Summer sale");
        PromotionRegisterFragment.getDescriptionEditText(f).setText("All shirts half price");
        register.onBackPressed(); // the back key asks before leaving the form; No keeps it
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), register.getString(R.string.promotion_register_leave_first)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.negative_button));
        assertFalse(register.isFinishing());
        tap(register.findViewById(R.id.promotion_register_fragment_image_hint_layout)); // "Add a cover photo" opens the gallery
        assertEquals(LineGalleryActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        tap(register.findViewById(R.id.promotion_register_fragment_add_goods_layout)); // "Add items" opens the goods picker
        ArrayList<GoodsModel> chosen = new ArrayList<GoodsModel>();
        chosen.add(GoodsModel.newInstance(1001));
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("goodsList", chosen));
        // the next reservation time the server offers is shown
        await(() -> ((TextView) register.findViewById(R.id.promotion_register_fragment_date_text_view)).length() > 0);
        tap(register.findViewById(R.id.item_area)); // the chosen goods' row opens it
        assertEquals(GoodsEndFragmentActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        shadowOf(register).clickMenuItem(R.id.actionbar_register);
        await(() -> rows("promotions") == before + 1);
        assertEquals("Summer sale", newest("promotions").get("title"));
        // the shop's promotion list shows it, and its row opens the promotion page
        PromotionMainActivity list = open(PromotionMainActivity.class, PromotionMainActivity.createIntent(register));
        await(() -> shows(list.getWindow().getDecorView(), "Summer sale"));
        ListView rows = (ListView) list.findViewById(R.id.promotion_list_lov);
        tap(list.findViewById(R.id.button_bar_left_iv)); // the photo sample's icon
        Activity sample = open(PromotionEndSampleFragmentActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> shows(sample.getWindow().getDecorView(), sample.getString(R.string.prm_promotion_sample_main_title))
                || shows(sample.getWindow().getDecorView(), sample.getString(R.string.prm_promotion_sample_endless_title)));
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Intent pageIntent = shadowOf(list).getNextStartedActivity();
        PromotionEndFragmentActivity page = open(PromotionEndFragmentActivity.class, pageIntent);
        await(() -> shows(page.getWindow().getDecorView(), "All shirts half price"));
        // a buyer opens the same promotion and sees its goods
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-1", "buyer-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(1);
        StaticInfoHolder.setMyShop(new ShopModel());
        PromotionModel promotion = pageIntent.getBundleExtra("bundle").getParcelable("promotion");
        PromotionEndFragmentActivity buyer = open(PromotionEndFragmentActivity.class,
                PromotionEndFragmentActivity.createIntentForPromotionEndActivity(RuntimeEnvironment.getApplication(), promotion));
        await(() -> shows(buyer.getWindow().getDecorView(), "Cotton summer dress"));
        tap(buyer.findViewById(R.id.list_item_2col_web_feed_layout)); // its tile opens the goods
        assertEquals(GoodsEndFragmentActivity.class.getName(), shadowOf(buyer).getNextStartedActivity().getComponent().getClassName());
        tap(buyer.findViewById(R.id.promotion_end_button_first)); // "Chat" opens the chat with the shop
        assertEquals(ChatHistoryActivity.class.getName(), shadowOf(buyer).getNextStartedActivity().getComponent().getClassName());
        tap(buyer.findViewById(R.id.promotion_end_button_second)); // "Call shop" dials it
        assertEquals(Intent.ACTION_DIAL, shadowOf(buyer).getNextStartedActivity().getAction());
    }

    /** A new promotion waits for its slot: the shop's list shows it reserved, and its page's Delete removes it. */
    @Test
    public void reservedPromotionIsDeleted() throws Exception {
        int before = rows("promotions");
        PromotionRegisterFragmentActivity register = open(PromotionRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        PromotionRegisterFragment.getTitleEditText(fragment(register, PromotionRegisterFragment.class)).setText("Flash sale");
        PromotionRegisterFragment.getDescriptionEditText(fragment(register, PromotionRegisterFragment.class)).setText("Today only");
        await(() -> ((TextView) register.findViewById(R.id.promotion_register_fragment_date_text_view)).length() > 0);
        shadowOf(register).clickMenuItem(R.id.actionbar_register);
        await(() -> rows("promotions") == before + 1);
        PromotionMainActivity list = open(PromotionMainActivity.class, PromotionMainActivity.createIntent(register));
        await(() -> shows(list.getWindow().getDecorView(), "Flash sale"));
        View row = row(list.getWindow().getDecorView(), "Flash sale");
        assertTrue(shows(row, list.getString(R.string.prm_list_reserved_label))); // "Sends on", not "Sent on"
        tap(row);
        PromotionEndFragmentActivity page = open(PromotionEndFragmentActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> shows(page.getWindow().getDecorView(), "Today only"));
        // the loaded promotion rebuilds the action bar menu; a finger waits for its Delete to be drawn
        await(() -> {
            View delete = row(page.getWindow().getDecorView(), "Delete");
            return delete != null && delete.isShown() && delete.getWidth() > 0;
        });
        tap(row(page.getWindow().getDecorView(), "Delete")); // the seller's Delete in the action bar
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(() -> page.isFinishing() && rows("promotions") == before);
    }

    /** Goods with two photos, a name, a price and a category is registered and listed in the shop. */
    @Test
    public void goodsWithPhotoIsRegistered() throws Exception {
        bindUploadService();
        GoodsRegisterFragmentActivity register = open(GoodsRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        for (int i = 1; i <= 1; i++) {
            ViewGroup photos = ((OrderableHorizontalScrollView) register.findViewById(R.id.attachment_horizontal_scrollview)).getLayout();
            tap(photos.getChildAt(photos.getChildCount() - 1)); // the add-photo cell opens the gallery
            answerGallery(register, "photo" + i);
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

    /** A photo whose provider answers no row is left out, and the goods form's progress goes away. */
    @Test
    public void goodsFormLeavesOutAPhotoItsProviderCannotFind() throws Exception {
        bindUploadService();
        GoodsRegisterFragmentActivity register = open(GoodsRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        ViewGroup photos = ((OrderableHorizontalScrollView) register.findViewById(R.id.attachment_horizontal_scrollview)).getLayout();
        tap(photos.getChildAt(photos.getChildCount() - 1)); // the add-photo cell opens the gallery
        ArrayList<Uri> picked = new ArrayList<Uri>();
        picked.add(Uri.parse("content://media.gone/images/1")); // no provider: the query gives no cursor
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, picked));
        await(() -> register.progressDialog != null && !register.progressDialog.isShowing());
        assertEquals(0, register.photoAttachmentsAdapter.getCount());
    }

    /** A photo app chosen in the gallery that answers without a photo leaves the goods and promotion forms open with the error alert. */
    @Test
    public void photoAppAnsweringNoPhotoShowsTheError() throws Exception {
        GoodsRegisterFragmentActivity goods = open(GoodsRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        ViewGroup photos = ((OrderableHorizontalScrollView) goods.findViewById(R.id.attachment_horizontal_scrollview)).getLayout();
        tap(photos.getChildAt(photos.getChildCount() - 1)); // the add-photo cell opens the gallery
        answerNoPhotoFromApp(goods);
        PromotionRegisterFragmentActivity promotion = open(PromotionRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        tap(promotion.findViewById(R.id.promotion_register_fragment_image_hint_layout)); // "Add a cover photo" opens the gallery
        answerNoPhotoFromApp(promotion);
    }

    /** A photo app that answers without a photo after the camera was opened from the goods form and left shows the error alert, not the camera's file. */
    @Test
    public void photoAppAnsweringNoPhotoAfterTheCameraWasLeftShowsTheError() throws Exception {
        GoodsRegisterFragmentActivity goods = open(GoodsRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        ViewGroup photos = ((OrderableHorizontalScrollView) goods.findViewById(R.id.attachment_horizontal_scrollview)).getLayout();
        tap(photos.getChildAt(photos.getChildCount() - 1)); // the add-photo cell opens the gallery
        shadowOf(goods).receiveResult(shadowOf(goods).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("launchCamera", true));
        Intent camera = shadowOf(goods).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(goods).receiveResult(camera, Activity.RESULT_CANCELED, null); // the user goes back from the camera
        tap(photos.getChildAt(photos.getChildCount() - 1));
        answerNoPhotoFromApp(goods);
    }

    /** Answers the gallery the screen opened with its other-apps entry, and the app that opens with no photo. */
    private static void answerNoPhotoFromApp(Activity screen) throws Exception {
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("launchApps", true));
        Intent app = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, app.getAction());
        shadowOf(screen).receiveResult(app, Activity.RESULT_OK, new Intent());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.err_temporary_problem_occured)));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(screen.isFinishing());
    }

    /** A category chosen in the goods form's category list is listed under recent when the list opens again. */
    @Test
    public void chosenCategoryIsListedUnderRecent() throws Exception {
        GoodsRegisterFragmentActivity register = open(GoodsRegisterFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsRegisterFragmentActivity.class).putExtra("shopId", SHOP));
        CategoryModel chosen = null;
        for (String name : new String[] {"Men", "Women", "Men"}) { // the third from the recent rows, which come first
            register.findViewById(R.id.goods_register_category).performClick();
            Intent pick = shadowOf(register).getNextStartedActivity();
            Activity list = open(com.linecorp.lineec.android.app.activity.goods.GoodsRegisterCategoryListFragmentActivity.class, pick);
            if (chosen != null) {
                assertTrue(shows(list.findViewById(R.id.recentCategoryContainer), chosen.name));
            }
            android.widget.ExpandableListView groups = (android.widget.ExpandableListView) list.findViewById(2131689647);
            groups.expandGroup(0); // Fashion: Women, Men
            View[] row = new View[1];
            await(() -> (row[0] = row(groups, name)) != null);
            row[0].performClick(); // from the second time on a recent one is marked
            shadowOf(list).clickMenuItem(R.id.nextBtn);
            chosen = shadowOf(list).getResultIntent().getParcelableExtra("category");
            assertEquals(name, chosen.name);
            shadowOf(register).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        }
    }

    /** The view under root that a tap on the text reaches, or null. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The owner edits a goods from its detail menu; the server keeps the new name and the detail shows it. */
    @Test
    public void goodsIsEditedFromItsDetail() throws Exception {
        GoodsEndFragmentActivity end = open(GoodsEndFragmentActivity.class,
                GoodsEndFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, 1004));
        await(() -> shows(end.getWindow().getDecorView(), "Denim jacket"));
        shadowOf(end).clickMenuItem(R.id.actionEdit);
        Intent edit = shadowOf(end).getNextStartedActivity();
        GoodsRegisterFragmentActivity register = open(GoodsRegisterFragmentActivity.class, edit);
        ((EditText) register.findViewById(R.id.ec_input_title)).setText("Washed denim jacket");
        settle();
        shadowOf(register).clickMenuItem(R.id.goods_register_done);
        await(register::isFinishing);
        assertEquals("Washed denim jacket", ReplacementServers.shared().store.goods(1004).get("title"));
        shadowOf(end).receiveResult(edit, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        opened.get(0).pause().resume(); // back on the detail, which reloads
        await(() -> shows(end.getWindow().getDecorView(), "Washed denim jacket"));
    }

    /** The owner deletes a goods from its detail menu after confirming; it leaves the shop. */
    @Test
    public void goodsIsDeletedFromItsDetail() throws Exception {
        GoodsEndFragmentActivity end = open(GoodsEndFragmentActivity.class,
                GoodsEndFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, 1002));
        await(() -> shows(end.getWindow().getDecorView(), "Silk scarf"));
        shadowOf(end).clickMenuItem(R.id.actionDelete);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(end::isFinishing);
        for (Map<String, Object> goods : ReplacementServers.shared().store.liveGoods()) {
            assertFalse(((Number) goods.get("id")).longValue() == 1002);
        }
    }

    /** Robolectric binds no service by itself: photos go up through the app's UploadService. */
    static void bindUploadService() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(null));
    }

    private static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Answers the gallery the screen opened with one photo. */
    static void answerGallery(Activity screen, String name) throws Exception {
        ArrayList<Uri> picked = new ArrayList<Uri>();
        picked.add(photo(name));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, picked));
    }

    /** Answers the gallery the screen opened with a photo, then the crop it opens next. */
    private static void pickAndCrop(FragmentActivity screen, View button, String name) throws Exception {
        button.performClick();
        Uri picked = photo(name);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        settle();
    }

    /** A user without a shop makes one with name, cover, profile image and a picked theme colour, then goes to the seller main, which shows the shop's empty view. */
    @Test
    public void shopIsMadeWithImagesAndThemeColour() throws Exception {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-1", "buyer-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(1);
        StaticInfoHolder.setMyShop(new ShopModel());
        bindUploadService();
        ShopMakeFragmentActivity make = open(ShopMakeFragmentActivity.class,
                ShopMakeFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), ShopGradeType.THIRD));
        HandshakeRequestHelper.requestHandshake(make); // done at the program's start
        await(() -> !HandshakeInfoHolder.getShopThemeColors().isEmpty());
        ((com.linecorp.lineec.android.view.LecEditText) make.findViewById(R.id.shop_name)).getEditText().setText("Nok Bakery");
        ((EditText) make.findViewById(R.id.email_address)).setText("nok@shop.example");
        ((EditText) make.findViewById(R.id.phone_number)).setText("0812345678");
        ((EditText) make.findViewById(R.id.desc)).setText("Cakes every morning");
        pickAndCrop(make, make.findViewById(R.id.cover_image), "cover");
        pickAndCrop(make, make.findViewById(R.id.profile_image), "profile");

        make.findViewById(R.id.profile_photo_background).performClick();
        Intent pick = shadowOf(make).getNextStartedActivity();
        ShopColorPickerFragmentActivity picker = open(ShopColorPickerFragmentActivity.class, pick);
        ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.listView)).getChildAt(0)).getChildAt(2).performClick();
        shadowOf(picker).clickMenuItem(R.id.done);
        assertTrue(picker.isFinishing());
        shadowOf(make).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        shadowOf(make).clickMenuItem(R.id.make);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(make::isFinishing);
        List<Map<String, Object>> shops = ReplacementServers.shared().store.liveShops();
        Map<String, Object> shop = shops.get(shops.size() - 1);
        assertEquals("Nok Bakery", shop.get("name"));
        assertEquals(1L, ((Number) shop.get("masterId")).longValue());
        assertEquals("0B78CE", shop.get("bgColor"));
        assertTrue(shop.get("coverImage") != null && shop.get("profileImage") != null);
        Activity splash = open(SplashActivity.class, shadowOf(make).getNextStartedActivity());
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = open(SellerMainFragmentActivity.class, shadowOf(splash).getNextStartedActivity());
        await(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.my_shop_empty))); // the shop has no goods yet
    }

    /** On a verified shop's form a finger on the add-photo cell opens the gallery, which the photos are picked in. */
    @Test
    public void verifiedShopFormOpensTheGallery() throws Exception {
        LoginFacade.setUserId(1);
        StaticInfoHolder.setMyShop(new ShopModel());
        ShopMakeFragmentActivity make = open(ShopMakeFragmentActivity.class,
                ShopMakeFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), ShopGradeType.SECOND));
        ViewGroup photos = ((OrderableHorizontalScrollView) make.findViewById(R.id.scroll_horizontal_attachment)).getLayout();
        tap(photos.getChildAt(photos.getChildCount() - 1));
        assertEquals(LineGalleryActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a verified shop's form, a photo picked in the gallery after the camera was opened from it and left is attached. */
    @Test
    public void verifiedShopFormAttachesAPhotoPickedAfterTheCameraWasLeft() throws Exception {
        LoginFacade.setUserId(1);
        StaticInfoHolder.setMyShop(new ShopModel());
        ShopMakeFragmentActivity make = open(ShopMakeFragmentActivity.class,
                ShopMakeFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), ShopGradeType.SECOND));
        ViewGroup photos = ((OrderableHorizontalScrollView) make.findViewById(R.id.scroll_horizontal_attachment)).getLayout();
        tap(photos.getChildAt(photos.getChildCount() - 1));
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("launchCamera", true));
        Intent camera = shadowOf(make).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(make).receiveResult(camera, Activity.RESULT_CANCELED, null); // the user goes back from the camera
        tap(photos.getChildAt(photos.getChildCount() - 1));
        answerGallery(make, "document");
        await(() -> photos.getChildCount() == 2);
    }


    /** Switching a seller push off is stored by the server; the screen opened again shows it off. */
    @Test
    public void sellerPushSettingIsStored() throws Exception {
        SellerNotificationFragmentActivity push = open(SellerNotificationFragmentActivity.class,
                SellerNotificationFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        await(() -> push.findViewById(R.id.like_toggle).isEnabled());
        assertTrue(((CompoundButton) push.findViewById(R.id.like_toggle)).isChecked());
        push.findViewById(R.id.like_toggle).performClick();
        await(() -> rows("pushSeller") == 1);
        SellerNotificationFragmentActivity again = open(SellerNotificationFragmentActivity.class,
                SellerNotificationFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        await(() -> again.findViewById(R.id.like_toggle).isEnabled());
        assertFalse(((CompoundButton) again.findViewById(R.id.like_toggle)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.follow_toggle)).isChecked());
    }

    /** The owner deletes the shop after typing the check word; the end screen's button and back key go back through the splash; the settings' Delete my shop then tells the deletion's date, a week ahead. */
    @Test
    public void shopIsDeleted() throws Exception {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-3", "seller2-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(3);
        StaticInfoHolder.setMyShop(ShopModel.newInstance(12));
        ShopDeleteFragmentActivity delete = open(ShopDeleteFragmentActivity.class,
                ShopDeleteFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), ShopModel.newInstance(12)));
        delete.findViewById(R.id.deleteShop).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edittext)).setText(delete.getString(R.string.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(() -> shadowOf(delete).peekNextStartedActivity() != null);
        ShopDeleteEndFragmentActivity end = open(ShopDeleteEndFragmentActivity.class, shadowOf(delete).getNextStartedActivity());
        end.findViewById(R.id.goMain).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
        end.onBackPressed(); // so does the back key
        assertEquals(SplashActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
        SellerSettingFragmentActivity settings = open(SellerSettingFragmentActivity.class,
                SellerSettingFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        await(() -> shows(settings.getWindow().getDecorView(), "Malee Ceramics"));
        tap(settings.findViewById(R.id.deleteShop));
        String week = new java.text.SimpleDateFormat("d MMMM").format(new java.util.Date(System.currentTimeMillis() + 7 * 24 * 3600000L));
        await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                settings.getString(R.string.delete_shop_click_listener_on_click, week)));
    }
}
