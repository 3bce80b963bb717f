/*
 * Shows the home tab as a pull-to-refresh list of home contents. It routes taps on banners, goods,
 * shops, likes and category links to click logging and to new screens, and reports each banner
 * view once. createView must run first, since it builds the swipe layout, the list with its spacer
 * header, the error view and the adapter that the other methods use. Fetched content enters
 * through applyHomeModel and load failures through handleLoadError. These and the other public
 * static methods take the fragment as an argument, giving outside code access to its private
 * fields.
 */
package com.linecorp.lineec.android.app.fragment.whole;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.HomeAdapter;
import com.linecorp.lineec.android.adapter.HomeAdapter.OnHomeComponentClickListener;
import com.linecorp.lineec.android.app.activity.CustomWebviewActivity;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.category.CategoryFilteredFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.home.HomeColumnModel;
import com.linecorp.lineec.android.data.model.home.HomeModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.LecSchemeType;
import com.linecorp.lineec.android.data.type.SchemeEventType;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.GaHelper;
import com.linecorp.lineec.android.helper.HomeRequestHelper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.LecSchemeUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.List;

import unnamed.GoodsPickResultListener;
import unnamed.HomeRefreshClickListener;
import unnamed.HomeResponseListener;
import unnamed.HomeSuccessListener;

public class HomeFragment extends BaseFragment implements ShopObservableCallbacks, HomeAdapter.OnHomeComponentClickListener, SwipeRefreshLayoutRe.OnRefreshListener {

    public static final String TAG = HomeFragment.class.getSimpleName();

    private ObservableListView listView;
    private View errorView;
    private SwipeRefreshLayoutRe swipeRefreshLayout;

    /**
     * Handle for the current pick or unpick request. requestGoodsPick checks it to allow one
     * request at a time and replaces it for each new request.
     */
    private ApiAccess apiAccess = new ApiAccess();

    /**
     * Fetched Home contents
     */
    private HomeModel homeModel;
    
    /**
     * Adapter to show Home contents
     */
    private HomeAdapter adapter;
    
    /**
     * Created in createView, registered with manageDrawableFactory and handed to the adapter; null
     * until then.
     */
    private LecThumbImageDrawableFactory thumbImageDrawableFactory;
    
    private LecImageDrawableFactory imageDrawableFactory;
    
    /**
     * List for caching information about viewed component.
     * It is used for reporting whether the component is viewed or not.
     */
    private List<Long> viewedComponentIds = new ArrayList<Long>();

    public static SwipeRefreshLayoutRe getSwipeRefreshLayout(HomeFragment homeFragment) {
        return homeFragment.swipeRefreshLayout;
    }

    /**
     * Stores the fetched model and, when attached, redraws the list from it with freshly shuffled
     * banners and hides the error view.
     */
    public static void applyHomeModel(HomeFragment homeFragment, HomeModel homeModel) {
        homeFragment.homeModel = homeModel;

        // The model is kept even when detached. The views are only touched while an activity
        // exists, since the adapter and parent fragment are needed.
        if (homeFragment.getActivity() != null) {
            // Emptying the cache lets onViewHomeComponent report every banner of the new content
            // again.
            homeFragment.viewedComponentIds.clear();
            homeFragment.adapter.setContent(homeFragment.homeModel);
            homeFragment.adapter.shuffleBanners();
            homeFragment.adapter.notifyDataSetChanged();
            homeFragment.dispatchVisibility(false);
            ((WholeTabsNestedFragment) homeFragment.getParentFragment()).registerScrollViewCallbacks();
        }
    }

    /**
     * Returns true only when nothing is on screen to fall back to. With a null or empty adapter,
     * the error view shows the exception's message and a retry button. With content already
     * listed, for example a failed pull-to-refresh over a filled list, it returns false and leaves
     * the old content visible.
     */
    public static boolean handleLoadError(HomeFragment homeFragment, Exception e) {
        boolean hasToFail = true;
        if (homeFragment.adapter == null || homeFragment.adapter.isEmpty()) {
            ErrorViewHelper.setErrorViewWithButton(homeFragment.errorView,
                    ExceptionHelper.getMessage(e), R.string.etc_retry, new HomeRefreshClickListener(homeFragment));
            homeFragment.dispatchVisibility(true);
        } else {
            hasToFail = false;
        }
        return hasToFail;
    }

    public static HomeModel getHomeModel(HomeFragment homeFragment) {
        return homeFragment.homeModel;
    }

    public static void reloadHome(HomeFragment homeFragment) {
        homeFragment.requestHome();
    }

