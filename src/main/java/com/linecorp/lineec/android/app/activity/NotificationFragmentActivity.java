package com.linecorp.lineec.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.NotificationTabsNestedFragment;
import com.linecorp.lineec.android.app.fragment.NotificationTabsNestedFragment.NotificationTab;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;

/**
 * The notification centre of a mode: chat, news and, for buyers, promotion tabs
 * (NotificationTabsNestedFragment, which keeps its own badges). Back closes it.
 */
public class NotificationFragmentActivity extends BaseTopFragmentActivity {

    private StaticInfoHolder$Mode mode = StaticInfoHolder$Mode.BUYER;
    private NotificationTab tab = NotificationTab.CHAT;

    public static Intent createIntent(Context context, StaticInfoHolder$Mode mode) {
        return createIntent(context, mode, NotificationTab.CHAT);
    }

    public static Intent createIntent(Context context, StaticInfoHolder$Mode mode, NotificationTab tab) {
        return new Intent(context, NotificationFragmentActivity.class)
                .putExtra("where", mode.ordinal())
                .putExtra("tabIndex", tab.ordinal());
    }

    public static Intent createIntentForPromotionTab(Context context) {
        return createIntent(context, StaticInfoHolder$Mode.BUYER, NotificationTab.PROMOTION);
    }

    /**
     * The title of the main screens' notification menu, with the count when there is one.
     */
    static String getMenuTitle(Context context, long count) {
        String title = context.getString(R.string.main_menu_notification);
        return count > 0 ? title + " (" + count + ")" : title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.setBaseTheme(this, StaticInfoHolder$Mode.values()[getIntent().getIntExtra("where", 0)]);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ActionBarHelper.setTitle(this, R.string.main_menu_notification);

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("where", mode.ordinal());
            args.putInt("tabIndex", tab.ordinal());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.notification_content_frame,
                            Fragment.instantiate(this, NotificationTabsNestedFragment.class.getName(), args),
                            NotificationTabsNestedFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected boolean checkDrawerClosed() {
        return true;
    }

    @Override
    protected void onPostBackPressed() {
    }

    @Override
    public void updateBadgeCount(PushBadgeModel badgeModel) {
    }

    @Override
    public void restoreParam(Intent intent) {
        mode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal())];
        tab = NotificationTab.values()[intent.getIntExtra("tabIndex", NotificationTab.CHAT.ordinal())];
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }
}
