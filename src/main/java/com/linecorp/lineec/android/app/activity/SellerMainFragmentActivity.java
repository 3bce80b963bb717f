package com.linecorp.lineec.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.shop.ShopTabsPagerNestedFragment;
import com.linecorp.lineec.android.app.fragment.shop.ShopTabsPagerNestedFragment$TabType;
import com.linecorp.lineec.android.controller.drawer.DrawerController;
import com.linecorp.lineec.android.controller.shop.ShopInfoController;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoAccessable;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoChangeable;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * The seller main screen: the user's own shop in the tabs of ShopTabsPagerNestedFragment (goods,
 * stories, reviews, info), the seller drawer and the seller's notification centre menu.
 */
public class SellerMainFragmentActivity extends BaseDrawerTopFragmentActivity implements ShopInfoController$ShopInfoAccessable, ShopInfoController$ShopInfoChangeable {

    public static final int TAB_REVIEW = ShopTabsPagerNestedFragment$TabType.REVIEW.ordinal();

    private int pendingTabIndex = -1;
    private ShopInfoController shopInfoController;

    public static Intent createIntent(Context context) {
        return new Intent(context, SellerMainFragmentActivity.class);
    }

    public static Intent createIntentShopReview(Context context) {
        return createIntent(context).putExtra(SplashActivity.EXTRA_TAB_INDEX, TAB_REVIEW);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.setBaseTheme(this, StaticInfoHolder$Mode.SELLER);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_main);

        ShopModel myShop = StaticInfoHolder.getMyShop();
        ActionBarHelper.setTitle(this, myShop.name);
        ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(myShop.theme.bgColor));

        setUpDrawer();

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable("shop", myShop);
            args.putInt("where", StaticInfoHolder$Mode.SELLER.ordinal());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_tabs_pager_nested, Fragment.instantiate(this, ShopTabsPagerNestedFragment.class.getName(), args),
                            ShopTabsPagerNestedFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected DrawerController createDrawerController(ViewGroup drawerPanel) {
        return DrawerController.newSellerInstance(this, drawerContainer, drawerPanel, thumbDrawableFactory);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The tabs exist once the fragment's view is made; a tab asked for by the intent is
        // selected then, once.
        if (pendingTabIndex >= 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ShopTabsPagerNestedFragment.TAG);
            if (fragment instanceof ShopTabsPagerNestedFragment && fragment.getView() != null) {
                ((ShopTabsPagerNestedFragment) fragment).getTabBarController().setSelected(pendingTabIndex);
                pendingTabIndex = -1;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.seller_main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.main_menu_notification) {
            ClickLogger.click("main", "header", "notification", true);
            startActivity(NotificationFragmentActivity.createIntent(this, StaticInfoHolder$Mode.SELLER));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected long getBadgeCount(PushBadgeModel badgeModel) {
        return badgeModel.getSellerTotal();
    }

    /**
     * The own shop's tabs share one controller for the shop's info, as on a shop page.
     */
    @Override
    public ShopInfoController getShopInfoController() {
        if (shopInfoController == null) {
            ShopModel myShop = StaticInfoHolder.getMyShop();
            shopInfoController = new ShopInfoController(this, myShop == null ? 0 : myShop.id);
            shopInfoController.addShopInfoListener(this);
        }
        return shopInfoController;
    }

    /** The bar takes the loaded shop's theme: the seller comes back here from the shop profile with a new colour saved. */
    @Override
    public void onShopInfoResult(ShopWithItemsModel result) {
        ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(result.theme.bgColor));
    }

    @Override
    public void onShopInfoServerError(Exception e, ServerError error) {
    }

    @Override
    public void onShopInfoNetworkError(Exception e) {
    }

    @Override
    public void onShopInfoUnknownError(Exception e) {
    }

    @Override
    public void onShopInfoFinally() {
    }

    @Override
    public void restoreParam(Intent intent) {
        pendingTabIndex = intent.getIntExtra(SplashActivity.EXTRA_TAB_INDEX, -1);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // The pager keeps its own tab over a re-creation.
        pendingTabIndex = -1;
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }
}