    public static HomeAdapter getAdapter(HomeFragment homeFragment) {
        return homeFragment.adapter;
    }

    @Override
    public void restoreParam(Bundle args) {
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // The adapter is null until createView has run.
        if (adapter != null) {
            adapter.shuffleBanners();
            adapter.notifyDataSetChanged();
        }
        // When requestHomeIfNeeded returns false, the banner data is requested instead, so banners
        // are still fetched on each visit.
        if (!HomeRequestHelper.requestHomeIfNeeded(this, new HomeResponseListener(this, getActivity(), this), homeModel)) {
            HomeRequestHelper.requestHomeBanner(this, new HomeSuccessListener(this, getActivity(), this));
        }
    }

    @Override
    public void release() {
        super.release();
        // Emptying the cache means banners are reported as viewed again after release.
        viewedComponentIds.clear();
    }

    @Override
    public void saveInstanceState(Bundle savedState) {
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);  
        
        thumbImageDrawableFactory = new LecThumbImageDrawableFactory(getActivity());
        imageDrawableFactory = new LecImageDrawableFactory(getActivity());
        manageDrawableFactory(thumbImageDrawableFactory);
        manageDrawableFactory(imageDrawableFactory);

        swipeRefreshLayout = (SwipeRefreshLayoutRe) view.findViewById(R.id.swipe_layout);
        int colorScheme = getResources().getDimensionPixelSize(R.dimen.swipe_color_scheme);
        SwipeRefreshHelper.setup(swipeRefreshLayout, colorScheme, this);

        listView = (ObservableListView) view.findViewById(R.id.list);
        LinearLayout fakeheaderView = new LinearLayout(getActivity());
        // An empty header 48dp high, converted to pixels for the screen density, sits above the
        // first content row, so content starts that far down the list.
        fakeheaderView.setLayoutParams(new AbsListView.LayoutParams(0, ImageUtils.dipsToPixels(48.0F)));
        listView.addHeaderView(fakeheaderView);

        errorView = view.findViewById(R.id.error_view);

