/*
 * Shows a shop's story timeline as a pull-to-refresh list and routes story actions to other
 * screens or to API calls. Loads reset the list from cursor "0" as LATEST on every resume and
 * refresh, while reaching the list's last item pages onward from the last story's id. Each result
 * flows through handleResultData, which merges items into storyListModel.items through
 * mergeStrategy, hands that same list to the adapter, and switches between the list, the empty
 * view and the error view. The mode read in restoreParam decides buyer or seller behavior and
 * click-log keys. onActivityResult runs an image-picking loop between request codes 8020 and 8035,
 * keeping the camera target path in saved state.
 */
package com.linecorp.lineec.android.app.fragment.shop;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopStoryAdapter;
import com.linecorp.lineec.android.app.activity.SellerMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryWriteFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.app.ShopScollableGlobalLayoutListenerEx;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;
import com.linecorp.lineec.android.data.model.shop.StoryListModel;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.OrderedListMergeStrategy;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecScrollableUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import java.io.File;
import java.util.ArrayList;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.StoryListLoadListener;
import unnamed.StoryRetryClickListener;
import unnamed.StoryLikeToggleListener;
import unnamed.StoryLastItemVisibleListener;
import unnamed.StoryDeleteListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * 샵 스토리 탭 Fragment
 * 
 */
public class ShopStoryFragment extends BaseFragment implements ShopObservableCallbacks, ShopStoryAdapter.OnStoryItemClickListener, OnRefreshListener {
    
    public static final String TAG = ShopStoryFragment.class.getSimpleName();

    /**
     * Sent as the page-size query value of every story request.
     */
    protected static final int DEFAULT_FETCH_SIZE = 20; /** 데이터 fetching 시 한 번에 가져오는 개수 사이즈 **/

    protected SwipeRefreshLayoutRe pullToRefreshLayout;
    protected Animation likeAnimation; 
    protected ImageView likeAniImage;
    
    public LecObservableListViewEx storyListView; /** story 내용이 들어가있는 ListView **/
    
    public View emptyView; /** 데이터 리스트가 비었을 때 visible 시켜 데이터가 없다는 화면을 보여주는 view **/
    public View errorView; 

    /**
     * Stays null until restoreParam runs; before that, every comparison against BUYER or SELLER is
     * false.
     */
    private StaticInfoHolder$Mode mode;

    /**
     * Shared only by like toggles, so its isRunning check lets one like request run at a time;
     * list loads and deletes each build a fresh ApiAccess.
     */
    private ApiAccess apiAccess = new ApiAccess();

    private StoryListModel storyListModel = new StoryListModel(); /** API로 가져온 storyModel이 들어가는 model **/
    private ShopModel shopModel = new ShopModel(); /** Story에 보여질 ShopModel **/
    
    private ShopStoryAdapter adapter;
    private ListMergeStrategy<StoryModel> mergeStrategy;
    /**
     * Created once per fragment and attached to the list in createView so that reaching the bottom
     * can trigger the next page.
     */
    private OnLastItemVisibleListener lastItemVisibleListener = new StoryLastItemVisibleListener(this);
    /**
     * Camera output path, kept across instance-state save and restore so a 8035 result can still
     * find the captured file after recreation.
     */
    private String coverFilePath;
    
    private LecThumbImageDrawableFactory thumbImageDrawableFactory;
    private LecImageDrawableFactory imageDrawableFactory;
    
    /**
     * Static accessor that takes the fragment explicitly and exposes its private adapter.
     */
    public static ShopStoryAdapter getAdapter(ShopStoryFragment fragment) {
        return fragment.adapter;
    }
    
    /**
     * Replaces the shop the fragment shows and returns the same model so the call can be used
     * inline.
     */
    public static ShopModel setShopModel(ShopStoryFragment fragment, ShopModel shopModel) {
        fragment.shopModel = shopModel;
        return shopModel;
    }
    
    /**
     * 마지막 스토리 이후의 목록을 요청
     */
    public static void loadNextStories(ShopStoryFragment fragment) {
        // Nothing is requested when the list is empty, since there is no last id to page from.
        if (!fragment.storyListModel.isEmpty()) {
            // Uses the last loaded story's id as the cursor; for example, if the last story has id
            // 21, the query starts at "21" in the NEXT direction and is merged as PREVIOUS, which
            // also lets the result update hasMore.
            fragment.requestStoryInfo(String.valueOf(fragment.storyListModel.items.get(fragment.storyListModel.items.size() - 1).id),
                    DirectionType.NEXT, ListMergeStrategy.ListReqType.PREVIOUS);
        }
    }
    
