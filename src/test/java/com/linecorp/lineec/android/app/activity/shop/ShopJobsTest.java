package com.linecorp.lineec.android.app.activity.shop;

// DRAFT, not yet run (helper "shop", issue 9): goes to src/test/java/com/linecorp/lineec/android/app/activity/shop/
// once the shop/follow/user screens are in the build. They cannot compile before: the app core
// (base.app, ApiAccess ...) is out while ShopTabsPagerNestedFragment / GoodsEndFragment wait for
// GoodsRegisterFragmentActivity (issue 10). Seed: buyer 1 (Nok), shop 11 of seller 2, goods 1001.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.user.HistoryListFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.LikedGoodsListFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import jp.elvivan.android.sdk.model.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.ReplacementServers;

/** Jobs J12-J14, J33-J42, J75-J77 through the app's own screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShopJobsTest {
    private static final long SHOP = 11;
    private static final long BUYER = 1;

    @Before
    public void logInAsBuyer() throws Exception {
        ReplacementServers.shared();
        ApplicationKeeper.attach(RuntimeEnvironment.getApplication());
        LoginFacade.init(RuntimeEnvironment.getApplication());
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-1", "buyer-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(BUYER);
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

    private static int rows(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** J33, J34, J42, J77: the shop page lists the goods; follow makes the buyer a follower; the
     *  shop is then under recently viewed. */
    @Test
    public void shopPageFollowFollowersAndHistory() throws Exception {
        ShopMainFragmentActivity shop = open(ShopMainFragmentActivity.class,
                ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), SHOP));
        assertTrue(rows(shop, R.id.list_view) > 0);
        shop.findViewById(R.id.follow_button).performClick();
        settle();
        ShopFollowerListFragmentActivity followers = open(ShopFollowerListFragmentActivity.class,
                ShopFollowerListFragmentActivity.createIntent(shop, ShopModel.newInstance(SHOP)));
        assertEquals(1, rows(followers, R.id.list_view));
        assertEquals(SHOP, HistoryInfoHolder.getShopHistory().items.get(0).id);
        HistoryListFragmentActivity history = open(HistoryListFragmentActivity.class,
                HistoryListFragmentActivity.createIntent(shop));
        assertTrue(history.findViewById(R.id.history_tab_shop) != null);
    }

    /** J39: confirm stays off without a rating or text; with both the review is written, then edited. */
    @Test
    public void reviewNeedsRatingAndTextThenEdits() throws Exception {
        ShopReviewWriteFragmentActivity write = open(ShopReviewWriteFragmentActivity.class,
                ShopReviewWriteFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, "#E91E63"));
        ((EditText) write.findViewById(R.id.shop_review_write_review_text)).setText("Nice shirts");
        write.invalidateOptionsMenu();
        settle();
        View confirm = android.support.v4.view.MenuItemCompat.getActionView(
                shadowOf(write).getOptionsMenu().findItem(R.id.menu_confirm));
        assertFalse(confirm.isEnabled());
        ((RatingBar) write.findViewById(R.id.header_review_rating_bar)).setRating(4);
        write.invalidateOptionsMenu();
        settle();
        assertTrue(confirm.isEnabled());
        shadowOf(write).clickMenuItem(R.id.menu_confirm);
        settle();
        assertTrue(write.isFinishing());
        ShopReviewWriteFragmentActivity edit = open(ShopReviewWriteFragmentActivity.class,
                ShopReviewWriteFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), SHOP, "#E91E63"));
        assertEquals("Nice shirts", ((EditText) edit.findViewById(R.id.shop_review_write_review_text)).getText().toString());
    }

    /** J75, J76: my liked goods and my activity page list what the server holds for the buyer. */
    @Test
    public void likedGoodsAndUserActivity() throws Exception {
        LikedGoodsListFragmentActivity liked = open(LikedGoodsListFragmentActivity.class,
                LikedGoodsListFragmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        View empty = liked.findViewById(R.id.reachdex_empty_view);
        assertEquals(rows(liked, R.id.list_view) == 0, empty.getVisibility() == View.VISIBLE);
        UserActivityFragmentActivity user = open(UserActivityFragmentActivity.class,
                UserActivityFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), BUYER));
        assertEquals("Nok", ((android.widget.TextView) user.findViewById(R.id.userName)).getText().toString());
    }
}
