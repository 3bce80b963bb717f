/*
 * Shows stories from followed shops by specialising ShopStoryFragment. It requests
 * FOLLOW_STORY_LIST pages, leaves out the cover image, adds an empty shop header and sets up an
 * empty view with a find button. Clicks are logged under the "followingstoriestab" screen name.
 * getStoryInfo begins with the latest page from since id "0", and each request is answered through
 * FollowShopStoryResultListener, which carries the request type. The static methods forward to the
 * base class's error check, result handling and list reset for callers outside the class.
 */
package com.linecorp.lineec.android.app.fragment.follow;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopStoryAdapter;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryFragment;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.shop.StoryListModel;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.util.LecScrollableUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import unnamed.FollowShopStoryResultListener;
import unnamed.StoryFindButtonClickListener;

public class FollowShopStoryFragment extends ShopStoryFragment implements
        ShopObservableCallbacks, ShopStoryAdapter.OnStoryItemClickListener,
        SwipeRefreshLayoutRe.OnRefreshListener {

    public static final String TAG = FollowShopStoryFragment.class.getSimpleName();

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle saveInstanceState) {
        // Adds nothing of its own; the base fragment builds the whole view.
        return super.createView(inflater, container, saveInstanceState);
    }

    @Override
    public void getStoryInfo() {
        requestStoryInfo("0", DirectionType.NEXT, ListMergeStrategy.ListReqType.LATEST);
    }

    @Override
    public void requestStoryInfo(final String sinceId, final DirectionType dir, final ListMergeStrategy.ListReqType ltype) {
        // The query holds only the since id, a fixed "20" and the direction code as a string.
        // Unlike the goods list, it has no id value.
        DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.FOLLOW_STORY_LIST)
                .setFragment(this)
                .setQuery(sinceId, "20", String.valueOf(dir.getCode()))
                .create(), new FollowShopStoryResultListener(this, getActivity(), this, ltype));
    }

    @Override
    public void initEmptyHeader() {
        // The empty header comes from LecScrollableUtils and is built with false.
        storyListView.addHeaderView(LecScrollableUtils.getShopEmptyHeaderView(getActivity(), false));
    }

    @Override
    public boolean isUsedCoverImage() {
        // Stories in this tab are shown without a cover image.
        return false;
    }

    @Override
    public void initStoryEmptyView(final View rootView) {
        // Both views are found inside the root view passed in; the error view and the empty view
        // are fields of the base fragment.
        this.errorView = rootView.findViewById(R.id.error_view);

        this.emptyView = rootView.findViewById(R.id.shop_story_list_empty);
        EmptyViewHelper.setEmptyViewWithButton(
                emptyView,
                R.string.followed_story_empty_title,
                R.string.follow_empty_find_button,
                new StoryFindButtonClickListener(this));
    }

    @Override
    public void clickLogComment() {
        ClickLogger.click("followingstoriestab", "common", "comment", false);
    }

    @Override
    public void clickLogAnItem() {
        ClickLogger.click("followingstoriestab", "common", "astory", false);
    }

    @Override
    public void clickLogLike(final StoryModel story) {
        // The label follows the story's current liked flag: true logs "unlike" and false logs
        // "like".
        if (story.liked) {
            ClickLogger.click("followingstoriestab", "common", "unlike", false);
        } else {
            ClickLogger.click("followingstoriestab", "common", "like", false);
        }
    }

    @Override
    public Scrollable getScrollable() {
        return storyListView;
    }

    /**
     * Returns the base class's checkShowingErrorView result for this exception, exactly as
     * handleStoryError does.
     */
    public static boolean handleStoryLoadError(final FollowShopStoryFragment fragment, final Exception e) {
        return fragment.checkShowingErrorView(e);
    }

    public static boolean handleStoryError(final FollowShopStoryFragment fragment, final Exception e) {
        return fragment.checkShowingErrorView(e);
    }

    /**
     * Forwards the page and its request type to the base class's handleResultData.
     */
    public static void handleStoryResult(final FollowShopStoryFragment fragment, final StoryListModel data, final ListMergeStrategy.ListReqType ltype) {
        fragment.handleResultData(data, ltype);
    }
    /**
     * Delegates to resetListView on the given fragment.
     */
    public static void resetStoryList(final FollowShopStoryFragment fragment) {
        fragment.resetListView();
    }
}
