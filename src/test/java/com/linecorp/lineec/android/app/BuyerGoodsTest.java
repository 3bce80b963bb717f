package com.linecorp.lineec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.category.CategoryFilteredFragmentActivity;
import com.linecorp.lineec.android.app.activity.category.CategoryListFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsCommentListFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.search.SearchFragmentActivity;
import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;
import com.linecorp.lineec.android.database.dao.SearchHistoryDao;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.HandshakeRequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.elvivan.android.sdk.model.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServers;

/**
 * Buyer goods, categories and search (J17, J18, J20-J21, J25, J26) against the replacement server,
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

    private static View writeButton(Activity end) {
        View button = end.findViewById(R.id.end_write_comment_button);
        return button != null ? button : end.findViewById(R.id.goodsend_write_comment_btn);
    }

    /** J17: the category list shows the categories the server's handshake sent. */
    @Test
    public void categoryListShowsServerCategories() throws Exception {
        Activity list = Robolectric.buildActivity(CategoryListFragmentActivity.class,
                new Intent(app, CategoryListFragmentActivity.class)).setup().get();
        await(() -> shows(list, "Fashion") && shows(list, "Home & Living"));
    }

    /** J18: a category's goods list shows the goods of that category and its children. */
    @Test
    public void categoryShowsItsGoods() throws Exception {
        Activity goods = Robolectric.buildActivity(CategoryFilteredFragmentActivity.class,
                CategoryFilteredFragmentActivity.createIntent(app, 100)).setup().get();
        awaitShown(goods, "Denim jacket");
    }

    /** J20 + J21: a searched keyword is kept in the history DB and its results show. */
    @Test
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
    }

    /** J25: the goods detail shows the goods; a pick is stored by the server and the count follows. */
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

    /** J26: a comment written from the goods detail is stored by the server and shown in the list. */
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
        ((EditText) comments.findViewById(R.id.ec_edittext_comment)).setText("Is size M left?");
        comments.findViewById(R.id.ec_button_comment_send).performClick();
        awaitShown(comments, "Is size M left?");
    }
}
