/*
 * Holds a single Google Analytics tracker for the app, created on first use from the application
 * context or by an explicit init call. Banner impressions and clicks go out as promotion events,
 * alongside screen views and plain events. While a user is logged in, the tracker carries an
 * MD5-hashed user id under "&uid"; logout clears it and starts a new session.
 * buildPositionLogString formats the position labels.
 */
package com.linecorp.lineec.android.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Promotion;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.push.PushUtils;
import com.linecorp.lineec.android.util.LecLog;

public class GaHelper {
    /**
     * Null until init runs; the user id and logout methods skip work while it is null instead of
     * creating it.
     */
    private Tracker tracker;

    private static final GaHelper instance = new GaHelper();

    public static GaHelper getInstance() {
        return instance;
    }

    private GaHelper() {
    }

    private Tracker getTracker() {
        // Creates the tracker on first use, so sending methods never see null.
        if (tracker == null) {
            init(ApplicationKeeper.getApplication());
        }
        return tracker;
    }

    /**
     * Each call builds a new tracker and replaces the previous one.
     */
    public void init(Context context) {
        LecLog.d("++Init GA");
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.getLogger().setLogLevel(3);
        analytics.setLocalDispatchPeriod(Environments.GOOGLE_ANALYTICS_DISPATCH_PERIOD);
        analytics.setDryRun(false);
        LecLog.d("--Init GA");
        LecLog.d("++Init Tracker");
        tracker = analytics.newTracker(Environments.GOOGLE_ANALYTICS_TRACKER_ID);
        // 100 percent sampling; automatic activity tracking and exception reporting are off, so
        // screens are only recorded through viewScreen.
        tracker.setSampleRate(100.0);
        tracker.enableAutoActivityTracking(false);
        tracker.enableExceptionReporting(false);
        // Login state is read once here; later changes go through setUserId or onUserLogout.
        if (LoginFacade.isLogined()) {
            setUserId(LoginFacade.getUserId());
        } else {
            clearUserId();
        }
        LecLog.d("--Init Tracker");
    }

    private static Promotion createPromotion(long popUpId, long bookId, String categoryName, String bookName, String position) {
        // The promotion id is the book id, the creative is the popup id, and the name is category
        // then book, falling back to "Banner"; an empty category with book "X" gives "Banner_X".
        return new Promotion().setId(String.valueOf(bookId))
                .setName((TextUtils.isEmpty(categoryName) ? "Banner" : categoryName) + '_' + bookName)
                .setCreative(String.valueOf(popUpId))
                .setPosition(position);
    }

    public void viewHomeBanner(long popUpId, long bookId, String categoryName, String bookName, String position) {
        Promotion promotion = createPromotion(popUpId, bookId, categoryName, bookName, position);
        // The label joins category and position, e.g. "Banner_2L" when the category is empty.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addPromotion(promotion)
                .setCategory("App_Banner")
                .setAction("Impression")
                .setPromotionAction("view")
                .setLabel((TextUtils.isEmpty(categoryName) ? "Banner" : categoryName) + '_' + position);
        getTracker().send(builder.build());
    }

    public void clickHomeBanner(long popUpId, long bookId, String categoryName, String bookName, String position) {
        Promotion promotion = createPromotion(popUpId, bookId, categoryName, bookName, position);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addPromotion(promotion)
                .setPromotionAction("click")
                .setCategory("App_Banner")
                .setAction("Click")
                .setLabel((TextUtils.isEmpty(categoryName) ? "Banner" : categoryName) + '_' + position);
        getTracker().send(builder.build());
    }

    public void viewScreen(String screenName) {
        HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
        Tracker tracker = getTracker();
        // The screen name stays on the tracker and applies to later hits too.
        tracker.setScreenName(screenName);
        tracker.send(builder.build());
    }

    public void sendEvent(String category, String action, String label) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label);

        getTracker().send(builder.build());
    }

    public void setUserId(long userId) {
        if (tracker != null) {
            // Only the MD5 hash of the decimal id is sent; the call is ignored while no tracker
            // exists.
            String hashedUserId = PushUtils.getMD5Hashed(String.valueOf(userId));
            tracker.set("&uid", hashedUserId);
        }
    }

    public void onUserLogout() {
        clearUserId();
        if (tracker != null) {
            HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
            // After the id is cleared, a hit flagged as a new session separates later activity
            // from the logged-out user.
            tracker.send(builder.setNewSession().build());
        }
    }

    private void clearUserId() {
        if (tracker != null) {
            tracker.set("&uid", null);
        }
    }

    // e.g. "1", "2L", "2R"
    public static String buildPositionLogString(int position, int totalCount, int rowColumnCount) {
        StringBuilder builder = new StringBuilder();

        // Positions are 0-based on input and 1-based in the label; position 1 with 2 items and
        // rowColumnCount 0 gives "2L", any other rowColumnCount gives "2R", and a single item
        // gives just "2".
        builder.append(position + 1);

        if (totalCount > 1) {
            builder.append(rowColumnCount == 0 ? "L" : "R");
        }

        return builder.toString();
    }
}
