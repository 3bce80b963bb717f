package com.linecorp.lineec.android.app.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.user.HistoryListFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.LikedGoodsListFragmentActivity;
import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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

import stubserver.ReplacementServers;

/** Buyer shop jobs (issue 9) in the app as LecApplication starts it, against the replacement server: buyer 1, shop 11, goods 1001. */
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
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int rows(View root, int listId) {
        ListView list = (ListView) root.findViewById(listId);
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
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

    private static ShopMainFragmentActivity openShop() throws Exception {
        final ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), SHOP));
        await(() -> rows(shop.getWindow().getDecorView(), R.id.list_view) > 0);
        return shop;
    }

    /** J33: the shop page shows the shop and lists its goods. */
    @Test
    public void shopPageShowsItsGoods() throws Exception {
        ShopMainFragmentActivity shop = openShop();
        assertTrue(shows(shop.getWindow().getDecorView(), "Somchai Fashion"));
        assertEquals(2, rows(shop.getWindow().getDecorView(), R.id.list_view)); // its 4 goods, two a row
    }

    /** J77: a shop once opened is under recently viewed shops. */
    @Test
    public void recentlyViewedShop() throws Exception {
        openShop();
        final HistoryListFragmentActivity history = open(HistoryListFragmentActivity.class,
                HistoryListFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        history.findViewById(R.id.history_tab_shop).performClick();
        await(() -> shows(history.getWindow().getDecorView(), "Somchai Fashion"));
    }

    /** J34, J14: follow on the shop page; the shop is in the followed-shops list. */
    @Test
    public void followShopThenSeeItInFollowedList() throws Exception {
        final ShopMainFragmentActivity shop = openShop();
        shop.findViewById(R.id.follow_button).performClick();
        await(() -> shows(shop.getWindow().getDecorView(), shop.getString(R.string.follow_ing)));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.LecAppTheme);
        final AppCompatActivity host = controller.setup().get();
        final FollowShopListFragment list = new FollowShopListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        await(() -> shows(list.getView(), "Somchai Fashion"));
    }

    private static View confirm(Activity activity) {
        return MenuItemCompat.getActionView(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_confirm));
    }

    /** J39: confirm stays off without a rating; with rating and text the review is written. */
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

    /** J36: the like button on a story's detail likes it for the buyer. */
    @Test
    public void storyDetailLike() throws Exception {
        final Map<Long, Long> likes = new LinkedHashMap<Long, Long>();
        Map<String, Object> story = new LinkedHashMap<String, Object>();
        story.put("id", 7001L);
        story.put("shopId", SHOP);
        story.put("created", 1765800000000L);
        story.put("updated", 1765800000000L);
        story.put("text", "New dresses");
        story.put("likes", likes);
        story.put("comments", new ArrayList<Map<String, Object>>());
        servers.store.table("stories").put(7001L, story);
        final ShopStoryEndFragmentActivity end = open(ShopStoryEndFragmentActivity.class,
                ShopStoryEndFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), 7001L));
        await(() -> end.findViewById(R.id.like_button) != null);
        end.findViewById(R.id.like_button).performClick();
        await(() -> likes.containsKey(1L));
    }

    /** J76: goods the buyer liked are listed under my liked goods. */
    @Test
    public void likedGoodsListed() throws Exception {
        final boolean[] picked = new boolean[1];
        DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.GOODS_PICK).setPath("11", "1001").create(),
                new DataProvider.OnResultListener() {
                    public void onTry() { }
                    public void onResult(Object obj) { picked[0] = true; }
                    public void onFail(Exception e) { }
                    public void onFinally() { }
                });
        await(() -> picked[0]);
        final LikedGoodsListFragmentActivity liked = open(LikedGoodsListFragmentActivity.class,
                LikedGoodsListFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        await(() -> rows(liked.getWindow().getDecorView(), R.id.list_view) >= 1);
    }
}
