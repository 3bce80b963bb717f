/*
 * Tests three kinds of start-up state kept in static holders under Robolectric. A handshake is
 * split into category groups and its data is saved to shared preferences in the background. The
 * view history keeps each goods item once, most recent view first, and is written to a store file.
 * Push flags compare the current registration id with the one the server accepted. Before each
 * test, setUp gives the Robolectric application to ApplicationKeeper and SharedPrefUtils, because
 * the holders read preferences through them. Saves finish off the test thread, so waitFor polls
 * the main looper until they appear.
 */
package com.linecorp.lineec.android.framework.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.common.HandshakeModel;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.framework.push.PushUtils;

import java.util.List;

import jp.quatenex.gallery.android.util.StoreUtils;
import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The state the top screens keep for the start: the handshake's categories (grouped and stored
 * for the next start), the recently viewed history, and the device's push registration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartStateTest {

    @Before
    public void setUp() {
        // The application has to be attached before any holder reads preferences or files, which
        // is why this runs before every test and not once per class.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationKeeper.attach(app);
        SharedPrefUtils.setContext(app);
    }

    /**
     * Builds a category with only the fields the grouping reads. In this file, id 0 at depth 1
     * plays the root, and depth-2 entries under parent 0 become group heads.
     */
    private static CategoryModel category(long id, long parentId, int depth, String name) {
        CategoryModel category = new CategoryModel();
        category.id = id;
        category.parentId = parentId;
        category.depth = depth;
        category.name = name;
        return category;
    }

    /**
     * Polls up to 200 times. Each round idles the main looper so posted work runs, then sleeps 10
     * ms, which gives about two seconds in all. The final assertTrue fails the test if done never
     * held, instead of returning quietly.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void handshakeIsGroupedAndStoredForTheNextStart() throws Exception {
        HandshakeModel handshake = new HandshakeModel();
        // The tree is root 0, with category 10 under it and category 11 under 10, so grouping
        // should give one group headed by 10 that holds item 11.
        handshake.categories.add(category(0, 0, 1, "root"));
        handshake.categories.add(category(10, 0, 2, "Fashion"));
        handshake.categories.add(category(11, 10, 3, "Shoes"));
        handshake.shopThemeColors.add("#FF0000");
        HandshakeInfoHolder.setHandshake(handshake);

        List<CategoryGroupModel> groups = HandshakeInfoHolder.getCategoryGroupModelList();
        assertEquals(1, groups.size());
        assertEquals(10, groups.get(0).category.id);
        assertEquals(11, groups.get(0).items.get(0).id);
        // the "all" group leads, and every group starts with its own "all" item
        List<CategoryGroupModel> withAll = HandshakeInfoHolder.getCategoryGroupModelListWithAll();
        // The list with "all" items has one more group than the plain list (2 against 1). It is
        // led by the group whose category id is 0, and the group for 10 now starts with an item
        // whose parentId is 10.
        assertEquals(2, withAll.size());
        assertEquals(0, withAll.get(0).category.id);
        assertEquals(10, withAll.get(1).items.get(0).parentId);
        assertEquals("#FF0000", HandshakeInfoHolder.getShopThemeColors().get(0));

        // Saving runs in the background, so the test polls until the stored handshake string
        // contains the child's name "Shoes".
        waitFor(() -> SharedPrefUtils.open(SharedPrefKey.HANDSHAKE).getString("handshakeInfo", "").contains("Shoes"));
    }

    @Test
    public void historyPutsTheLastViewedFirstOnceAndStoresIt() throws Exception {
        // The history is static, so it is cleared first to keep earlier tests from shifting the
        // expected order.
        HistoryInfoHolder.clearAll();
        HistoryInfoHolder.addGoods(GoodsModel.newInstance(1));
        HistoryInfoHolder.addGoods(GoodsModel.newInstance(2));
        // Adding goods 1 again should move it to the front and not add a second copy, giving the
        // order 1 then 2.
        HistoryInfoHolder.addGoods(GoodsModel.newInstance(1));
        GoodsModel renamed = GoodsModel.newInstance(2);
        renamed.title = "renamed";
        // replaceGoods swaps goods 2 in place: it keeps its second position and takes the new
        // title.
        HistoryInfoHolder.replaceGoods(renamed);

        // Waits until the stored file shows all four calls at once: exactly two items, with the
        // renamed goods second.
        waitFor(() -> {
            Object stored = StoreUtils.loadObject(HistoryInfoHolder.getGoodsPath());
            return stored instanceof GoodsListModel && ((GoodsListModel) stored).items.size() == 2
                    && "renamed".equals(((GoodsListModel) stored).items.get(1).title);
        });
        GoodsListModel stored = (GoodsListModel) StoreUtils.loadObject(HistoryInfoHolder.getGoodsPath());
        assertEquals(1, stored.items.get(0).id);
        assertEquals(2, stored.items.get(1).id);
    }

    @Test
    public void pushIsRegisteredOnlyWhenTheServerHoldsTheCurrentId() {
        // An empty registration id counts as not registered with the push service.
        PushUtils.setRegistrationId("");
        assertFalse(PushUtils.isGcmRegistered());
        PushUtils.setRegistrationId("device-1");
        assertTrue(PushUtils.isGcmRegistered());
        // Holding an id is not enough: push counts as registered only when the server has accepted
        // this same id.
        assertFalse(PushUtils.isPushRegistered());
        PushUtils.setSucceededRegistrationId("device-1");
        assertTrue(PushUtils.isPushRegistered());
        // a new id from the push service needs a new registration with the server
        PushUtils.setRegistrationId("device-2");
        assertFalse(PushUtils.isPushRegistered());
        // The device token hash is taken from the current id, not from the accepted one.
        assertEquals(PushUtils.getMD5Hashed("device-2"), PushUtils.getDeviceTokenHash());
        // Pins getMD5Hashed to a fixed 32-character lowercase hex digest for a known input.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PushUtils.getMD5Hashed("abc"));

        Bundle push = new Bundle();
        push.putString("sId", "42");
        push.putString("bad", "x");
        // getLongFromBundle parses the stored string. Both a non-numeric value and a missing key
        // give 0 rather than an error.
        assertEquals(42, PushUtils.getLongFromBundle("sId", push));
        assertEquals(0, PushUtils.getLongFromBundle("bad", push));
        assertEquals(0, PushUtils.getLongFromBundle("missing", push));
    }
}
