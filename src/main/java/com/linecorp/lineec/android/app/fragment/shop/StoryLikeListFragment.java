/*
 * Lists the users who liked a shop story, loading them twenty at a time through the STORY_LIKES
 * API. requestLikes sends the query and hands the reply to a listener, while onLikesLoaded merges
 * a page into the shared list model that the adapter displays and updates the title and the "more"
 * flag. Pull-to-refresh and each onStart reload from offset 0; the last-item listener asks for
 * further pages through loadLikes. The static accessors give the listener classes, kept outside
 * this package, access to private state.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.LikeListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.shop.LikeListWithCountModel;
import com.linecorp.lineec.android.data.model.shop.LikeListWithCountModelResponse;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.model.shop.UserExtModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import unnamed.StoryLikeListMergeStrategy;
import unnamed.StoryLikeItemClickListener;
import unnamed.StoryLikeListApiListener;
import unnamed.StoryLikeLastItemListener;

public class StoryLikeListFragment extends BaseFragment implements SwipeRefreshLayoutRe.OnRefreshListener {

    private StoryModel story;
    private SwipeRefreshLayoutRe swipeRefreshLayout;
    private LikeListAdapter adapter;
    private LecObservableListViewEx listView;
    private LecThumbImageDrawableFactory thumbDrawableFactory;
    private ListMergeStrategy<UserExtModel> mergeStrategy;
    private LikeListWithCountModel likeListModel;

    /**
     * Static accessors expose private fields to the listener classes; they return whatever the
     * field holds, null before onCreate or createView has set it.
     */
    public static StoryModel getStory(StoryLikeListFragment fragment) {
        return fragment.story;
    }

    public static void loadLikes(StoryLikeListFragment fragment, long offset, ListMergeStrategy.ListReqType reqType) {
        fragment.requestLikes(offset, reqType);
    }

    // Merges a loaded page of likes, then refreshes the title, the list and its "more" state.
    public static void onLikesLoaded(StoryLikeListFragment fragment, LikeListWithCountModelResponse response,
            ListMergeStrategy.ListReqType reqType) {
        LikeListWithCountModel result = response.result;
        // The hasMore flag is taken from the reply only when the merge reports a full update or
        // the request was PREVIOUS; otherwise the old flag stays.
        if (fragment.mergeStrategy.merge(result.likes.items, reqType).isFullyUpdated
                || reqType == ListMergeStrategy.ListReqType.PREVIOUS) {
            fragment.likeListModel.likes.hasMore = result.likes.hasMore;
        }
        // The count is always replaced, even when hasMore is kept.
        fragment.likeListModel.likeCount = result.likeCount;
        // When the activity is finishing, the model is still updated but the title, list and
        // adapter are left alone. The title is the count, a space and the resource string; a count
        // of 12 gives "12 " followed by that string.
        if (fragment.isNotActivityFinished()) {
            String title = fragment.likeListModel.likeCount + " "
                    + fragment.getActivity().getResources().getString(R.string.like_list_actionbar_title);
            ActionBarHelper.setTitle(fragment.getActivity(), title);
            fragment.listView.setIsMoreDataExist(fragment.likeListModel.likes.hasMore);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    public static LecObservableListViewEx getLikeListView(StoryLikeListFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayoutRe getSwipeRefreshLayout(StoryLikeListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static LikeListWithCountModel getLikeListModel(StoryLikeListFragment fragment) {
        return fragment.likeListModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created once per instance and survives a repeated onCreate; the merge
        // strategy gets its likes.items list and the adapter its likes, so merged items show after
        // notifyDataSetChanged.
        if(likeListModel == null){
            likeListModel = new LikeListWithCountModel();
        }
       mergeStrategy =  new StoryLikeListMergeStrategy(this, likeListModel.likes.items);
       ActionBarHelper.setTitle(getActivity(), R.string.like_list_actionbar_title);
    }
    
    @Override 
    protected void restoreParam(Bundle param) {
        // The story must arrive under "shopStory": createView and requestLikes dereference it, so
        // it must not be null.
        story = param.getParcelable("shopStory");
    }

    @Override
    protected void restoreInstanceState(Bundle param) {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        thumbDrawableFactory = new LecThumbImageDrawableFactory(getActivity()); 
        manageDrawableFactory(thumbDrawableFactory);
        View view = inflater.inflate(R.layout.fragment_story_like_list, null);

        swipeRefreshLayout = (SwipeRefreshLayoutRe) view.findViewById(R.id.swipe_layout);
        SwipeRefreshHelper.setup(swipeRefreshLayout, this);

        listView = (LecObservableListViewEx) view.findViewById(R.id.listview);
        adapter = new LikeListAdapter(getActivity(), thumbDrawableFactory, likeListModel.likes,
                                      new StoryLikeItemClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnLastItemVisibleListener(lastItemVisibleListener);
        
        // The action bar takes the story's shop theme colour.
        ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(story.shop.theme.bgColor));
        getActivity().supportInvalidateOptionsMenu();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads the first page, so returning to the screen refreshes the list.
        requestLikes(0L, ListMergeStrategy.ListReqType.LATEST);
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    private LecObservableListViewEx.OnLastItemVisibleListener lastItemVisibleListener = new StoryLikeLastItemListener(this);

    @Override
    public void onRefresh() {
        requestLikes(0L, ListMergeStrategy.ListReqType.LATEST);
    }

    private void requestLikes(long offset, ListMergeStrategy.ListReqType reqType) {
        // Asks for up to 20 likes of this story starting at offset, in the NEXT direction; the
        // fragment is attached to the request.
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.STORY_LIKES)
        .setFragment(this)
        .setPath(String.valueOf(story.id))
        .setQuery(String.valueOf(offset), "20", DirectionType.NEXT.getCode())
        .create();
        // The request type travels with the listener so the reply can be merged as LATEST or
        // PREVIOUS.
        DataProvider.query(
            new ApiAccess(),
            param,
            new StoryLikeListApiListener(
                this,
                getActivity(),
                this,
                reqType));
    }
}
