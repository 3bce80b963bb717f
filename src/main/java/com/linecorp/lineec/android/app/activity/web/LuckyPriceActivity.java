package com.linecorp.lineec.android.app.activity.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.type.SchemeEventType;

import unnamed.LuckyPriceLoadUrlRunnable;
import unnamed.LuckyPriceLoginDialogClickListener;
import unnamed.LuckyPriceMenuRefreshRunnable;
import unnamed.LuckyPriceReloadClickListener;

/**
 * Web view for the Lucky Price deals (drawer, settings, lp... and event?type=luckyprice links).
 * Opened without a URL it shows the deal list of the app's region. A page that answers 401 asks
 * for a login; the last deal page is kept in a saved file, deleted on logout.
 */
public class LuckyPriceActivity extends BaseWebViewActivity {
    /** The app's region, as in LAN_APP_ID "shopping_th". */
    static final String REGION_CODE = "th";
    private static final WebSavedFile savedFile = new WebSavedFile("lucky_price_last_url");

    public LuckyPriceActivity() {
        super(savedFile);
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, LuckyPriceActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    public static Intent createIntentForDealList(Context context) {
        return createIntent(context, SchemeEventType.LUCKYPRICE.buildUrl(REGION_CODE, null));
    }

    public static void deleteLuckyPriceSavedFile() {
        savedFile.delete();
    }

    @Override
    String defaultUrl() {
        return SchemeEventType.LUCKYPRICE.buildUrl(REGION_CODE, null);
    }

    @Override
    String defaultTitle() {
        return getString(R.string.drawer_menu_item_14);
    }

    @Override
    View.OnClickListener createReloadClickListener() {
        return new LuckyPriceReloadClickListener(this);
    }

    @Override
    Runnable createLoadUrlRunnable(String url) {
        return new LuckyPriceLoadUrlRunnable(this, url);
    }

    @Override
    Runnable createMenuRefreshRunnable() {
        return new LuckyPriceMenuRefreshRunnable(this);
    }

    @Override
    DialogInterface.OnClickListener createLoginDialogClickListener() {
        return new LuckyPriceLoginDialogClickListener(this);
    }

    public static void showLoading(LuckyPriceActivity activity) {
        activity.showLoadingState();
    }

    public static void refreshActionBar(LuckyPriceActivity activity) {
        activity.updateTitle();
    }
}