    public static StoryListModel getStoryListModel(ShopStoryFragment fragment) {
        return fragment.storyListModel;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The strategy is bound to storyListModel.items, the same list handleResultData later
        // gives the adapter, so merged results show up there.
        mergeStrategy = new OrderedListMergeStrategy<StoryModel>(storyListModel.items, false);
    }
    
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageDrawableFactory = new LecImageDrawableFactory(getActivity());
        thumbImageDrawableFactory = new LecThumbImageDrawableFactory(getActivity());
        
        // Registers both factories with the base fragment so their lifetime follows the
        // fragment's.
        manageDrawableFactory(imageDrawableFactory);
        manageDrawableFactory(thumbImageDrawableFactory);
        View view = inflater.inflate(R.layout.page_shop_story, null);
        pullToRefreshLayout = (SwipeRefreshLayoutRe) view.findViewById(R.id.page_shop_story_pull_to_refresh);
        storyListView = (LecObservableListViewEx) view.findViewById(R.id.page_shop_story_listview);
        // 데이터를 가져오지 않은 채 shop 헤더를 만들기 위해 비어있는 헤더 뷰를 붙임
        initEmptyHeader();
        // 데이터가 없을 경우 페이지를 보여주기 위해 비어있는 story 뷰를 만들어놓음
        initStoryEmptyView(view);
        // Adapter를 위한 빈 헤더를 만듦
        View header = View.inflate(getActivity(), R.layout.header_empty_short, null);
        storyListView.addHeaderView(header);
        // Option controls in list rows are shown only when the host is the shop main or seller
        // main activity.
        boolean isShowOpt = this.getActivity() instanceof ShopMainFragmentActivity ||
                this.getActivity() instanceof SellerMainFragmentActivity;
        adapter = new ShopStoryAdapter(imageDrawableFactory, thumbImageDrawableFactory, this, isShowOpt);
        // Must be set before the adapter so the last-item callback is in place for the first page.
        storyListView.setOnLastItemVisibleListener(lastItemVisibleListener);
        storyListView.setAdapter(adapter);
        storyListView.setFastScrollEnabled(true);
        
