/*
 * Shows a list of goods tiles that reloads its newest page on every start and on pull-to-refresh.
 * onCreate makes the model and a merge strategy over its items list, and createView gives that
 * same list object to the adapter. Requests go through requestGoodsList, whose listener is given
 * this fragment and the request type. handleResultData merges a page while keeping the scroll
 * position, checkShowingErrorView covers failures, and handleFinally clears the loading
 * indicators. Public methods such as getLayoutId, getApiParam and addHeaderView are the points a
 * subclass can override.
 */
package com.linecorp.lineec.android.app.fragment.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.GoodsListAdapter;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.ListScrollKeeper;
import com.linecorp.lineec.android.helper.PickRequestHelper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import unnamed.GoodsListLastItemListener;
import unnamed.GoodsListLoadListener;
import unnamed.GoodsListMergeStrategy;
import unnamed.GoodsListPickCompleteListener;
import unnamed.GoodsListRefreshClickListener;
import unnamed.GoodsListTileClickListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class GoodsListFragment extends BaseFragment implements SwipeRefreshLayoutRe.OnRefreshListener {

    public static final String TAG = GoodsListFragment.class.getSimpleName();

    // Layout
    public SwipeRefreshLayoutRe pullToRefreshLayout;

    /**
     * Fields are public so listener classes outside the fragment can reach them.
     */
    public LecObservableListViewEx listView;

    public View emptyView;

    public View errorView;

    // Data
    public GoodsListModel goodsList;

    public GoodsListAdapter listAdapter;

    public ListMergeStrategy<GoodsModel> listMergeStrategy;

    public PickRequestHelper pickRequestHelper;

    // Api
    protected ApiAccess goodsRequestAccess;

    // Drawable Factory
    protected LecThumbImageDrawableFactory thumbDrawableFactory;

    private LecObservableListViewEx.OnLastItemVisibleListener lastItemVisibleListener = new GoodsListLastItemListener(this);

    @Override
    public void restoreParam(Bundle param) {

    }

    /**
     * Nothing is saved, so a recreated fragment starts with an empty list and fills it again from
     * onStart.
     */
    @Override
    public void saveInstanceState(Bundle outState) {
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created only when absent, so a goodsList that is already set is kept.
        if (goodsList == null) {
            goodsList = new GoodsListModel();
        }

        // The strategy works on the items list object, and GoodsListMergeStrategy is also given
        // this fragment.
        listMergeStrategy = new GoodsListMergeStrategy(this, goodsList.items);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from getLayoutId and must contain the swipe layout, list, empty and
        // error views looked up below.
        View layout = inflater.inflate(getLayoutId(), null);

        initDrawableFactory();

        pullToRefreshLayout = (SwipeRefreshLayoutRe) layout.findViewById(R.id.swipe_refresh_layout);
        // The pixel size from getTabHeight is passed along with this fragment as the refresh
        // listener.
        SwipeRefreshHelper.setup(pullToRefreshLayout, getTabHeight(), this);

        listView = (LecObservableListViewEx) layout.findViewById(R.id.list_view);
        emptyView = layout.findViewById(R.id.reachdex_empty_view); // EMPTY 화면
        errorView = layout.findViewById(R.id.reachdec_error_view); // ERROR 화면

        pickRequestHelper = new PickRequestHelper(this);

        // Headers are added before setAdapter, which older ListView versions require.
        addHeaderView(listView);

        listAdapter = new GoodsListAdapter(thumbDrawableFactory);
        // The adapter gets the same list object the merge strategy fills, so notifyDataSetChanged
        // alone shows merged data.
        listAdapter.setItems(goodsList.items);
        listAdapter.setOnTileItemClickListener(new GoodsListTileClickListener(this));

        listView.setAdapter(listAdapter);
        listView.setOnLastItemVisibleListener(lastItemVisibleListener);
        listView.setFastScrollEnabled(true);

        // Scroll callbacks go to the parent fragment only when it implements
        // ObservableScrollViewCallbacks.
        if (getParentFragment() instanceof ObservableScrollViewCallbacks) {
            listView.setScrollViewCallbacks(((ObservableScrollViewCallbacks) getParentFragment()));
        }

        return layout;
    }

    public int getLayoutId() {
        return R.layout.ec_new_goods_list;
    }

    @Override
    public void onStart() {
        super.onStart();

        // 서버에서 받은 최신 데이터로 비우고 다시 출력함
        requestLatest();
    }

    @Override
    public void restore() {
        super.restore();

        // The adapter is null until createView has run.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void initDrawableFactory() {
        thumbDrawableFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(thumbDrawableFactory);
    }

    public int getTabHeight() {
        // Pixel size of slide_area_height, as rounded by getDimensionPixelSize.
        return getResources().getDimensionPixelSize(R.dimen.slide_area_height);
    }

    @Override
    public void onRefresh() {
        requestLatest();
    }

    public void startGoodsActivity(GoodsModel item) {
        if (getActivity() != null) {
            // Skipped when detached, since getActivity is then null.
            getActivity().startActivity(GoodsEndFragmentActivity.createIntent(getActivity(), item));
        }
    }

    public void clickLogAnItem() {
    }

    public void addHeaderView(ListView listView) {
        // The empty spacer is added first, so it sits above the ec_goods_list_header layout.
        addEmptyTabHeader(listView);
        listView.addHeaderView(View.inflate(ApplicationKeeper.getApplication(), R.layout.ec_goods_list_header, null));
    }

    public void addEmptyTabHeader(ListView listView) {
        LinearLayout head = new LinearLayout(getActivity());
        // A childless layout 48dp high that only reserves space at the top of the list.
        head.setLayoutParams(new AbsListView.LayoutParams(0, ImageUtils.dipsToPixels(48.0f)));
        listView.addHeaderView(head);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // pick
    ///////////////////////////////////////////////////////////////////////////////////////

    public void requestPick(final GoodsModel item, boolean isFavorite) {
        pickRequestHelper.requestPick(item, isFavorite, new GoodsListPickCompleteListener(this));
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // request
    ///////////////////////////////////////////////////////////////////////////////////////

    public void requestPrevious() {
        listView.hideFooterView();
    }

    public void requestLatest() {
        // Tag "0" and start id 0 with the LATEST type ask for the newest page.
        requestGoodsList("0", 0L, ListMergeStrategy.ListReqType.LATEST);
    }

    public void requestGoodsList(String tag, long goodUidFrom, final ListMergeStrategy.ListReqType listReqType) {
        // A request that is already running wins: the new one is dropped and handleFinally clears
        // the footer and the refresh spinner that the caller may have started.
        if (goodsRequestAccess != null && goodsRequestAccess.isRunning()) {
            handleFinally();
            return;
        }

        boolean isNexusPlayer = ApplicationKeeper.getApplication().getResources().getInteger(R.integer.nexus) == 3;
        // The count goes to getApiParam together with the tag, the start id and the fixed NEXT
        // direction.
        int count = isNexusPlayer ? 21 : 20;

        DirectionType direction = DirectionType.NEXT;

        this.goodsRequestAccess = new ApiAccess();
        // The request is kept in goodsRequestAccess so the running check above can see it.
        DataProvider.query(goodsRequestAccess, getApiParam(tag, goodUidFrom, count, direction), new GoodsListLoadListener(this, getActivity(), this, listReqType));
    }

    public boolean checkShowingErrorView(Exception e) {
        // The error view is shown only when nothing is listed; with items on screen a failure
        // leaves the list as it is. The return value tells the caller whether the view was shown.
        final boolean result = listAdapter != null && !listAdapter.isEmpty();
        if (!result) {
            // The message comes from ExceptionHelper, and the button is labelled with
            // ec_do_refresh.
            ErrorViewHelper.setErrorViewWithButton(errorView, ExceptionHelper.getMessage(e), R.string.ec_do_refresh, new GoodsListRefreshClickListener(this));
            setErrorViewVisible(true);
        }
        return !result;
    }

    public void setErrorViewVisible(boolean visible) {
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ApiParam getApiParam(String tag, long goodUidFrom, int count, DirectionType direction) {
        return new ApiParam$Builder(ApiParam$Raw.TEST_GOODS_LIST)
                .setFragment(this)
                .create();
    }

    public void handleResultData(final GoodsListModel listModel, final ListMergeStrategy.ListReqType listReqType) {
        // 데이터 갱신 전에 리스트의 상태를 저장
        final ListScrollKeeper listScrollKeeper = new ListScrollKeeper(listAdapter.getNumColumns());
        listScrollKeeper.mark(listView, listAdapter);

        // 데이터 갱신
        ListMergeStrategy.MergeResult mergeResult = listMergeStrategy.merge(listModel.items, listReqType);
        // Notified right after merging so the adapter matches the list before the scroll state is
        // restored.
        listAdapter.notifyDataSetChanged();

        // hasMore(이전보기 버튼 표시 여부) 모드 반영
        if (mergeResult.isFullyUpdated || ListMergeStrategy.ListReqType.PREVIOUS == listReqType) {
            // hasMore changes only when the merge replaced the whole list or this was a PREVIOUS
            // page; otherwise the flag already held is kept.
            goodsList.hasMore = listModel.hasMore;
        }
        // The list view is told whether more data exists, using the kept flag even when this load
        // did not change it.
        listView.setIsMoreDataExist(goodsList.hasMore);

        // 데이터 갱신 전에 저장한 리스트의 상태로 변경
        listScrollKeeper.restore(listView, listAdapter);

        // The empty view follows the merged list, and any successful load hides the error view.
        setEmptyViewVisible(goodsList.isEmpty());
        setErrorViewVisible(false);
    }

    public void setEmptyViewVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void handleFinally() {
        // Views are only touched while the fragment has an activity, since a callback can arrive
        // after it has gone.
        if (getActivity() != null) {
            listView.hideFooterView();
            pullToRefreshLayout.setRefreshing(false);
        }
    }
}