        // homeModel may still be null on first creation; applyHomeModel later calls setContent
        // with the fetched data.
        adapter = new HomeAdapter(getActivity(), homeModel, thumbImageDrawableFactory, imageDrawableFactory, this);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);

        return view;
    }

    private void requestHome() {
        HomeRequestHelper.requestHome(this, new HomeResponseListener(this, getActivity(), this));
    }

    /**
     * true shows the error view; false removes it from the layout with GONE.
     */
    private void dispatchVisibility(boolean shouldShow) {
        errorView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a pick request when value is true and a pick-cancel request when it is false, with
     * shop id then goods id as path segments. A tap made while an earlier request is still running
     * is dropped, not queued.
     */
    private void requestGoodsPick(GoodsModel goods, boolean value) {
        if (apiAccess == null || !apiAccess.isRunning()) {
            String shopId = String.valueOf(goods.shop.id);
            String goodsId = String.valueOf(goods.id);
            ApiParam$Raw raw = value ? ApiParam$Raw.GOODS_PICK : ApiParam$Raw.GOODS_PICK_CANCEL;
            // A fresh ApiAccess for each request means the isRunning check above always reflects
            // the latest request.
            apiAccess = new ApiAccess();
            DataProvider.query(apiAccess, new ApiParam$Builder(raw)
                    .setFragment(this).setPath(shopId, goodsId)
                    .create(), new GoodsPickResultListener(this, getActivity(), this, goods, value));
        }
    }

    @Override
    public void onRefresh() {
        requestHome();
    }

    /**
     * Chooses a handler by the target URL's scheme. The app's own shop scheme is logged with a
     * click type and opened with an ACTION_VIEW intent. http URLs open in CustomWebviewActivity,
     * and any other URL goes to an ACTION_VIEW intent for the system to resolve.
     */
    @Override
    public void onClickHomeComponent(HomeColumnModel column, int sectionPosition, int rowPosition, int imagePosition) {
        String url = column.targetUrl;
        boolean hasShopScheme = LecSchemeUtils.isLineShopScheme(url);
        boolean isHttpScheme = LecSchemeUtils.isHttpScheme(url);
        
        // The analytics event is sent before any branch is taken, using the column's currently
        // shown media.
        GaHelper.getInstance().clickHomeBanner(
                homeModel.id,
                column.id,
                column.title,
                column.medias.get(column.mediaIndex).oid,
                GaHelper.buildPositionLogString(sectionPosition, rowPosition, imagePosition));

        try {
            if (hasShopScheme) {
                // Click logging happens only with loaded, non-empty home content; navigation still
                // proceeds either way.
                if (homeModel != null && !homeModel.isEmpty()) {
                    String clickType = "";
                    String subPath = LecSchemeUtils.getLineShopSubPath(column.targetUrl);
                    LecSchemeType schemeType = LecSchemeType.findSchemeTypeBySubPath(subPath);
                    // Maps the scheme type to a click-type label. For EVENT, the label comes from
                    // the type query parameter: a sub path whose type resolves to LUCKYPRICE gives
                    // luckyprice. Any other event type, and any scheme type without a case, logs
                    // an empty label.
                    switch (schemeType) {
                    case SHOP_END:
                        clickType = "app.shop";
                        break;
                    case GOODS_END:
                        clickType = "app.item";
                        break;
                    case REDIRECT:
                        clickType = "http";
                        break;
                    case EVENT:
                        Uri uri = Uri.parse(subPath);
                        SchemeEventType eventType = SchemeEventType.typeOf(uri.getQueryParameter("type"));
                        if (SchemeEventType.LUCKYPRICE == eventType) {
                            clickType = "luckyprice";
                        } else if (SchemeEventType.SPECIAL == eventType) {
                            clickType = "special";
                        }
                        break;
                    case RICHWEB:
                        clickType = "richweb";
                        break;
                    }
                    ClickLogger.clickHomeBanner(homeModel.id,
                            ClickLogger.buildPositionLogString(sectionPosition, rowPosition,
                                    imagePosition), column.id, clickType);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                startActivity(intent);
            } else if (isHttpScheme) {
                if (homeModel != null && !homeModel.isEmpty()) {
                    ClickLogger.clickHomeBanner(homeModel.id,
                            ClickLogger.buildPositionLogString(sectionPosition, rowPosition,
                                    imagePosition), column.id, "http");
                }
                getActivity().startActivity(CustomWebviewActivity.createIntent(getActivity(), "", url));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception e) {
            // Logged and not rethrown, e.g. when no installed app can handle the target URL.
            Log.w(TAG, "Failed to handle home banner click: " + url, e);
        }
    }

    @Override
    public void onViewHomeComponent(HomeColumnModel column, int sectionPosition, int rowPosition, int imagePosition) {
        // Each column id is reported once until applyHomeModel or release empties the cache, so a
        // column scrolled back into view is not sent again.
        if (!viewedComponentIds.contains(column.id)) {
            GaHelper.getInstance().viewHomeBanner(
                    homeModel.id,
                    column.id,
                    column.title, 
                    column.medias.get(column.mediaIndex).oid,
                    GaHelper.buildPositionLogString(sectionPosition, rowPosition, imagePosition));
            viewedComponentIds.add(column.id);
        }
    }

    @Override
    public void onClickGoods(GoodsModel goods) {
        ClickLogger.clickHomeGoods(homeModel.id, goods.category.id);
        startActivity(GoodsEndFragmentActivity.createIntent(getActivity(), goods));
    }

    @Override
    public void onClickShop(ShopModel shop) {
        ClickLogger.click("hometab", "common", "ashop");
        SplashActivity.launchShopWithCheckSeller(getActivity(), shop);
    }

    /**
     * The label names the action about to happen: unpicked goods log pick and request a pick, and
     * picked goods log unpick and request a cancel. goods.picked itself is not changed here.
     */
    @Override
    public void onClickLike(GoodsModel goods) {
        if (!goods.picked) {
            ClickLogger.click("hometab", "common", "pick");
        } else {
            ClickLogger.click("hometab", "common", "unpick");
        }
        this.requestGoodsPick(goods, !goods.picked);
    }

    @Override
    public void onClickCategoryViewAll(CategoryModel category) {
        ClickLogger.clickHomeViewAll(homeModel.id, category.id);
        startActivity(CategoryFilteredFragmentActivity.createIntent(getActivity(), category.id));
    }

    /**
     * Same toggle as onClickLike, logged with double-tap labels.
     */
    @Override
    public void onDoubleClickGoods(GoodsModel goods) {
        if (!goods.picked) {
            ClickLogger.click("hometab", "common", "doubletappick");
        } else {
            ClickLogger.click("hometab", "common", "doubletapunpick");
        }
        this.requestGoodsPick(goods, !goods.picked);
    }

    /**
     * Exposes the list as the Scrollable for ShopObservableCallbacks; it is null before
     * createView.
     */
    @Override
    public Scrollable getScrollable() {
        return listView;
    }
    
}
