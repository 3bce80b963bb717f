package com.linecorp.lineec.android.app.activity.shop;

import static com.linecorp.lineec.android.TestScreens.await;
import static com.linecorp.lineec.android.TestScreens.call;
import static com.linecorp.lineec.android.TestScreens.open;
import static com.linecorp.lineec.android.TestScreens.shows;
import static com.linecorp.lineec.android.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.GoodsViewHolder;
import com.linecorp.lineec.android.app.activity.user.HistoryListFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.LikedGoodsListFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.app.fragment.user.UserActivityTabsNestedFragment;
import com.linecorp.lineec.android.app.fragment.user.UserActivityTabsNestedFragment$TabType;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.fragment.follow.FollowGoodsListFragment;
import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment;
import com.linecorp.lineec.android.app.fragment.follow.FollowShopStoryFragment;
import com.linecorp.lineec.android.app.fragment.shop.ShopInfoFragment;
import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.app.fragment.shop.ShopTabsPagerNestedFragment$TabType;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.view.DropdownSpinner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
import org.robolectric.android.controller.ActivityController;

import stubserver.ReplacementServers;

/** Buyer shop jobs in the app as LecApplication starts it, against the replacement server: buyer 1, shop 11, goods 1001. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private static final long SHOP = 11;

    private ReplacementServers servers;

    @Before
    public void logInAsBuyer() throws Exception {
        servers = ReplacementServers.shared();
        LoginFacade.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH); // else the first screen restarts once
        LoginFacade.saveLineAccountInfo(new AccessToken("mid", "buyer-token", System.currentTimeMillis() + 3600000L, "refresh"));
        LoginFacade.setUserId(1); // as the login stores it
    }

    private static int rows(View root, int listId) {
        ListView list = (ListView) root.findViewById(listId);
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ShopMainFragmentActivity openShop() throws Exception {
        final ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), SHOP));
        await(() -> rows(shop.getWindow().getDecorView(), R.id.list_view) > 0);
        return shop;
    }

    /** The shop page shows the shop and lists its goods. */
    @Test
    public void shopPageShowsItsGoods() throws Exception {
        ShopMainFragmentActivity shop = openShop();
        assertTrue(shows(shop.getWindow().getDecorView(), "Somchai Fashion"));
        assertEquals(2, rows(shop.getWindow().getDecorView(), R.id.list_view)); // its 4 goods, two a row
    }

    /** The first goods tile the shop page's grid shows, once the grid is laid out. */
    private static View tile(Activity shop) throws Exception {
        final ListView list = (ListView) shop.findViewById(R.id.list_view);
        await(() -> !list.isLayoutRequested());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof GoodsViewHolder[]) {
                return ((GoodsViewHolder[]) list.getChildAt(i).getTag())[0].baseView;
            }
        }
        return null;
    }

    /** A finger on a goods tile opens the goods; its pick row picks it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void shopPageTileOpensGoods() throws Exception {
        final ShopMainFragmentActivity shop = openShop();
        View tile = tile(shop);
        assertTrue(shows(tile, firstGoods(shop)));
        tap(tile.findViewById(R.id.goods_middle_layout));
        await(() -> tile(shop).findViewById(R.id.goods_like_count_text).isSelected());
        tap(tile(shop).findViewById(R.id.list_item_2col_web_feed_layout));
        android.content.Intent goods = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsEndFragmentActivity.class.getName(), goods.getComponent().getClassName());
    }

    /** On the owner's shop page a blocked goods offers Delete, which deletes it; a tile opens its goods for the owner's edit and delete, and one deleted there leaves the page. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void ownerDeletesGoodsFromShopPage() throws Exception {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-3", "seller2-token", System.currentTimeMillis() + 3600000L, "refresh"));
        LoginFacade.setUserId(3);
        com.linecorp.lineec.android.framework.account.StaticInfoHolder.setMyShop(
                ((ShopModelResponse) call(new ApiParam$Builder(ApiParam$Raw.SHOP_INFO).setPath("12"))).result);
        final Map<String, Object> blocked = servers.store.goods(1008); // shop 12's newest
        synchronized (servers.store) {
            blocked.put("status", "BLOCKED");
        }
        final Activity shop = open(com.linecorp.lineec.android.app.activity.SellerMainFragmentActivity.class,
                com.linecorp.lineec.android.app.activity.SellerMainFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        await(() -> rows(shop.getWindow().getDecorView(), R.id.list_view) == 2);
        tap(tile(shop).findViewById(R.id.list_item_2col_web_feed_blind_button));
        await(() -> "DELETED".equals(blocked.get("status")) && rows(shop.getWindow().getDecorView(), R.id.list_view) == 2
                && tile(shop).findViewById(R.id.list_item_2col_web_feed_blind_area).getVisibility() == View.GONE);
        final String title = ((TextView) tile(shop).findViewById(R.id.text)).getText().toString();
        tap(tile(shop).findViewById(R.id.list_item_2col_web_feed_layout));
        android.content.Intent goods = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsEndFragmentActivity.class.getName(), goods.getComponent().getClassName());
        long id = ((com.linecorp.lineec.android.data.model.goods.GoodsModel) goods.getBundleExtra("bundle").getParcelable("goods")).id;
        call(new ApiParam$Builder(ApiParam$Raw.GOODS_DELETE).setPath("12", String.valueOf(id))); // as the goods screen deletes it
        shadowOf(shop).receiveResult(goods, Activity.RESULT_OK, new android.content.Intent().putExtra("itemId", id));
        await(() -> !shows(shop.findViewById(R.id.list_view), title));
        com.linecorp.lineec.android.framework.account.StaticInfoHolder.setMyShop(new com.linecorp.lineec.android.data.model.shop.ShopModel());
    }

    private static String firstGoods(ShopMainFragmentActivity shop) {
        for (Fragment f : shop.getSupportFragmentManager().findFragmentById(R.id.fragment_tabs_pager_nested)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof ShopMainFragment && !ShopMainFragment.getShopModel((ShopMainFragment) f).items.items.isEmpty()) {
                return ShopMainFragment.getShopModel((ShopMainFragment) f).items.items.get(0).title;
            }
        }
        return null;
    }

    private static void pickInPopup(int position) {
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, position, position);
    }

    /** The goods tab's category menu narrows the goods, its sort menu reorders them. */
    @Test
    public void browseShopGoodsByCategoryAndSort() throws Exception {
        final ShopMainFragmentActivity shop = openShop();
        shop.findViewById(R.id.category_spinner).performClick();
        pickInPopup(2); // all, Women, Men
        await(() -> rows(shop.getWindow().getDecorView(), R.id.list_view) == 1);
        assertEquals("Men (2)", ((DropdownSpinner) shop.findViewById(R.id.category_spinner)).getText());
        assertEquals("Denim jacket", firstGoods(shop)); // newest first
        shop.findViewById(R.id.sort_spinner).performClick();
        pickInPopup(0); // hot
        await(() -> "Linen shirt".equals(firstGoods(shop)));
        assertEquals(1, rows(shop.getWindow().getDecorView(), R.id.list_view));
    }

    /** Error path: a shop the server doesn't know shows the server's not-found message, no goods. */
    @Test
    public void missingShopShowsNotFound() throws Exception {
        final ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), 999));
        await(() -> shows(shop.getWindow().getDecorView(), "shop not found"));
        assertEquals(0, rows(shop.getWindow().getDecorView(), R.id.list_view));
    }

    /** Goods and a shop once opened are under recently viewed goods and shops. */
    @Test
    public void recentlyViewedGoodsAndShop() throws Exception {
        final Activity goods = open(GoodsEndFragmentActivity.class,
                GoodsEndFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, 1003));
        await(() -> shows(goods.getWindow().getDecorView(), "Linen shirt"));
        openShop();
        final HistoryListFragmentActivity history = open(HistoryListFragmentActivity.class,
                HistoryListFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        await(() -> shows(history.getWindow().getDecorView(), "Linen shirt"));
        history.findViewById(R.id.history_tab_shop).performClick();
        await(() -> shows(history.getWindow().getDecorView(), "Somchai Fashion"));
    }

    /** Follow on the shop page; from the launcher, the main screen's Following shops tab (past the strip's right edge) lists the shop, and a finger on its row opens it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void followShopThenSeeItInFollowedList() throws Exception {
        final ShopMainFragmentActivity shop = openShop();
        shop.findViewById(R.id.follow_button).performClick();
        await(() -> shows(shop.getWindow().getDecorView(), shop.getString(R.string.follow_ing)));
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppCompatActivity main = open(com.linecorp.lineec.android.app.activity.MainFragmentActivity.class, shadowOf(splash).getNextStartedActivity());
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pagertab)).getChildAt(0);
        await(() -> !tabs.isLayoutRequested());
        tap(tabs.getChildAt(tabs.getChildCount() - 1)); // Following shops, the last tab
        for (int i = 0; i < 60; i++) { // the pager slides over animation frames, which Robolectric does not draw by itself
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            main.findViewById(R.id.pager).computeScroll();
        }
        FollowShopListFragment found = null;
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag(
                com.linecorp.lineec.android.app.fragment.whole.WholeTabsNestedFragment.TAG).getChildFragmentManager().getFragments()) {
            found = f instanceof FollowShopListFragment ? (FollowShopListFragment) f : found;
        }
        final FollowShopListFragment list = found;
        await(() -> shows(list.getView(), "Somchai Fashion"));
        tap(row(FollowShopListFragment.getListView(list), "Somchai Fashion"));
        assertEquals(SHOP, ((com.linecorp.lineec.android.data.model.shop.ShopModel) shadowOf(main).getNextStartedActivity()
                .getBundleExtra("bundle").getParcelable("shop")).id);
    }

    /** The shown row of the list that reads the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether a row of a list under the view, on screen or not, reads the text. */
    private static boolean lists(View view, String text) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (reads(list.getAdapter().getView(i, null, list), text)) {
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (lists(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean reads(View view, String text) {
        boolean found = view instanceof TextView && text.equals(((TextView) view).getText().toString());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = reads(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** A buyer main tab's fragment in an activity of the app's theme. */
    private static <F extends Fragment> F host(F fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.LecAppTheme);
        controller.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The following tab lists the goods of the shops the buyer follows. */
    @Test
    public void goodsOfFollowedShops() throws Exception {
        call(new ApiParam$Builder(ApiParam$Raw.SHOP_UNFOLLOW).setPath("11"));
        call(new ApiParam$Builder(ApiParam$Raw.SHOP_FOLLOW).setPath("13"));
        final FollowGoodsListFragment list = host(new FollowGoodsListFragment());
        await(() -> shows(list.getView(), "Mini speaker"));
        assertEquals(2, rows(list.getView(), R.id.list_view)); // shop 13's 4 goods, two a row; none of shop 11
    }

    /** The stories tab lists the stories of the shops the buyer follows. */
    @Test
    public void storiesOfFollowedShops() throws Exception {
        putStory(7003L, 13L, new LinkedHashMap<Long, Long>()).put("text", "New earphones in stock");
        call(new ApiParam$Builder(ApiParam$Raw.SHOP_FOLLOW).setPath("13"));
        final FollowShopStoryFragment list = host(new FollowShopStoryFragment());
        await(() -> shows(list.getView(), "New earphones in stock"));
    }

    private static View tab(ShopMainFragmentActivity shop, Class<?> type) {
        for (Fragment f : shop.getSupportFragmentManager().findFragmentById(R.id.fragment_tabs_pager_nested)
                .getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The header's follower count goes up on follow and back down on unfollow. */
    @Test
    public void followerCountFollowsFollowAndUnfollow() throws Exception {
        final ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), 12));
        await(() -> text(shop.findViewById(R.id.cover_layout), R.id.follower_count_text).startsWith("0 "));
        shop.findViewById(R.id.follow_button).performClick();
        await(() -> text(shop.findViewById(R.id.cover_layout), R.id.follower_count_text).startsWith("1 "));
        assertEquals(shop.getString(R.string.follow_ing), text(shop.findViewById(R.id.follow_button), R.id.follow_text));
        shop.findViewById(R.id.follow_button).performClick();
        await(() -> text(shop.findViewById(R.id.cover_layout), R.id.follower_count_text).startsWith("0 "));
        assertEquals(shop.getString(R.string.follow), text(shop.findViewById(R.id.follow_button), R.id.follow_text));
    }

    private static String favoriteItem(Activity shop) {
        return shadowOf(shop).getOptionsMenu().findItem(R.id.shop_main_menu_favorite).getTitle().toString();
    }

    /** The shop menu's favorite is kept by the server; the shop opened again offers to undo it. */
    @Test
    public void favoriteFromShopMenu() throws Exception {
        final String undo = RuntimeEnvironment.getApplication().getString(R.string.shop_main_menu_unfavorite);
        final ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), 12));
        await(() -> rows(shop.getWindow().getDecorView(), R.id.list_view) > 0);
        shadowOf(shop).clickMenuItem(R.id.shop_main_menu_favorite);
        await(() -> undo.equals(favoriteItem(shop)));
        final ShopMainFragmentActivity again = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), 12));
        await(() -> undo.equals(favoriteItem(again)));
    }

    /** The info tab shows the shop's contact and follower count; the count opens the followers. */
    @Test
    public void shopInfoTabOpensFollowers() throws Exception {
        call(new ApiParam$Builder(ApiParam$Raw.SHOP_FOLLOW).setPath("13"));
        final ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), 13)
                        .putExtra(SplashActivity.EXTRA_TAB_INDEX, ShopTabsPagerNestedFragment$TabType.INFO.ordinal()));
        await(() -> "025550000".equals(text(tab(shop, ShopInfoFragment.class), R.id.phone)));
        View info = tab(shop, ShopInfoFragment.class);
        assertEquals("preecha@shop.example", text(info, R.id.email));
        assertEquals("1", text(info, R.id.follower_count_text));
        assertTrue(info.findViewById(R.id.padding_top_view).getLayoutParams().height > 0); // starts below the shop header
        info.findViewById(R.id.store_like).performClick();
        final ShopFollowerListFragmentActivity followers = open(ShopFollowerListFragmentActivity.class,
                shadowOf(shop).getNextStartedActivity());
        await(() -> shows(followers.getWindow().getDecorView(), "Nok"));
        tap(followers.findViewById(R.id.pickItemLayout)); // a follower's row opens their activity
        assertEquals(UserActivityFragmentActivity.class.getName(), started(followers));
    }

    /** The info tab's share rows: LINE gets the shop's name and link, copy link puts the link on the clipboard. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void shopInfoShareRows() throws Exception {
        ShopMainFragmentActivity shop = openShop();
        tap(((ViewGroup) shop.findViewById(R.id.tabBar)).getChildAt(ShopTabsPagerNestedFragment$TabType.INFO.ordinal()));
        for (int i = 0; i < 60; i++) { // the pager slides over animation frames, which Robolectric does not draw by itself
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            shop.findViewById(R.id.pager).computeScroll();
        }
        View info = tab(shop, ShopInfoFragment.class);
        info.findViewById(R.id.scroll_view).scrollTo(0, 10000); // a user scrolls down to the rows
        tap(info.findViewById(R.id.layout_share_to_line));
        String line = shadowOf(shop).getNextStartedActivity().getDataString();
        assertTrue(line, line.contains("Somchai Fashion"));
        tap(info.findViewById(R.id.layout_copy_share_url));
        String link = ((android.content.ClipboardManager) shop.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("11") && line.contains(link));
    }

    /** A shop's info (as the chat menu fetches it with SHOP_INFO) on its own screen. */
    @Test
    public void shopInfoScreen() throws Exception {
        ShopModelResponse found = (ShopModelResponse) call(new ApiParam$Builder(ApiParam$Raw.SHOP_INFO).setPath("12"));
        final ShopInfoFragmentActivity info = open(ShopInfoFragmentActivity.class,
                ShopInfoFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), found.result));
        await(() -> shows(info.getWindow().getDecorView(), "027654321"));
        assertTrue(shows(info.getWindow().getDecorView(), "malee@shop.example"));
    }

    private static View confirm(Activity activity) {
        return MenuItemCompat.getActionView(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_confirm));
    }

    /** Confirm stays off without a rating; with rating and text the review is written. */
    @Test
    public void writeReviewNeedsRating() throws Exception {
        final ShopReviewWriteFragmentActivity write = open(ShopReviewWriteFragmentActivity.class,
                ShopReviewWriteFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, "#E91E63"));
        ((EditText) write.findViewById(R.id.shop_review_write_review_text)).setText("Nice shirts");
        await(() -> !confirm(write).isEnabled());
        ((RatingBar) write.findViewById(R.id.header_review_rating_bar)).setRating(4);
        await(() -> confirm(write).isEnabled());
        confirm(write).performClick();
        await(write::isFinishing);
        boolean written = false;
        synchronized (servers.store) {
            for (Map<String, Object> review : servers.store.table("reviews").values()) {
                written |= "Nice shirts".equals(review.get("text"));
            }
        }
        assertTrue(written);
    }

    /** The first row under a list's headers; a tab's page that is laid out off screen is laid out here. */
    private static View firstRow(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The shop page with a tab chosen in its tab bar, once its pager has slid there (over frames Robolectric does not draw by itself). */
    private static ShopMainFragmentActivity openOnTab(long shopId, ShopTabsPagerNestedFragment$TabType tab) throws Exception {
        ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), shopId));
        tap(((ViewGroup) shop.findViewById(R.id.tabBar)).getChildAt(tab.ordinal()));
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            shop.findViewById(R.id.pager).computeScroll();
        }
        return shop;
    }

    /** The first story row the story tab shows, once its list is laid out. */
    private static View storyRow(Activity shop) throws Exception {
        final ListView list = (ListView) shop.findViewById(R.id.page_shop_story_listview);
        final View[] row = new View[1];
        await(() -> {
            for (int i = 0; row[0] == null && !list.isLayoutRequested() && i < list.getChildCount(); i++) {
                row[0] = list.getChildAt(i).getTag() instanceof com.linecorp.lineec.android.adapter.StoryViewHolder ? list.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The shop's story tab lists its stories; a finger on a row's like likes it, on its comment or the row opens the story. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void storyTabListsAndLikes() throws Exception {
        final Map<Long, Long> likes = new LinkedHashMap<Long, Long>();
        putStory(7005L, 12L, likes).put("text", "Glaze test batch");
        ShopMainFragmentActivity shop = openOnTab(12, ShopTabsPagerNestedFragment$TabType.STORY);
        assertEquals("Glaze test batch", text(storyRow(shop), R.id.list_item_home_story_text_content));
        tap(storyRow(shop).findViewById(R.id.list_item_home_story_btn_like));
        await(() -> likes.containsKey(1L));
        tap(storyRow(shop).findViewById(R.id.list_item_home_story_btn_comment));
        assertEquals(ShopStoryEndFragmentActivity.class.getName(), started(shop));
        tap(storyRow(shop).findViewById(R.id.list_item_home_story_text_content));
        assertEquals(ShopStoryEndFragmentActivity.class.getName(), started(shop));
    }

    /** On the owner's shop page a blocked story offers Delete, which deletes it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void ownerDeletesBlockedStory() throws Exception {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-4", "seller3-token", System.currentTimeMillis() + 3600000L, "refresh"));
        LoginFacade.setUserId(4);
        Map<String, Object> story = putStory(7007L, 13L, new LinkedHashMap<Long, Long>());
        story.put("created", 1765900000000L); // the newest of shop 13
        story.put("status", "BLOCKED");
        ShopMainFragmentActivity shop = openOnTab(13, ShopTabsPagerNestedFragment$TabType.STORY);
        tap(storyRow(shop).findViewById(R.id.list_item_home_story_blind_btn_delete));
        await(() -> !servers.store.table("stories").containsKey(7007L));
    }

    /** A finger on the review tab's write row opens the review form for the buyer. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void reviewTabWriteRowOpensForm() throws Exception {
        final ShopMainFragmentActivity shop = openOnTab(12, ShopTabsPagerNestedFragment$TabType.REVIEW);
        await(() -> shows(shop.getWindow().getDecorView(), "Malee Ceramics"));
        tap(shop.findViewById(R.id.shop_write_review_layout));
        assertEquals(ShopReviewWriteFragmentActivity.class.getName(), started(shop));
    }

    /** The buyer's review is listed on the shop's review tab and a finger on its photo opens the writer; edit opens it filled in, blank text is refused, the edit is saved; delete removes it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void editOwnReview() throws Exception {
        final Map<String, Object> review = putReview(8001L, 12L, 2.0, "Cups arrived late");
        com.linecorp.lineec.android.data.model.user.UserModel me = new com.linecorp.lineec.android.data.model.user.UserModel();
        me.id = 1; // as the handshake of the top screens stores it
        com.linecorp.lineec.android.framework.account.StaticInfoHolder.setMyInfo(me);
        final ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class, ShopMainFragmentActivity.createIntentShopReview(
                RuntimeEnvironment.getApplication(), com.linecorp.lineec.android.data.model.shop.ShopModel.newInstance(12)));
        await(() -> rows(shop.getWindow().getDecorView(), R.id.listview) == 1);
        assertEquals(ShopTabsPagerNestedFragment$TabType.REVIEW.ordinal(), ((android.support.v4.view.ViewPager) shop.findViewById(R.id.pager)).getCurrentItem()); // the link opens on the reviews
        assertEquals("2.0", text(shop.getWindow().getDecorView(), R.id.header_review_rating_text)); // the shop's average
        await(() -> shop.findViewById(R.id.iv_profile) != null && shop.findViewById(R.id.iv_profile).getHeight() > 0); // the row laid out
        tap(shop.findViewById(R.id.iv_profile)); // the writer's photo opens their activity
        assertEquals(UserActivityFragmentActivity.class.getName(), started(shop));
        firstRow((ListView) shop.findViewById(R.id.listview)).performLongClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        final ShopReviewWriteFragmentActivity write = open(ShopReviewWriteFragmentActivity.class,
                shadowOf(shop).getNextStartedActivity());
        final EditText text = (EditText) write.findViewById(R.id.shop_review_write_review_text);
        await(() -> "Cups arrived late".equals(text.getText().toString()));
        assertEquals(2f, ((RatingBar) write.findViewById(R.id.header_review_rating_bar)).getRating(), 0f);
        text.setText("  ");
        await(() -> !confirm(write).isEnabled());
        text.setText("Cups arrived late but well packed");
        await(() -> confirm(write).isEnabled());
        confirm(write).performClick();
        await(write::isFinishing);
        synchronized (servers.store) {
            assertEquals("Cups arrived late but well packed", review.get("text"));
        }
        // the option's other item deletes the review; the list reloads without it
        firstRow((ListView) shop.findViewById(R.id.listview)).performLongClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> rows(shop.getWindow().getDecorView(), R.id.listview) == 0);
        assertFalse(servers.store.table("reviews").containsKey(8001L));
    }

    /** An edit not yet sent stays in the form while the buyer leaves the screen and comes back. */
    @Test
    public void reviewEditSurvivesLeavingTheScreen() throws Exception {
        putReview(8002L, 13L, 3.0, "Bowls are fine");
        ActivityController<ShopReviewWriteFragmentActivity> write = Robolectric.buildActivity(ShopReviewWriteFragmentActivity.class,
                ShopReviewWriteFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), 13, "#E91E63")).setup();
        final EditText text = (EditText) write.get().findViewById(R.id.shop_review_write_review_text);
        await(() -> "Bowls are fine".equals(text.getText().toString()));
        text.setText("Bowls are fine, lids chip");
        write.pause().stop().restart().start().resume(); // another app in between
        for (int i = 0; i < 50; i++) { // a second, which a reload of the review from the server takes far less than
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals("Bowls are fine, lids chip", text.getText().toString());
        servers.store.table("reviews").remove(8002L);
    }

    /** The buyer's (user 1) review of the shop, as the server stores it. */
    private Map<String, Object> putReview(long id, long shopId, double rating, String text) {
        Map<String, Object> review = new LinkedHashMap<String, Object>();
        review.put("id", id);
        review.put("shopId", shopId);
        review.put("userId", 1L);
        review.put("created", 1765800000000L);
        review.put("rating", rating);
        review.put("text", text);
        servers.store.table("reviews").put(id, review);
        return review;
    }

    private Map<String, Object> putStory(long id, long shopId, Map<Long, Long> likes) {
        Map<String, Object> story = new LinkedHashMap<String, Object>();
        story.put("id", id);
        story.put("shopId", shopId);
        story.put("created", 1765800000000L);
        story.put("updated", 1765800000000L);
        story.put("text", "New dresses");
        story.put("likes", likes);
        story.put("comments", new ArrayList<Map<String, Object>>());
        servers.store.table("stories").put(id, story);
        return story;
    }

    /** A finger on a story detail's like button likes it for the buyer, on its comment button puts the cursor in the comment field, on its photo opens the photo. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void storyDetailLike() throws Exception {
        final Map<Long, Long> likes = new LinkedHashMap<Long, Long>();
        putStory(7001L, SHOP, likes).put("medias", java.util.Arrays.asList("i/goods-1001-a"));
        final ShopStoryEndFragmentActivity end = open(ShopStoryEndFragmentActivity.class,
                ShopStoryEndFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), 7001L));
        await(() -> end.findViewById(R.id.like_button) != null);
        tap(end.findViewById(R.id.like_button));
        await(() -> likes.containsKey(1L));
        tap(end.findViewById(R.id.comment_button));
        await(() -> end.findViewById(R.id.detail_list_footer_edit_text).hasFocus());
        tap(end.findViewById(R.id.story_end_photo_image_layout));
        assertEquals(com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity.class.getName(), started(end));
        tap(end.findViewById(R.id.profile_image)); // the head's shop photo opens the shop
        assertEquals(ShopMainFragmentActivity.class.getName(), started(end));
    }

    /** A promotion story's detail shows its goods side by side; a finger on a goods tile opens the goods. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void promotionStoryGoodsOpen() throws Exception {
        Map<String, Object> story = putStory(7008L, SHOP, new LinkedHashMap<Long, Long>());
        story.put("type", "PROMOTION");
        story.put("items", java.util.Arrays.asList(1002L, 1001L));
        final ShopStoryEndFragmentActivity end = open(ShopStoryEndFragmentActivity.class,
                ShopStoryEndFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), 7008L));
        await(() -> shows(end.getWindow().getDecorView(), "Silk scarf") && shows(end.getWindow().getDecorView(), "Cotton summer dress"));
        tap(end.findViewById(R.id.list_item_2col_web_feed_layout));
        assertEquals(1002L, ((com.linecorp.lineec.android.data.model.goods.GoodsModel) shadowOf(end).getNextStartedActivity()
                .getBundleExtra("bundle").getParcelable("goods")).id); // the first tile's goods
    }

    /** The buyer's blocked comment on a story's detail offers Delete, which deletes it; a comment sent by the Send button is stored and listed; one of 1000 characters or more is not sent. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    @SuppressWarnings("unchecked")
    public void storyCommentIsPosted() throws Exception {
        final List<Map<String, Object>> comments = (List<Map<String, Object>>) putStory(7006L, SHOP, new LinkedHashMap<Long, Long>()).get("comments");
        Map<String, Object> blocked = new LinkedHashMap<String, Object>();
        blocked.put("id", 9101L);
        blocked.put("created", 1765800000000L);
        blocked.put("text", "Visit my shop");
        blocked.put("userId", 1L);
        blocked.put("status", "BLOCKED");
        comments.add(blocked);
        final ShopStoryEndFragmentActivity end = open(ShopStoryEndFragmentActivity.class,
                ShopStoryEndFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), 7006L));
        await(() -> end.findViewById(R.id.like_button) != null);
        tap(end.findViewById(R.id.blind_button));
        await(comments::isEmpty);
        EditText input = (EditText) end.findViewById(R.id.detail_list_footer_edit_text);
        input.setText(new String(new char[1000]).replace('\0', 'x'));
        tap(end.findViewById(R.id.detail_list_footer_send_button));
        input.setText("Is the blue one in stock?");
        tap(end.findViewById(R.id.detail_list_footer_send_button));
        await(() -> lists(end.getWindow().getDecorView(), "Is the blue one in stock?"));
        assertEquals(1, comments.size());
        tap(end.findViewById(R.id.comment_author_thumb)); // the writer's photo opens the writer
        assertEquals(UserActivityFragmentActivity.class.getName(), started(end));
    }

    /** A finger on the likes row of a story's detail opens the list of who liked it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void storyLikers() throws Exception {
        Map<Long, Long> likes = new LinkedHashMap<Long, Long>();
        likes.put(3L, 1765800000000L);
        likes.put(4L, 1765800001000L);
        putStory(7002L, SHOP, likes);
        final ShopStoryEndFragmentActivity end = open(ShopStoryEndFragmentActivity.class,
                ShopStoryEndFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), 7002L));
        await(() -> end.findViewById(R.id.story_end_like_container) != null);
        tap(end.findViewById(R.id.story_end_like_container));
        final ShopStoryLikeFragmentActivity likers = open(ShopStoryLikeFragmentActivity.class,
                shadowOf(end).getNextStartedActivity());
        await(() -> lists(likers.getWindow().getDecorView(), "Malee") && lists(likers.getWindow().getDecorView(), "Preecha"));
        assertEquals(2, rows(likers.getWindow().getDecorView(), R.id.listview));
        tap(likers.findViewById(R.id.custom_buyer_item_image_frame)); // a liker's photo opens their activity
        assertEquals(UserActivityFragmentActivity.class.getName(), started(likers));
    }

    private static boolean listsOnTab(UserActivityTabsNestedFragment tabs, UserActivityTabsNestedFragment$TabType type, String text) {
        Fragment tab = tabs.getFragmentAt(type.ordinal());
        return tab != null && tab.getView() != null && lists(tab.getView(), text);
    }

    /** A user's activity counts and lists the goods they liked, and on its second tab the shops they follow. */
    @Test
    public void userActivityLikedAndFollowing() throws Exception {
        call(new ApiParam$Builder(ApiParam$Raw.GOODS_PICK).setPath("13", "1012"));
        call(new ApiParam$Builder(ApiParam$Raw.GOODS_PICK).setPath("13", "1011"));
        call(new ApiParam$Builder(ApiParam$Raw.SHOP_UNFOLLOW).setPath("11"));
        call(new ApiParam$Builder(ApiParam$Raw.SHOP_FOLLOW).setPath("13"));
        final UserActivityFragmentActivity user = open(UserActivityFragmentActivity.class,
                UserActivityFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), 1L));
        final UserActivityTabsNestedFragment tabs = (UserActivityTabsNestedFragment) user.getSupportFragmentManager().getFragments().get(0);
        await(() -> listsOnTab(tabs, UserActivityTabsNestedFragment$TabType.LIKED, "Mini speaker"));
        await(() -> shows(user.getWindow().getDecorView(), "1 following")); // one shop, two or more goods liked
        tabs.selectTab(UserActivityTabsNestedFragment$TabType.FOLLOWING.ordinal());
        await(() -> listsOnTab(tabs, UserActivityTabsNestedFragment$TabType.FOLLOWING, "Preecha Gadgets"));
    }

    /** On a user's Liked tab the goods lie below the profile and its tabs; a finger on a goods tile opens the goods and leaves it liked. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    public void userActivityLikedTileOpensGoods() throws Exception {
        call(new ApiParam$Builder(ApiParam$Raw.GOODS_PICK).setPath("11", "1001"));
        final UserActivityFragmentActivity user = open(UserActivityFragmentActivity.class,
                UserActivityFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), 1L));
        View tabs = user.findViewById(R.id.tabBar);
        tap(((ViewGroup) tabs).getChildAt(UserActivityTabsNestedFragment$TabType.LIKED.ordinal()));
        await(() -> tile(user) != null);
        View tile = tile(user);
        int[] tileAt = new int[2], tabsAt = new int[2];
        tile.getLocationInWindow(tileAt);
        tabs.getLocationInWindow(tabsAt);
        assertTrue(tileAt[1] >= tabsAt[1] + tabs.getHeight()); // not hidden under the profile and its tabs
        tap(tile.findViewById(R.id.list_item_2col_web_feed_layout));
        assertEquals(GoodsEndFragmentActivity.class.getName(), started(user));
        assertTrue(tile.findViewById(R.id.goods_like_count_text).isSelected());
    }

    /** Goods the buyer liked are listed under my liked goods. */
    @Test
    public void likedGoodsListed() throws Exception {
        call(new ApiParam$Builder(ApiParam$Raw.GOODS_PICK).setPath("11", "1001"));
        final LikedGoodsListFragmentActivity liked = open(LikedGoodsListFragmentActivity.class,
                LikedGoodsListFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        await(() -> rows(liked.getWindow().getDecorView(), R.id.list_view) >= 1);
    }
}
