package com.linecorp.lineec.android.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.base.app.LaunchCommand;
import com.linecorp.lineec.android.base.app.LaunchHelper;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;

/**
 * The launcher and the one way back into the app: it opens the buyer main or, in SELLER mode for
 * a user who has a shop, the seller main, and then the screen of a deferred "launchCommand" (see
 * LaunchHelper) on top of it. It shows nothing itself and finishes at once.
 */
public class SplashActivity extends Activity {

    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_TAB_INDEX = "tabIndex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (getMode(intent) == StaticInfoHolder$Mode.SELLER && hasMyShop()) {
            Intent sellerIntent = SellerMainFragmentActivity.createIntent(this);
            if (intent.hasExtra(EXTRA_TAB_INDEX)) {
                sellerIntent.putExtra(EXTRA_TAB_INDEX, intent.getIntExtra(EXTRA_TAB_INDEX, 0));
            }
            startMain(sellerIntent);
        } else {
            startMain(MainFragmentActivity.createIntent(this));
        }

        // The deferred screen opens over the main screen, so back returns to the main screen. A
        // category is looked up in the handshake's categories: without them yet (a first start) it
        // opens once the main screen's handshake has stored them; if that handshake fails, the main
        // screen tells the user and the splash ends with nothing opened.
        if (LaunchHelper.hasLaunchCommand(intent) && HandshakeInfoHolder.getCategories().isEmpty()
                && LaunchCommand.typeOf(LaunchHelper.getLaunchCommand(intent).getString("launchCommandName")) == LaunchCommand.CATEGORY) {
            IntentFilter handshake = new IntentFilter(LecBroadcastManager.ACTION_HANDSHAKED);
            handshake.addAction(LecBroadcastManager.ACTION_HANDSHAKE_FAILED);
            LecBroadcastManager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent handshaked) {
                    LecBroadcastManager.unregisterReceiver(this);
                    if (LecBroadcastManager.ACTION_HANDSHAKED.equals(handshaked.getAction())) {
                        LaunchHelper.processLaunchIntent(SplashActivity.this, getIntent());
                    }
                    finish();
                }
            }, handshake);
            return;
        }
        LaunchHelper.processLaunchIntent(this, intent);
        finish();
    }

    private void startMain(Intent mainIntent) {
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);
    }

    /**
     * Seller mode needs a logged-in user with a shop of their own.
     */
    static boolean hasMyShop() {
        ShopModel myShop = StaticInfoHolder.getMyShop();
        return LoginFacade.isLogined() && myShop != null && myShop.id > 0;
    }

    static StaticInfoHolder$Mode getMode(Intent intent) {
        Object mode = intent.getSerializableExtra(EXTRA_MODE);
        return mode instanceof StaticInfoHolder$Mode ? (StaticInfoHolder$Mode) mode : StaticInfoHolder$Mode.BUYER;
    }

    public static Intent createIntent(Context context) {
        return createIntent(context, StaticInfoHolder$Mode.BUYER);
    }

    public static Intent createIntent(Context context, StaticInfoHolder$Mode mode) {
        return new Intent(context, SplashActivity.class).putExtra(EXTRA_MODE, mode);
    }

    /**
     * An app URL (lineshop://...) to be opened by the scheme dispatcher; null when there is none.
     */
    public static Intent createSchemeIntent(Context context, String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl)).setPackage(context.getPackageName());
    }

    public static void launchBuyer(Context context) {
        start(context, createIntent(context, StaticInfoHolder$Mode.BUYER), false);
    }

    /**
     * Starts the buyer side over a new, cleared task: for callers outside an activity and for
     * log out, after which nothing of the old account may stay on the back stack.
     */
    public static void launchBuyerWithNewTask(Context context) {
        context.startActivity(createIntent(context, StaticInfoHolder$Mode.BUYER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void launchBuyerWithAnimation(Context context) {
        start(context, createModeSwitchIntent(context, StaticInfoHolder$Mode.BUYER), true);
    }

    public static void launchSellerWithAnimation(Context context) {
        start(context, createModeSwitchIntent(context, StaticInfoHolder$Mode.SELLER), true);
    }

    /**
     * The seller main on its review tab.
     */
    public static Intent createIntentSellerReviewWithAnimation(Context context) {
        return createModeSwitchIntent(context, StaticInfoHolder$Mode.SELLER)
                .putExtra(EXTRA_TAB_INDEX, SellerMainFragmentActivity.TAB_REVIEW);
    }

    /**
     * The other mode's main screen replaces every screen of the current one.
     */
    private static Intent createModeSwitchIntent(Context context, StaticInfoHolder$Mode mode) {
        return createIntent(context, mode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * The user's own shop opens as the seller main; any other shop as its shop page.
     */
    public static Intent createIntentShopWithCheckSeller(Context context, ShopModel shop) {
        if (StaticInfoHolder.isMyShop(shop.id) && hasMyShop()) {
            return createModeSwitchIntent(context, StaticInfoHolder$Mode.SELLER);
        }
        return ShopMainFragmentActivity.createIntentShopMain(context, shop);
    }

    public static void launchShopWithCheckSeller(Context context, ShopModel shop) {
        start(context, createIntentShopWithCheckSeller(context, shop), false);
    }

    /**
     * Opened from the history: the shop's history entry is updated in place, not moved to the top.
     */
    public static void launchShopWithCheckSellerAndHistory(Context context, ShopModel shop) {
        if (StaticInfoHolder.isMyShop(shop.id) && hasMyShop()) {
            launchSellerWithAnimation(context);
        } else {
            start(context, ShopMainFragmentActivity.createIntentHistoryReplace(context, shop), false);
        }
    }

    public static void launchShopReviewWithCheckSeller(Context context, ShopModel shop) {
        if (StaticInfoHolder.isMyShop(shop.id) && hasMyShop()) {
            start(context, createIntentSellerReviewWithAnimation(context), true);
        } else {
            start(context, ShopMainFragmentActivity.createIntentShopReview(context, shop), false);
        }
    }

    private static void start(Context context, Intent intent, boolean animate) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (animate && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in_nocache, 0);
        }
    }
}
