package com.linecorp.lineec.android.app;

import static com.linecorp.lineec.android.TestScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.TestScreens;
import com.linecorp.lineec.android.app.activity.MainFragmentActivity;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.category.CategoryFilteredFragmentActivity;
import com.linecorp.lineec.android.app.activity.category.CategoryListFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsCommentListFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.app.activity.goods.PickListFragmentActivity;
import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity$Mode;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredShopListFragment;
import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredShopListFragment;
import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment;
import com.linecorp.lineec.android.app.fragment.shop.ShopListFragment;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.app.activity.search.SearchFragmentActivity;
import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;
import com.linecorp.lineec.android.database.dao.SearchHistoryDao;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.HandshakeRequestHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServers;

/**
 * Buyer goods, categories and search against the replacement server,
 * logged in as buyer 1 of the seed, in the app as LecApplication starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerGoodsTest {

    private ReplacementServers servers;
    private Application app;

    @Before
    public void setUp() throws Exception {
        servers = ReplacementServers.shared();
        app = RuntimeEnvironment.getApplication();
        LoginFacade.init(app);
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH);
        LoginFacade.saveLineAccountInfo(new AccessToken("mid", "buyer-token", System.currentTimeMillis() + 3600000L, "refresh"));
        if (HandshakeInfoHolder.getCategories().isEmpty()) {
            HandshakeRequestHelper.setDirty();
            HandshakeRequestHelper.requestHandshake(null);
            await(() -> !HandshakeInfoHolder.getCategories().isEmpty());
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    private static void awaitShown(Activity activity, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!shows(activity, text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(text + " not in " + texts(activity), shows(activity, text));
    }

    /** Starts the app from its launcher as the buyer: the main screen asks the server who is signed in. */
    private void startApp() throws Exception {
        Activity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent main = shadowOf(splash).getNextStartedActivity();
        open(MainFragmentActivity.class, main);
        await(() -> StaticInfoHolder.getMyInfo() != null && StaticInfoHolder.getMyInfo().id == 1);
    }

    /** The screen started next, past the seed's notice, which pops up some time after the start. */
    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().endsWith("NoticeNotificationActivity") ? nextStarted() : next;
    }

    /** The first fragment of the class, also among nested ones. */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f != null && f.getHost() != null ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Clicks tab number index of the tab bar. */
    private static void clickTab(Activity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks row position of the drop-down list shown last. */
    private static void pickPopupRow(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = firstList(popup.getContentView());
        rows.performItemClick(rows.getChildAt(position), position, position);
    }

    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<Long> shopIds(View root, int listId) {
        ListView list = (ListView) root.findViewById(listId);
        List<Long> ids = new ArrayList<Long>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((ShopModel) list.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    /** The shown text view (not a field) with the text, or null. */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The nearest view around the text that holds a view of the id. */
    private static View near(View text, int id) {
        View v = text;
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View writeButton(Activity end) {
        View button = end.findViewById(R.id.end_write_comment_button);
        return button != null ? button : end.findViewById(R.id.goodsend_write_comment_btn);
    }

    /** The category list shows the categories the server's handshake sent. */
    @Test
    public void categoryListShowsServerCategories() throws Exception {
        Activity list = Robolectric.buildActivity(CategoryListFragmentActivity.class,
                new Intent(app, CategoryListFragmentActivity.class)).setup().get();
        await(() -> shows(list, "Fashion") && shows(list, "Home & Living"));
    }

    /** Tapping a category group's name opens that category's goods. */
    @Test
    public void categoryGroupNameOpensItsGoods() throws Exception {
        Activity list = open(CategoryListFragmentActivity.class, new Intent(app, CategoryListFragmentActivity.class));
        await(() -> shows(list, "Fashion"));
        TestScreens.tap(row(list, R.id.category_group_name, "Fashion").findViewById(R.id.category_group_name));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertTrue("nothing opened", next != null);
        awaitShown(open(CategoryFilteredFragmentActivity.class, next), "Denim jacket");
    }

    /** A user expands a category group and taps a sub-category row; its goods list opens. */
    @Test
    public void categoryChildRowOpensItsGoods() throws Exception {
        Activity list = open(CategoryListFragmentActivity.class, new Intent(app, CategoryListFragmentActivity.class));
        await(() -> shows(list, "Fashion"));
        TestScreens.tap(row(list, R.id.category_group_name, "Fashion").findViewById(R.id.category_group_indicator_layout)); // expands the group
        await(() -> shows(list, "Men"));
        View men = row(list, R.id.category_child_name, "Men");
        assertTrue("a finger's height", men.getHeight() >= 48 * men.getResources().getDisplayMetrics().density);
        TestScreens.tap(men);
        awaitShown(open(CategoryFilteredFragmentActivity.class, shadowOf(list).getNextStartedActivity()), "Linen shirt");
    }

    /** The category list's row whose text view of the id reads the text. */
    private static View row(Activity list, int id, String text) {
        ListView rows = (ListView) list.findViewById(R.id.category_list_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(id);
            if (name != null && text.contentEquals(name.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** A category's goods list shows the goods of that category and its children. */
    @Test
    public void categoryShowsItsGoods() throws Exception {
        Activity goods = Robolectric.buildActivity(CategoryFilteredFragmentActivity.class,
                CategoryFilteredFragmentActivity.createIntent(app, 100)).setup().get();
        awaitShown(goods, "Denim jacket");
    }

    /** A finger on a sub-category in the category drop-down lists that sub-category's goods alone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void categoryDropDownPicksASubCategory() throws Exception {
        Activity goods = open(CategoryFilteredFragmentActivity.class, CategoryFilteredFragmentActivity.createIntent(app, 100));
        awaitShown(goods, "Silk scarf");
        TestScreens.tap(goods.findViewById(R.id.category_filtered_header_category));
        TestScreens.tap(textView(shadowOf(app).getLatestPopupWindow().getContentView(), "Men"));
        await(() -> texts(goods).contains("Linen shirt") && !texts(goods).contains("Silk scarf"));
    }

    /** A searched keyword is kept in the history DB and its results show; a finger on a goods tile opens the goods; a shop's search offers the shop's categories alone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void searchKeepsHistoryAndShowsResults() throws Exception {
        SearchHistoryFragmentActivity history = Robolectric.buildActivity(SearchHistoryFragmentActivity.class,
                SearchHistoryFragmentActivity.createIntentForMain(app, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = (EditText) history.findViewById(R.id.panel_search_search_edit_text);
        field.setText("dress");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Cursor cursor = SearchHistoryDao.getInstance().selectAllQueries();
        assertTrue(cursor.moveToFirst());
        assertEquals("dress", cursor.getString(1));
        cursor.close();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(SearchFragmentActivity.class.getName(), next.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(SearchFragmentActivity.class, next).setup().get();
        awaitShown(results, "Cotton summer dress");
        TestScreens.tap(near(textView(results.getWindow().getDecorView(), "Cotton summer dress"), R.id.list_item_2col_web_feed_layout));
        assertEquals(GoodsEndFragmentActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        // goods found more than once in a shop are grouped under it: its link searches that shop, a tile opens the goods
        Activity grouped = open(SearchFragmentActivity.class, searchResults("case"));
        awaitShown(grouped, "Leather phone case");
        TestScreens.tap(grouped.findViewById(R.id.search_unified_shop_item_title_right));
        Intent inShop = shadowOf(grouped).getNextStartedActivity();
        assertEquals(13L, inShop.getBundleExtra("bundle").getLong("shopId"));
        TestScreens.tap(near(textView(grouped.getWindow().getDecorView(), "Leather phone case"), R.id.list_item_2col_web_feed_layout));
        assertEquals(1010L, ((GoodsModel) shadowOf(grouped).getNextStartedActivity().getBundleExtra("bundle").getParcelable("goods")).id);
        // the shop's category menu: All and Gadgets, its goods' only category; the app's search keeps all four
        TestScreens.tap(open(SearchFragmentActivity.class, inShop).findViewById(R.id.spinner_category));
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(textView(menu, "Gadgets") != null && textView(menu, "Fashion") == null);
        assertEquals(4, SearchCategoryFilteredGoodsListFragment.getCategoryAdapter(fragment(grouped, SearchCategoryFilteredGoodsListFragment.class)).getCount());
    }

    /** A keyword found only in two goods of one shop (grouped under it, no flat goods, no shop) lists them, not "No results". */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void searchFoundInOneShopShowsItsGoods() throws Exception {
        SearchHistoryFragmentActivity history = open(SearchHistoryFragmentActivity.class, SearchHistoryFragmentActivity.createIntentForMain(app, 0));
        EditText field = (EditText) history.findViewById(R.id.panel_search_search_edit_text);
        TestScreens.tap(field);
        field.setText("la"); // "Glazed celadon cup" and "Clay lamp", both of Malee Ceramics
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View all = fragment(open(SearchFragmentActivity.class, nextStarted()), SearchUnifiedListFragment.class).getView();
        await(() -> textView(all, "Clay lamp") != null && textView(all, "Celadon tea cup") != null);
    }

    /** The goods detail shows the goods; a pick is stored by the server and the count follows. */
    @Test
    public void goodsDetailPicks() throws Exception {
        Activity end = Robolectric.buildActivity(GoodsEndFragmentActivity.class,
                GoodsEndFragmentActivity.createIntent(app, 11, 1002)).setup().get();
        awaitShown(end, "Silk scarf");
        end.findViewById(R.id.pickButton).performClick();
        await(() -> "1".equals(((TextView) end.findViewById(R.id.pickCountBottom)).getText().toString()));
        // the server keeps the pick: the detail opened again shows it picked
        Activity again = Robolectric.buildActivity(GoodsEndFragmentActivity.class,
                GoodsEndFragmentActivity.createIntent(app, 11, 1002)).setup().get();
        await(() -> again.findViewById(R.id.pickButton).isSelected());
    }

    /** Error path: a goods the server doesn't know shows the server's not-found message. */
    @Test
    public void missingGoodsShowsNotFound() throws Exception {
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 10, 9999));
        awaitShown(end, "goods not found");
    }

    /** A tap on the shop row of the goods detail opens the shop. */
    @Test
    public void goodsDetailShopRowOpensTheShop() throws Exception {
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 12, 1007));
        awaitShown(end, "Blue vase");
        TestScreens.tap(end.findViewById(R.id.goods_end_goods_and_shop_info_shop_info));
        Intent next = nextStarted();
        assertEquals(ShopMainFragmentActivity.class.getName(), next.getComponent().getClassName());
        awaitShown(open(ShopMainFragmentActivity.class, next), "Malee Ceramics");
    }

    /** At the foot of the goods detail the shop row opens the shop, View all the goods' category, Report the report form, and a tile of the shop's other goods that goods. */
    @Test
    public void goodsDetailFootOpensTheShopAndOtherGoods() throws Exception {
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 13, 1012));
        awaitShown(end, "Mini speaker");
        ListView list = (ListView) end.findViewById(R.id.listView);
        list.setSelection(list.getCount() - 1); // scrolled down to the foot
        shadowOf(Looper.getMainLooper()).idle();
        TestScreens.tap(end.findViewById(R.id.goods_end_shop_info));
        assertEquals(ShopMainFragmentActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestScreens.tap(end.findViewById(R.id.goods_end_category_info_view_more_button)); // the goods' category
        assertEquals(CategoryFilteredFragmentActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestScreens.tap(end.findViewById(R.id.goods_end_category_info_view_more_text)); // Report
        assertTrue(nextStarted().getComponent().getClassName().endsWith(".ReportActivity"));
        TestScreens.tap(near(textView(end.getWindow().getDecorView(), "199฿"), R.id.recommendation_sub_view_group));
        awaitShown(end, "Clear phone case");
    }

    /** A comment written from the goods detail is stored by the server and shown in the list. */
    @Test
    public void commentIsPosted() throws Exception {
        Activity end = Robolectric.buildActivity(GoodsEndFragmentActivity.class,
                GoodsEndFragmentActivity.createIntent(app, 11, 1003)).setup().get();
        awaitShown(end, "Linen shirt");
        end.findViewById(R.id.goods_end_tab_comment).performClick();
        // the write button of the comment list, or of the empty row when there are no comments yet
        await(() -> writeButton(end) != null);
        writeButton(end).performClick();
        Intent write = shadowOf(end).getNextStartedActivity();
        Activity comments = Robolectric.buildActivity(GoodsCommentListFragmentActivity.class, write).setup().get();
        EditText field = (EditText) comments.findViewById(R.id.ec_edittext_comment);
        field.setText("Is size M left?");
        comments.findViewById(R.id.ec_button_comment_send).performClick();
        await(() -> field.length() == 0); // the post is answered (till then the field itself shows the text)
        awaitShown(comments, "Is size M left?");
    }

    /** The comment list opened again lists the stored comments, oldest first (first page asked in direction P). */
    @Test
    public void commentListOpenedAgainListsTheStoredComments() throws Exception {
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 12, 1008));
        awaitShown(end, "Clay lamp");
        end.findViewById(R.id.goods_end_tab_comment).performClick();
        await(() -> writeButton(end) != null);
        writeButton(end).performClick();
        Intent write = shadowOf(end).getNextStartedActivity();
        Activity first = open(GoodsCommentListFragmentActivity.class, write);
        EditText field = (EditText) first.findViewById(R.id.ec_edittext_comment);
        field.setText("Does it dim?");
        first.findViewById(R.id.ec_button_comment_send).performClick();
        await(() -> field.length() == 0); // the post is answered
        Activity again = open(GoodsCommentListFragmentActivity.class, write);
        awaitShown(again, "Does it dim?");
        EditText field2 = (EditText) again.findViewById(R.id.ec_edittext_comment);
        field2.setText("Which bulb?");
        again.findViewById(R.id.ec_button_comment_send).performClick();
        await(() -> field2.length() == 0);
        List<String> shown = texts(again);
        assertTrue(shown.toString(), shown.indexOf("Does it dim?") >= 0 && shown.indexOf("Does it dim?") < shown.indexOf("Which bulb?"));
    }

    /** The goods detail's "View all N comments" opens the comment list, whose Send button posts a comment. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi") // a phone's screen, where the tabs show under the goods' head
    public void viewAllCommentsAndSend() throws Exception {
        com.linecorp.lineec.android.data.model.goods.CommentRequestModel comment = new com.linecorp.lineec.android.data.model.goods.CommentRequestModel();
        comment.requestKey = "view-all";
        comment.text = "Is it waterproof?";
        TestScreens.call(new com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder(
                com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw.GOODS_WRITE_COMMENT).setPath("1009").setContent(comment));
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 13, 1009));
        awaitShown(end, "Clear phone case");
        TestScreens.tap(end.findViewById(R.id.goods_end_tab_comment)); // scrolls down to the comments
        TestScreens.tap(textView(end.getWindow().getDecorView(), app.getString(R.string.goodsend_review, 1)));
        Activity comments = open(GoodsCommentListFragmentActivity.class, nextStarted());
        awaitShown(comments, "Is it waterproof?");
        EditText field = (EditText) comments.findViewById(R.id.ec_edittext_comment);
        field.setText("Which phones?");
        TestScreens.tap(textView(comments.getWindow().getDecorView(), app.getString(R.string.chat_history_send)));
        await(() -> field.length() == 0); // the post is answered (till then the field itself shows the text)
        awaitShown(comments, "Which phones?");
    }

    /** On the goods detail the buyer's blocked comment offers its writer Delete, which deletes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void blockedCommentDeletedByItsWriter() throws Exception {
        startApp();
        com.linecorp.lineec.android.data.model.goods.CommentRequestModel comment = new com.linecorp.lineec.android.data.model.goods.CommentRequestModel();
        comment.requestKey = "blocked";
        comment.text = "Visit my shop";
        TestScreens.call(new com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder(
                com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw.GOODS_WRITE_COMMENT).setPath("1011").setContent(comment));
        servers.store.comments.get(1011L).get(0).put("status", "BLOCKED");
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 13, 1011));
        awaitShown(end, "Wireless earphones");
        TestScreens.tap(end.findViewById(R.id.goods_end_tab_comment)); // scrolls down to the comments
        TestScreens.tap(end.findViewById(R.id.goodsend_blind_btn));
        await(() -> servers.store.comments.get(1011L).isEmpty());
    }

    /** Of 21 comments the list shows the newest 20; its "more" link loads the oldest. */
    @Test
    public void moreLinkLoadsOlderComments() throws Exception {
        for (int i = 1; i <= 21; i++) {
            com.linecorp.lineec.android.data.model.goods.CommentRequestModel comment = new com.linecorp.lineec.android.data.model.goods.CommentRequestModel();
            comment.requestKey = "more-" + i;
            comment.text = "Comment " + i;
            TestScreens.call(new com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder(
                    com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw.GOODS_WRITE_COMMENT).setPath("1010").setContent(comment));
        }
        Activity comments = open(GoodsCommentListFragmentActivity.class, GoodsCommentListFragmentActivity.createIntent(
                Robolectric.setupActivity(Activity.class), 1010, ShopModel.newInstance(13), 21, false));
        ListView list = (ListView) comments.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 20);
        list.setSelection(0); // scrolled up to the top of the list
        await(() -> comments.findViewById(R.id.ec_view_comment_load_prev).isShown());
        TestScreens.tap(comments.findViewById(R.id.ec_view_comment_load_prev));
        await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 21);
    }

    /** A finger on the heart of a category's goods tile picks it, and again takes the pick back; the count follows; on the tile it opens the goods. */
    @Test
    public void pickAndUnpickFromList() throws Exception {
        Activity goods = open(CategoryFilteredFragmentActivity.class, CategoryFilteredFragmentActivity.createIntent(app, 200));
        awaitShown(goods, "Clay lamp");
        TextView name = textView(goods.getWindow().getDecorView(), "Clay lamp");
        View heart = near(name, R.id.goods_middle_layout);
        TextView count = (TextView) near(name, R.id.goods_like_count_text);
        TestScreens.tap(heart);
        await(() -> "1".equals(count.getText().toString()) && count.isSelected());
        TestScreens.tap(heart);
        await(() -> "0".equals(count.getText().toString()) && !count.isSelected());
        TestScreens.tap(near(name, R.id.list_item_2col_web_feed_layout));
        assertEquals(GoodsEndFragmentActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    /** A category's shop tab lists its shops; another sort order lists them again in that order. */
    @Test
    public void categoryShopsAndSort() throws Exception {
        Activity category = open(CategoryFilteredFragmentActivity.class, CategoryFilteredFragmentActivity.createIntent(app, 0));
        clickTab(category, 1);
        CategoryFilteredShopListFragment shops = fragment(category, CategoryFilteredShopListFragment.class);
        // rising by default when the shop tab was not the first one: 45, 30, 12
        await(() -> shopIds(shops.getView(), R.id.category_filtered_shop_list_view).equals(Arrays.asList(13L, 12L, 11L)));
        shops.getView().findViewById(R.id.category_filtered_sort).performClick();
        pickPopupRow(0); // popular
        await(() -> shopIds(shops.getView(), R.id.category_filtered_shop_list_view).equals(Arrays.asList(11L, 12L, 13L)));
    }

    private Intent searchResults(String keyword) throws Exception {
        Bundle data = new Bundle();
        data.putString("searchKeyword", keyword);
        return SearchFragmentActivity.createIntent(app, CategoryHelper.findCategoryInAllById(0),
                SearchHistoryFragmentActivity$Mode.FROM_MAIN, data);
    }

    /** The goods tab of the search results lists the goods that match the keyword. */
    @Test
    public void searchGoodsTab() throws Exception {
        Activity results = open(SearchFragmentActivity.class, searchResults("cup"));
        clickTab(results, 1);
        SearchCategoryFilteredGoodsListFragment goods = fragment(results, SearchCategoryFilteredGoodsListFragment.class);
        await(() -> textView(goods.getView(), "Celadon tea cup") != null);
        assertEquals(null, textView(goods.getView(), "Rice bowl set"));
    }

    /** The shop tab of the search results lists the shops that match the keyword; a finger on a shop's row, even on its stars (they only show the rating), opens it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void searchShopsTab() throws Exception {
        Activity results = open(SearchFragmentActivity.class, searchResults("cup"));
        TestScreens.tap(((ViewGroup) results.findViewById(R.id.tabBar)).getChildAt(2));
        for (int i = 0; i < 60; i++) { // the pager slides over animation frames, which Robolectric does not draw by itself
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            results.findViewById(R.id.pager).computeScroll();
        }
        SearchCategoryFilteredShopListFragment shops = fragment(results, SearchCategoryFilteredShopListFragment.class);
        await(() -> shopIds(shops.getView(), R.id.lec_observable_fragment_listview).equals(Arrays.asList(12L)));
        awaitShown(results, "Malee Ceramics");
        TestScreens.tap(near(textView(shops.getView(), "Malee Ceramics"), R.id.item_shop_rating_bar));
        assertEquals(12L, ((ShopModel) shadowOf(results).getNextStartedActivity().getBundleExtra("bundle").getParcelable("shop")).id);
    }

    /** After a pick, a tap on the pick row of the goods detail opens the list of who picked it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi") // a phone's screen: the photos and the pick row below them show at once
    public void pickersList() throws Exception {
        startApp();
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 11, 1001));
        awaitShown(end, "Cotton summer dress");
        end.findViewById(R.id.pickButton).performClick();
        await(() -> "1".equals(((TextView) end.findViewById(R.id.pickCountBottom)).getText().toString()));
        TestScreens.tap(end.findViewById(R.id.goods_end_tab_photo)); // scrolls down to the photos; the pick row follows them
        TestScreens.tap(end.findViewById(R.id.pick_container));
        Intent next = nextStarted();
        assertEquals(PickListFragmentActivity.class.getName(), next.getComponent().getClassName());
        Activity picks = open(PickListFragmentActivity.class, next);
        awaitShown(picks, "Nok");
        // a tap on a picker's row opens that user's activity
        TestScreens.tap(near(textView(picks.getWindow().getDecorView(), "Nok"), R.id.community_item_comment_reported_layout));
        Intent user = nextStarted();
        assertEquals(UserActivityFragmentActivity.class.getName(), user.getComponent().getClassName());
        awaitShown(open(UserActivityFragmentActivity.class, user), "Nok");
    }

    /** A tap on the cover photo of the goods detail opens its photos full screen. */
    @Test
    public void photosFullScreen() throws Exception {
        // a phone's storage: the viewer decodes the photo from the file it downloads into its cache there
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 11, 1004));
        awaitShown(end, "Denim jacket");
        tap(end.findViewById(R.id.goods_end_goods_and_shop_cover_image_frame));
        Intent next = shadowOf(end).getNextStartedActivity();
        assertEquals(LecPhotoDetailEndActivity.class.getName(), next.getComponent().getClassName());
        Activity photos = open(LecPhotoDetailEndActivity.class, next);
        assertEquals("1", ((TextView) photos.findViewById(R.id.indexDisplay_pageNumber)).getText().toString());
        assertEquals("2", ((TextView) photos.findViewById(R.id.indexDisplay_totalCount)).getText().toString());
        // the first photo (96 x 96 on the server) shows over the whole page, with no error panel
        View photo = photos.findViewById(R.id.zoomImageView);
        await(() -> ((android.widget.ImageView) photo).getDrawable() != null
                && ((android.widget.ImageView) photo).getDrawable().getIntrinsicWidth() == 96);
        assertTrue(photo.isShown() && photo.getHeight() > 96 && !photos.findViewById(R.id.image_load_fail).isShown());
    }

    /** A tap on a photo row of the goods detail's photos opens the photos full screen. */
    @Test
    public void photoRowOpensThePhotos() throws Exception {
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 11, 1004));
        awaitShown(end, "Denim jacket");
        end.findViewById(R.id.goods_end_tab_photo).performClick(); // scrolls to the photos
        shadowOf(Looper.getMainLooper()).idle();
        TestScreens.tap(end.findViewById(R.id.goods_end_photo_layout));
        Intent next = shadowOf(end).getNextStartedActivity();
        assertEquals(LecPhotoDetailEndActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An empty keyword is refused; a searched keyword is listed later, and delete-all clears the list once confirmed. */
    @Test
    public void searchHistoryClearedAndEmptyKeywordRefused() throws Exception {
        SearchHistoryFragmentActivity history = open(SearchHistoryFragmentActivity.class,
                SearchHistoryFragmentActivity.createIntentForMain(app, 0));
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = (EditText) history.findViewById(R.id.panel_search_search_edit_text);
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(history).getNextStartedActivity());
        field.setText("bowl");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity again = open(SearchHistoryFragmentActivity.class, SearchHistoryFragmentActivity.createIntentForMain(app, 0));
        awaitShown(again, "bowl");
        assertFalse(shows(again, "   "));
        again.findViewById(R.id.footer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.yes)).performClick();
        await(() -> !shows(again, "bowl"));
    }

    /** The field's Clear empties it; a history row's Delete drops that keyword alone; a tap on a kept keyword searches it again. */
    @Test
    public void searchHistoryRowDeletedAndSearchedAgain() throws Exception {
        for (String keyword : new String[] {"lamp", "vase"}) {
            SearchHistoryFragmentActivity history = open(SearchHistoryFragmentActivity.class, SearchHistoryFragmentActivity.createIntentForMain(app, 0));
            EditText field = (EditText) history.findViewById(R.id.panel_search_search_edit_text);
            field.setText(keyword);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        shadowOf(app).clearNextStartedActivities();
        Activity history = open(SearchHistoryFragmentActivity.class, SearchHistoryFragmentActivity.createIntentForMain(app, 0));
        awaitShown(history, "lamp");
        EditText field = (EditText) history.findViewById(R.id.panel_search_search_edit_text);
        field.setText("cu");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the typed field shows its Clear
        TestScreens.tap(history.findViewById(R.id.panel_searchhistory_clear));
        assertEquals("", field.getText().toString());
        TestScreens.tap(near(textView(history.getWindow().getDecorView(), "lamp"), R.id.search_history_item_delete_button));
        await(() -> !shows(history, "lamp") && shows(history, "vase"));
        TestScreens.tap(textView(history.getWindow().getDecorView(), "vase"));
        awaitShown(open(SearchFragmentActivity.class, nextStarted()), "Blue vase");
    }

    /** The place search of the chat's location screen opens from its toolbar; its clear button empties the field. */
    @Test
    public void placeSearchClearButtonEmptiesTheField() throws Exception {
        Activity screen = open(com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity.class,
                com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity.createIntentFromChatHistoryMenu(app));
        TestScreens.tap(screen.findViewById(R.id.search));
        EditText query = (EditText) screen.findViewById(R.id.search_text);
        query.setText("sanam");
        TestScreens.tap(screen.findViewById(R.id.clear_button));
        assertEquals("", query.getText().toString());
    }

    private static Map<String, Object> goodsOnServer(ReplacementServers servers, long goodsId) {
        return servers.store.goodsModel(servers.store.goods(goodsId), 1);
    }

    /** An empty comment is not sent; the writer deletes the own comment (long press, delete). */
    @Test
    public void emptyCommentRefusedAndOwnCommentDeleted() throws Exception {
        startApp();
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 12, 1006));
        awaitShown(end, "Rice bowl set");
        end.findViewById(R.id.goods_end_tab_comment).performClick();
        await(() -> writeButton(end) != null);
        writeButton(end).performClick();
        Activity comments = open(GoodsCommentListFragmentActivity.class, shadowOf(end).getNextStartedActivity());
        EditText field = (EditText) comments.findViewById(R.id.ec_edittext_comment);
        field.setText("   ");
        comments.findViewById(R.id.ec_button_comment_send).performClick();
        field.setText(new String(new char[1000]).replace('\0', 'a'));
        comments.findViewById(R.id.ec_button_comment_send).performClick(); // too long
        shadowOf(Looper.getMainLooper()).idle();
        String limit = app.getString(R.string.ec_max_comment_input_limit, 1000);
        assertTrue(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), limit) != null);
        ShadowDialog.getLatestDialog().dismiss();
        field.setText("Still for sale?");
        comments.findViewById(R.id.ec_button_comment_send).performClick();
        await(() -> textView(comments.getWindow().getDecorView(), "Still for sale?") != null);
        assertEquals(1L, ((Number) goodsOnServer(servers, 1006).get("commentCount")).longValue());
        View row = textView(comments.getWindow().getDecorView(), "Still for sale?");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getChildAt(0), 0, 0);
        await(() -> textView(comments.getWindow().getDecorView(), "Still for sale?") == null);
        assertEquals(0L, ((Number) goodsOnServer(servers, 1006).get("commentCount")).longValue());
    }

    private static void chooseShare(Activity end, int item) {
        shadowOf(end).clickMenuItem(R.id.share);
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The share menu of the goods detail sends its title and link to LINE, and copies the link. */
    @Test
    public void shareGoods() throws Exception {
        Activity end = open(GoodsEndFragmentActivity.class, GoodsEndFragmentActivity.createIntent(app, 11, 1003));
        awaitShown(end, "Linen shirt");
        MenuItem shareButton = shadowOf(end).getOptionsMenu().findItem(R.id.actionShare);
        assertTrue(shareButton.isVisible() && shareButton.getSubMenu().findItem(R.id.share).isVisible());
        chooseShare(end, 0);
        Intent line = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertTrue(line.getDataString(), line.getDataString().contains("Linen shirt"));
        chooseShare(end, 3);
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        assertTrue(link, link.contains("1003") && line.getDataString().contains(link));
    }

    /** With no goods chosen done stays open; a chosen goods of the shop is handed back. */
    @Test
    public void selectGoodsFromShop() throws Exception {
        GoodsSelectListActivity select = open(GoodsSelectListActivity.class,
                GoodsSelectListActivity.createIntent(app, 12, 10, StaticInfoHolder$Mode.BUYER));
        await(() -> row(select, 1006) >= 0);
        shadowOf(select).clickMenuItem(R.id.made_selectlistdest);
        assertFalse(select.isFinishing());
        choose(select, 1006);
        assertEquals(Arrays.asList(1006L), chosen(select));
    }

    /** Goods tapped in the list line up in the strip below; a tap on a strip tile takes that goods out. */
    @Test
    public void chosenStripTileTakesTheGoodsOut() throws Exception {
        GoodsSelectListActivity select = open(GoodsSelectListActivity.class,
                GoodsSelectListActivity.createIntent(app, 12, 10, StaticInfoHolder$Mode.BUYER));
        await(() -> row(select, 1006) >= 0);
        ListView all = (ListView) select.findViewById(R.id.select_list_listview2);
        TestScreens.tap(all.getChildAt(row(select, 1008) - all.getFirstVisiblePosition()));
        TestScreens.tap(all.getChildAt(row(select, 1007) - all.getFirstVisiblePosition()));
        View scroller = select.findViewById(R.id.goods_select_horizontal_scrollview);
        scroller.computeScroll(); // the strip's scroll to its new tile ends (drawing a frame would end it; Robolectric draws none)
        ViewGroup strip = (ViewGroup) ((ViewGroup) scroller).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        TestScreens.tap(strip.getChildAt(0).findViewById(R.id.item_soldout));
        assertEquals(Arrays.asList(1007L), chosen(select));
    }

    /** The row of the goods in the list of all goods, or -1. */
    private static int row(Activity select, long goodsId) {
        ListView all = (ListView) select.findViewById(R.id.select_list_listview2);
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            if (all.getAdapter().getItem(i) instanceof GoodsModel && ((GoodsModel) all.getAdapter().getItem(i)).id == goodsId) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row of the goods in the list of all goods. */
    private static void choose(Activity select, long goodsId) {
        ListView all = (ListView) select.findViewById(R.id.select_list_listview2);
        int i = row(select, goodsId);
        all.performItemClick(all.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Done: the ids of the goods handed back. */
    private static List<Long> chosen(Activity select) {
        shadowOf(select).clickMenuItem(R.id.made_selectlistdest);
        assertTrue(select.isFinishing());
        List<Long> ids = new ArrayList<Long>();
        for (GoodsModel goods : GoodsSelectListActivity.getSelectedList(shadowOf(select).getResultIntent())) {
            ids.add(goods.id);
        }
        return ids;
    }

    /** Rule: no more goods can be chosen than the caller's limit. */
    @Test
    public void selectRefusesOverLimit() throws Exception {
        GoodsSelectListActivity select = open(GoodsSelectListActivity.class,
                GoodsSelectListActivity.createIntent(app, 11, 1, StaticInfoHolder$Mode.BUYER));
        await(() -> row(select, 1001) >= 0);
        choose(select, 1003);
        choose(select, 1002); // one is the limit
        assertEquals(Arrays.asList(1003L), chosen(select));
    }

    /** The latest shops list shows the live shops; a shop row opens that shop's page. */
    @Test
    public void latestShops() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.LecAppTheme);
        AppCompatActivity host = controller.setup().get();
        ShopListFragment list = new ShopListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        await(() -> shopIds(list.getView(), R.id.listView).size() == 3);
        ListView rows = (ListView) list.getView().findViewById(R.id.listView);
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, first);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopMainFragmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
