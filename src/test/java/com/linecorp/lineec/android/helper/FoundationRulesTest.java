/*
 * Checks the rules that the list merge strategies, date formatting, request headers and click
 * history follow, under Robolectric. Each test builds its own data. Only the JVM default locale
 * and time zone are shared between tests. Tests that change them rely on restore to put both back
 * and to clear the DatetimeUtils thread locals, so the next test formats from a clean state.
 */
package com.linecorp.lineec.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.util.DatetimeUtils;
import com.linecorp.lineec.android.util.clicklog.ClickHistoryQueue;
import com.linecorp.lineec.android.util.clicklog.ClickLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.GoodsMergeStrategy;

/** The rules the list screens, dates, request headers and click log rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FoundationRulesTest {
    /**
     * These are captured when the instance is built, before any test body runs. JUnit builds a new
     * instance for each test method, so each test restores the defaults it started with.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
        // The reset comes after the defaults are restored, in the same order the date test uses:
        // first change the default, then reset, then format.
        DatetimeUtils.resetThreadLocals();
    }

    /**
     * Only the id is set, because the assertions read nothing else from the goods.
     */
    private static GoodsModel goods(long id) {
        GoodsModel g = new GoodsModel();
        g.id = id;
        return g;
    }

    /**
     * Turns the list into its ids in list order, so a whole merged list can be checked with one
     * assertEquals on Long lists.
     */
    private static List<Long> ids(List<GoodsModel> list) {
        List<Long> out = new ArrayList<Long>();
        for (GoodsModel g : list) {
            out.add(g.id);
        }
        return out;
    }

    /** Newest first (search results): refresh, paging and the replacing refresh. */
    @Test
    public void newestFirstListMerges() {
        // The list must be a mutable ArrayList because the strategy merges into the list it was
        // given. The assertions read shown itself, not the MergeResult.
        List<GoodsModel> shown = new ArrayList<GoodsModel>(Arrays.asList(goods(5), goods(4), goods(3)));
        GoodsMergeStrategy strategy = new GoodsMergeStrategy(shown);

        // a refresh page that reaches into the shown list only puts the newer goods on top
        ListMergeStrategy.MergeResult r = strategy.merge(Arrays.asList(goods(7), goods(6), goods(5)), ListMergeStrategy.ListReqType.LATEST);
        // The page 7, 6, 5 meets the shown list at 5. Only 7 and 6 go on top, 5 is not added
        // twice, and isFullyUpdated stays false.
        assertFalse(r.isFullyUpdated);
        assertEquals(Arrays.asList(7L, 6L, 5L, 4L, 3L), ids(shown));

        // an older page skips what is shown and goes at the end
        r = strategy.merge(Arrays.asList(goods(3), goods(2)), ListMergeStrategy.ListReqType.PREVIOUS);
        assertFalse(r.isFullyUpdated);
        assertEquals(Arrays.asList(7L, 6L, 5L, 4L, 3L, 2L), ids(shown));

        // a refresh page with nothing in common replaces the list
        r = strategy.merge(Arrays.asList(goods(20), goods(19)), ListMergeStrategy.ListReqType.LATEST);
        // None of 20 or 19 is among the shown 7 to 2, so LATEST drops the old list entirely and
        // reports a full update.
        assertTrue(r.isFullyUpdated);
        assertEquals(Arrays.asList(20L, 19L), ids(shown));

        // REPLACE_ALL replaces the list and reports a full update even though 19 is already shown.
        r = strategy.merge(Arrays.asList(goods(19)), ListMergeStrategy.ListReqType.REPLACE_ALL);
        assertTrue(r.isFullyUpdated);
        assertEquals(Arrays.asList(19L), ids(shown));
    }

    /** Comments show the oldest first: older pages go on top, new ones at the bottom. */
    @Test
    public void oldestFirstCommentMerges() {
        List<CommentModel> shown = new ArrayList<CommentModel>();
        for (long id : new long[] {10, 11, 12}) {
            CommentModel c = new CommentModel();
            c.id = id;
            shown.add(c);
        }
        // The starting list is 10, 11, 12 in ascending order, the reverse of the goods case.
        OrderedListMergeStrategy<CommentModel> strategy = new OrderedListMergeStrategy<CommentModel>(shown);
        List<CommentModel> older = new ArrayList<CommentModel>();
        List<CommentModel> latest = new ArrayList<CommentModel>();
        for (long id : new long[] {8, 9}) {
            CommentModel c = new CommentModel();
            c.id = id;
            older.add(c);
        }
        for (long id : new long[] {12, 13}) {
            CommentModel c = new CommentModel();
            c.id = id;
            latest.add(c);
        }
        // The PREVIOUS result is not checked. Afterwards the list is 8, 9, 10, 11, 12. The page
        // 12, 13 then meets it at 12, so only 13 is appended.
        strategy.merge(older, ListMergeStrategy.ListReqType.PREVIOUS);
        ListMergeStrategy.MergeResult r = strategy.merge(latest, ListMergeStrategy.ListReqType.LATEST);
        assertFalse(r.isFullyUpdated);
        long[] expected = {8, 9, 10, 11, 12, 13};
        assertEquals(expected.length, shown.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], shown.get(i).id);
        }
    }

    @Test
    public void datesFollowTheLocaleAfterReset() {
        // UTC and Locale.US are pinned so the expected strings do not depend on the machine. The
        // reset must follow before the first format call.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        DatetimeUtils.resetThreadLocals();
        long t = 1425877500000L; // 2015-03-09 05:05 UTC, a Monday
        // Both of these formats put the day before the month even under Locale.US. Only the
        // weekday name in the separator format changes with the locale.
        assertEquals("09/03/2015", DatetimeUtils.toShopCommonDateString(t));
        assertEquals("09/03/2015 05:05", DatetimeUtils.toDateStringFormat(t));
        assertEquals("9/3 (Mon)", DatetimeUtils.toChatHistoryDateSeperatorFormat(t));

        // The reset again sits between the locale change and the format call. Only the weekday
        // abbreviation is expected to change.
        Locale.setDefault(Locale.GERMANY);
        DatetimeUtils.resetThreadLocals();
        assertEquals("9/3 (Mo.)", DatetimeUtils.toChatHistoryDateSeperatorFormat(t));
    }

    @Test
    public void requestHeaders() {
        // A null map is accepted and a map holding the header is returned. The boolean selects the
        // value, and passing the same map again replaces the earlier value.
        Map<String, String> headers = ApiRequestHeaderHelper.appendUserType(true, null);
        assertEquals("S", headers.get(ApiRequestHeaderHelper.HEADER_USER_TYPE));
        assertEquals("B", ApiRequestHeaderHelper.appendUserType(false, headers).get(ApiRequestHeaderHelper.HEADER_USER_TYPE));

        // a request keeps its key (a re-sent POST stays the same request); a new one gets its own
        Map<String, String> first = ApiRequestHeaderHelper.appendDefaultUniqueKey(new HashMap<String, String>());
        String key = first.get(ApiRequestHeaderHelper.HEADER_UNIQUE_KEY);
        assertNotNull(key);
        assertEquals(key, ApiRequestHeaderHelper.appendDefaultUniqueKey(first).get(ApiRequestHeaderHelper.HEADER_UNIQUE_KEY));
        assertFalse(key.equals(ApiRequestHeaderHelper.appendDefaultUniqueKey(null).get(ApiRequestHeaderHelper.HEADER_UNIQUE_KEY)));
    }

    @Test
    public void clickHistoryKeepsTheLastClicks() {
        // Capacity 2: after three adds, only the last two events remain, oldest first. toString
        // joins them with a newline and adds none at the end.
        ClickHistoryQueue history = new ClickHistoryQueue(2);
        for (String event : new String[] {"home.tab.a", "home.tab.b", "home.tab.c"}) {
            history.add(new ClickLog("TH", event, "N", "th", 0L, "b", null, null));
        }
        assertEquals("home.tab.b\nhome.tab.c", history.toString());
    }
}
