/*
 * Shows a shop to a buyer in a tab pager, taking the shop from the intent's bundle and,
 * optionally, a tab to open first. A single ShopInfoController, made on first request, loads the
 * shop with its goods. This activity listens to it to recolor the action bar, and getShop prefers
 * the controller's shop over the intent's, so the favorite menu follows the server. The content
 * frame is renumbered to the id getMainContentId reports, and a requested tab is selected in
 * onPostResume once the tab fragment's view exists.
 */
package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopTabsPagerNestedFragment;
import com.linecorp.lineec.android.app.fragment.shop.ShopTabsPagerNestedFragment$TabType;
import com.linecorp.lineec.android.controller.shop.ShopInfoController;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoAccessable;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoChangeable;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.UIUtils;

import unnamed.ShopFavoriteResultListener;

/**
 * A shop as a buyer sees it: the tabs of ShopTabsPagerNestedFragment, with search in the shop and
 * the favorite switch in the menu. The user's own shop opens as the seller main instead (see
 * SplashActivity.launchShopWithCheckSeller).
 */
public class ShopMainFragmentActivity extends BaseContainerFragmentActivity implements ShopInfoController$ShopInfoAccessable, ShopInfoController$ShopInfoChangeable {

    /**
     * From the intent; it can be a shop built from its id alone through
     * createIntentShopMain(Context, long).
     */
    private ShopModel shop;
    private ShopInfoController shopInfoController;
    /**
     * -1 means no tab is pending; it is set from EXTRA_TAB_INDEX and cleared once applied or when
     * state is restored.
     */
    private int pendingTabIndex = -1;

    /** The shop as the server last sent it (its favorite flag included); the intent's shop until then. */
    public static ShopModel getShop(ShopMainFragmentActivity activity) {
        // With no controller yet, or no result loaded, this falls back to the intent's shop.
        ShopModel info = activity.shopInfoController == null ? null : ShopInfoController.getShopInfo(activity.shopInfoController);
        return info != null ? info : activity.shop;
    }

    public static Intent createIntentShopMain(Context context, long shopId) {
        // Builds a ShopModel from the id alone; the controller loads the rest.
        return createIntentShopMain(context, ShopModel.newInstance(shopId));
    }

    public static Intent createIntentShopMain(Context context, ShopModel shop) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop", shop);
        // The mode written here is always BUYER.
        bundle.putInt("where", StaticInfoHolder$Mode.BUYER.ordinal());
        return new Intent(context, ShopMainFragmentActivity.class).putExtra("bundle", bundle);
    }

    /**
     * Opened from the history list: the shop's history entry is replaced, not added.
     */
    public static Intent createIntentHistoryReplace(Context context, ShopModel shop) {
        Intent intent = createIntentShopMain(context, shop);
        // Adds the flag to the "bundle" extra that createIntentShopMain just put on the intent.
        intent.getBundleExtra("bundle").putBoolean("historyReplace", true);
        return intent;
    }

    public static Intent createIntentShopReview(Context context, ShopModel shop) {
        return createIntentShopMain(context, shop)
                .putExtra(SplashActivity.EXTRA_TAB_INDEX, ShopTabsPagerNestedFragment$TabType.REVIEW.ordinal());
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return ShopTabsPagerNestedFragment.class;
    }

    @Override
    public void setBaseTheme() {
        ThemeHelper.setBaseTheme(this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // shop is null when the intent carried no bundle; the bar then keeps its defaults until a
        // shop result arrives.
        if (shop != null) {
            // A null name shows an empty title.
            ActionBarHelper.setTitle(this, shop.name == null ? "" : shop.name);
            ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(shop.theme.bgColor));
        }
    }

    /** The tabs sit in the frame ShopMainFragment finds them by (fragment_tabs_pager_nested), as on the seller main. */
    @Override
    public int getMainContentId() {
        return R.id.fragment_tabs_pager_nested;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The base layout's frame takes the tab id, so findFragmentById(getMainContentId()) in
        // onPostResume finds the tab fragment in it.
        findViewById(R.id.a_base_fragment_container_main_content_frame).setId(R.id.fragment_tabs_pager_nested);
    }

    @Override
    public void restoreParam(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        shop = bundle == null ? null : (ShopModel) bundle.getParcelable("shop");
        // -1 when no tab was asked for.
        pendingTabIndex = intent.getIntExtra(SplashActivity.EXTRA_TAB_INDEX, -1);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Waiting until onPostResume lets the fragment build its view first; if the view is not
        // there yet, the index stays pending for the next resume.
        if (pendingTabIndex >= 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(getMainContentId());
            if (fragment instanceof ShopTabsPagerNestedFragment && fragment.getView() != null) {
                ((ShopTabsPagerNestedFragment) fragment).getTabBarController().setSelected(pendingTabIndex);
                // Cleared so a later resume does not force the tab again over the user's choice.
                pendingTabIndex = -1;
            }
        }
    }

    /**
     * The one query of the shop with its goods that the shop tabs share: the goods tab's category
     * and sort choice apply to it, and every tab is told its result.
     */
    @Override
    public ShopInfoController getShopInfoController() {
        // Made on the first call and reused afterwards, so every caller shares one controller; the
        // shop id is 0 when no shop came in the intent.
        if (shopInfoController == null) {
            shopInfoController = new ShopInfoController(this, shop == null ? 0 : shop.id);
            // Registers this activity so that onShopInfoResult recolors the bar.
            shopInfoController.addShopInfoListener(this);
        }
        return shopInfoController;
    }

    /** The bar takes the loaded shop's theme: a shop opened by its id (a link, a banner) carries the default one. */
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
    public void restoreInstanceState(Bundle savedInstanceState) {
        // A recreated activity drops the requested tab and keeps what the restored fragments show.
        pendingTabIndex = -1;
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shop_main_menu, menu);
        MenuItem favorite = menu.findItem(R.id.shop_main_menu_favorite);
        // The favorite item needs a shop and a logged-in user.
        favorite.setVisible(shop != null && LoginFacade.isLogined());
        // The label names the action a tap would take: unfavorite when the loaded shop is already
        // a favorite.
        favorite.setTitle(shop != null && getShop(this).favorite ? R.string.shop_main_menu_unfavorite : R.string.shop_main_menu_favorite);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.shop_main_menu_favorite) {
            // The current flag picks the call: a favorite shop sends SHOP_UNFAVORITE, any other
            // sends SHOP_FAVORITE; shop is non-null here because the item is visible only with a
            // shop.
            DataProvider.query(new ApiAccess(),
                    new ApiParam$Builder(getShop(this).favorite ? ApiParam$Raw.SHOP_UNFAVORITE : ApiParam$Raw.SHOP_FAVORITE)
                            .setActivity(this).setPath(shop.id).create(),
                    new ShopFavoriteResultListener(this, this, this));
            return true;
        } else if (id == R.id.shop_main_menu_search) {
            // Exceptions from building or starting the search screen are printed, and the tap
            // still counts as handled.
            try {
                startActivity(SearchHistoryFragmentActivity.createIntentForShop(this, getShop(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