        likeAniImage = (ImageView) view.findViewById(R.id.page_shop_story_like_image);
        likeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.like_ani);
        
        // Runs after all header views are added, because getHeaderViewsHeight measures them to
        // place the refresh indicator.
        SwipeRefreshHelper.setup(pullToRefreshLayout,
                storyListView.getHeaderViewsHeight(), this);
        
        // In seller mode the host rebuilds its options menu once the view exists.
        if (mode == StaticInfoHolder$Mode.SELLER) {
            this.getActivity().supportInvalidateOptionsMenu();
        }
        
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // 스토리 데이터 새로 가져오기
        getStoryInfo(); 
    }
    
    @Override
    protected void restoreParam(Bundle params) {
        ShopModel _shopModel = params.getParcelable("shop");
        // Wraps the shop received under "shop" in a ShopWithItemsModel.
        shopModel = new ShopWithItemsModel(_shopModel);
        
        // 셀러, 구매자 모드 판단을 위한 flag 
        mode = StaticInfoHolder$Mode.values()[params.getInt("where",
                StaticInfoHolder$Mode.BUYER.ordinal())];
    }
    
    @Override
    public void restore() {
        super.restore();
        // The adapter exists only after createView, so restore before that does nothing beyond the
        // base call.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void release() {
        super.release();
    }
    
    @Override
    protected void saveInstanceState(Bundle outState) {
        // Only the camera target path is saved; the list itself is reloaded in onResume.
        outState.putString("coverFilePath", coverFilePath);
    }
    
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        coverFilePath = savedInstanceState.getString("coverFilePath");
    }
    
    @Override
    public void onRefresh() {
        getStoryInfo();
    }
    
    public void getStoryInfo() {
        // Cursor "0" with LATEST asks for the newest page; the merge strategy decides how it
        // combines with items already held.
        requestStoryInfo("0", DirectionType.NEXT, ListMergeStrategy.ListReqType.LATEST);
    }
    
    /**
     * 빈 헤더 뷰 생성.
     */
    public void initEmptyHeader() {
        // Added first, so it sits at the top and leaves room for the shop header before any data
        // arrives.
        View view = LecScrollableUtils.getShopEmptyHeaderView(getActivity(), true);
        storyListView.addHeaderView(view);
    }
    
    /**
     * 빈 목록 처리를 위한 뷰 초기화
     */
    public void initStoryEmptyView(View rootFragmentView) {
        // The empty and error layouts are added as list headers, not as the list's empty view, so
        // they scroll with the shop header.
        View view = View.inflate(getActivity(), R.layout.shop_story_fragment_init_story_empty_view, null);
        View error = View.inflate(getActivity(), R.layout.view_error_button, null);
        
        emptyView = view.findViewById(R.id.page_shop_story_list_empty_image_view);
        storyListView.addHeaderView(view);
        
        errorView = error.findViewById(R.id.page_error_layout_view);
        storyListView.addHeaderView(error);
        // 구매자 모드라면 빈 화면 문구를 설정하고 error view를 숨김
        if(mode ==StaticInfoHolder$Mode.BUYER) {
        	EmptyViewHelper.setEmptyView(emptyView, R.string.shop_story_empty_message);
        	errorView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Cancelled or failed results are ignored, so a backed-out camera or picker leaves
        // coverFilePath unchanged.
        if (resultCode == Activity.RESULT_OK) {
            
            if (getActivity() instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) getActivity()).enableRestartActivityForSetLocale = false;
            }
            
            Uri imageUri = null;
            
            switch (requestCode) {
                // 8020 results carry either a request to launch the camera, a request to launch
                // another app, or a finished selection.
                case 8020:
                    // 카메라
                    if (LineGalleryActivity.isLaunchCamera(data)) {
                        // Builds a unique file name in the per-user upload cache from the current
                        // time in milliseconds; the path is stored so the 8035 branch can fall
                        // back to it.
                        coverFilePath = new File(getUploadCacheDir()
                                .getAbsolutePath()
                                + "/"
                                + "tmp_coverImage_"
                                + System.currentTimeMillis()).getAbsolutePath();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the photo to this file, so the returned intent may
                        // carry no data URI.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(coverFilePath)));
                        startActivityForResult(intent, 8035);
                    }
                    // 갤러리
                    else if (LineGalleryActivity.isLaunchApps(data)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent,
                                8035);
                    }
                    // 선택
                    else if (data != null) {
                        // A single pick from another app may come back without a selection list;
                        // then the intent's own data URI becomes a one-item list.
                        ArrayList<Uri> selectedList = LineGalleryActivity.getSelectedList(data);
                        if (selectedList == null) {
                            Uri selectedUri = data.getData();
                            selectedList = new ArrayList<Uri>();
                            selectedList.add(selectedUri);
                        }
                        // A finished selection opens the story editor instead of returning to
                        // 8020.
                        startActivity(ShopStoryWriteFragmentActivity.createIntentForShopStoryWriteWithImage(getActivity(), selectedList));
                    }
                    break;
                // 8035 results come from the camera or from the content picker; either way the
                // image is passed back to the photo detail screen under 8020.
                case 8035:
                    // crop
                    if (data != null) {
                        imageUri = data.getData();
                    }
                    // Falls back to the camera file when the result carries no URI, which is the
                    // usual camera case because EXTRA_OUTPUT was set.
                    if (imageUri == null && !StringUtils.isEmpty(coverFilePath)) {
                        imageUri = Uri.fromFile(new File(coverFilePath));
                    }
                    // When neither a URI nor a saved path exists, the flow stops here with nothing
                    // launched.
                    if (imageUri != null) {
                        startActivityForResult(PhotoDetailActivity.createIntentForExternalGallery(
                                getActivity(), imageUri.toString(), getUploadCacheDir().getAbsolutePath()), 8020);
                    }
                    break;
            }
        }
    }
    
    /**
     * Cache directory를 반환한다.
     * 
     * @return File
     */
    private File getUploadCacheDir() {
        // Each logged-in user gets a separate "shopuploader/<userId>" subdirectory of the media
        // cache.
        return FileUtils.getMediaCacheDir(getActivity(), "shopuploader/" + LoginFacade.getUserId());
    }
    
    @Override
    public void onClickItem(View v, StoryModel story) {
    	// Logs the click first and then opens the story detail screen for the tapped story.
    	clickLogAnItem();
        startActivity(ShopStoryEndFragmentActivity.createIntent(getActivity(), story));
    }
    
    @Override
    public void onDoubleClickLike(View v, StoryModel story) {
    }
	@Override
    public void onClickLike(View v, StoryModel story) {
    	clickLogLike(story);
        // While a like request is running, further taps are logged but send no request.
        if (!apiAccess.isRunning()) {
            StoryLikeToggleListener listener = new StoryLikeToggleListener(this, getActivity(), this, story);
            DataProvider.query(
                    apiAccess,
                    new ApiParam$Builder(story.liked ? ApiParam$Raw.STORY_UNLIKE
                            : ApiParam$Raw.STORY_LIKE).setFragment(this)
                            .setPath(String.valueOf(story.id)).create(),
                            listener);
        }
    }
    
    @Override
    public void onClickComment(View v, StoryModel story) {
    	clickLogComment();
        // Opens the same detail screen as an item click, but scrolled to the comment area.
        startActivity(ShopStoryEndFragmentActivity.createIntentMoveCommentArea(getActivity(), story));
    }
    
    public void clickLogLike(StoryModel story) {
    	// Only buyer mode logs likes; the flag is read before the toggle request, so it records
    	// the action being taken.
    	if(mode == StaticInfoHolder$Mode.BUYER) {
			if(story.liked) {
				ClickLogger.click("shopend", "timelinetab", "unlike", false);
			}else {
				ClickLogger.click("shopend", "timelinetab", "like", false);
			}
    	}
    }
    
    protected void clickLogDoubleTapLike(StoryModel story) {
    	if(mode == StaticInfoHolder$Mode.BUYER) {
			if(story.liked) {
				ClickLogger.click("shopend", "timelinetab", "doubletapunlike", false);
			}else {
				ClickLogger.click("shopend", "timelinetab", "doubletaplike", false);
			}
    	}
    }
    
    public void clickLogComment() {
    	// Buyer mode logs under the shop-end screen keys; other modes use common timeline keys
    	// with the last argument true.
    	if(mode == StaticInfoHolder$Mode.BUYER) {
			ClickLogger.click("shopend", "timelinetab", "comment", false);
    	} else {
    		ClickLogger.click("timelinetab", "common", "comment", true);
    	}
	}
    
    public void clickLogAnItem() {
    	if(mode == StaticInfoHolder$Mode.BUYER) {
			ClickLogger.click("shopend", "timelinetab", "comment", false);
		} else {
			ClickLogger.click("timelinetab", "common", "comment", true);
		}
    }
    
    @Override
    public void onClickImage(View v, StoryModel story) {
        // Unlike onClickItem, an image tap logs nothing before opening the detail screen.
        startActivity(ShopStoryEndFragmentActivity.createIntent(getActivity(), story));
    }
    
    @Override
    public void onClickShop(View v, StoryModel story) {
        // Opens the story's own shop through the splash activity, which checks whether the user is
        // its seller.
        SplashActivity.launchShopWithCheckSeller(getActivity(), story.shop);
    }
    
    /**
     * 서버와 통신을 하여 데이터를 가져옴
     * 
     * @param path
     *            기준이 되는 스토리 id
     * @param type
     *            롤링 방향
     * @param listReqType
     */
    public void requestStoryInfo(String path, DirectionType type, ListMergeStrategy.ListReqType listReqType) {
        // Each load uses its own ApiAccess and is not blocked by a running like request; the
        // listener carries listReqType so the result merges the right way.
        DataProvider.query(
                new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.STORY_INFO)
                .setFragment(this)
                .setPath(String.valueOf(shopModel.id))
                .setQuery(path, String.valueOf(DEFAULT_FETCH_SIZE),
                        String.valueOf(type.getCode())).create(),
                        new StoryListLoadListener(this, getActivity(), this,
                                listReqType));
    }
    
    
    /**
     * footerView를 숨기고 새로고침 상태를 해제한 뒤 빈 footer 처리를 설정하는 메소드
     */
    public void resetListView() {
        // Async callbacks can arrive after the fragment is detached; without an activity the views
        // are left untouched.
        if (getActivity() != null) {
            storyListView.hideFooterView();
            pullToRefreshLayout.setRefreshing(false);
            // Each call registers a new global layout listener that recalculates the empty footer
            // for the current list height.
            initEmptyFooter();
        }
    }
    
    /**
     * 결과로 가져온 데이터를 Adapter에 넣어 ListView에 반영
     * 
     * @param result
     * @param listReqType
     */
    public void handleResultData(StoryListModel result, ListMergeStrategy.ListReqType listReqType) {
        // actionbar title 설정: the shop's name; the following tab (FollowShopStoryFragment) has no shop
        if (!shopModel.isEmpty()) {
            ActionBarHelper.setTitle(getActivity(), String.valueOf(shopModel.name));
        }
        
        boolean isFullyUpdated = false;
        
        // The merge updates storyListModel.items and reports whether the whole list was replaced.
        isFullyUpdated = mergeStrategy.merge(result.items, listReqType).isFullyUpdated; // 데이터 전체가 다 업데이트 됬는지.
        // 데이터 전체가 다 업데이트 되었거나 이전 데이터를 이어서 불러온 경우 hasMore 세팅
        if (isFullyUpdated || listReqType == ListMergeStrategy.ListReqType.PREVIOUS) {
            storyListModel.hasMore = result.hasMore;
        }
        
        // 부족한 데이터가 더 있을 경우 ListView Footer visible
        storyListView.setIsMoreDataExist(storyListModel.hasMore);
        // adapter에 storyListModel에 있는 items 세팅
        adapter.setItems(storyListModel.items, shopModel);
        // adapter data 새로고침
        adapter.notifyDataSetChanged();
        // empty view 처리
        if (storyListModel.items.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        
        // A successful load always hides the error view left by an earlier failure.
        dispatchVisibility(false);
        
    }
    
    /**
     * 빈 쇼핑몰을 처리하기 위한 footer layout listener 등록.
     */
    protected void initEmptyFooter() {
        // The listener is given the list, the activity and the cover-image flag for its footer
        // height calculation.
        storyListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ShopScollableGlobalLayoutListenerEx(storyListView, getActivity(), isUsedCoverImage()));
    }
    
    /**
     * 빈 footer 높이 계산 시 커버 이미지 사용 여부
     * 
     * @return true or false
     */
    public boolean isUsedCoverImage() {
        return true;
    }
    
    /**
     * Story List 에 데이터가 들어있을 때 EmptyView를 gone 처리
     */
    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // Makes the list visible again for the case where it was hidden.
        storyListView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Story List 에 데이터가 없을 때 EmptyView를 visible 처리
     */
    protected void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        if(mode == StaticInfoHolder$Mode.SELLER) {
        }
    }
    
    /**
     * api가 error처리 되었을 경우 호출
     * 
     * @param exception
     */
    public boolean checkShowingErrorView(Exception exception) {
        // An adapter that does not exist yet counts as empty, so a failure before createView still
        // reports true.
        boolean isEmpty = adapter == null || adapter.isEmpty();
        
        if(isEmpty) {
            // The error view, with a retry button, appears only when nothing is displayed; with
            // items on screen the error is not shown and false is returned.
            ErrorViewHelper.setErrorViewWithButton(
                    errorView, 
                    ExceptionHelper.getMessage(exception), 
                    R.string.retry, 
                    new StoryRetryClickListener(this));
            
            dispatchVisibility(true);
        }
        
        return isEmpty;
    }
    
    /**
     * error 처리 되었을 때 보여질 view들을 visible 시키고 그 이외의 view들은 gone 처리
     */
    private void dispatchVisibility(boolean isError) {
        
        // Exactly one of the two outcomes is shown: an error hides the empty view, and success
        // hides the error view.
        errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
        
        if(isError) {
            emptyView.setVisibility(View.GONE);
        }
        if (isError && mode == StaticInfoHolder$Mode.SELLER) {
        }
    }
    
    @Override
    public void onClickBlindItemDelete(StoryModel story) {
        // Deletes by story id; the listener is given the story so it can act on that item after
        // the call.
        ApiParam apiParam = new ApiParam$Builder(ApiParam$Raw.STORY_DELETE)
        .setFragment(this).setPath(String.valueOf(story.id)).create();
        DataProvider.query(new ApiAccess(), apiParam, new StoryDeleteListener(this, getActivity(), this, story));
    }
    
    @Override
    public Scrollable getScrollable() {
        // Gives the observable scroll callbacks this fragment's list as its scrollable view.
        return storyListView;
    }
    
}
