/*
 * Shows a paged list of news entries for buyer or seller mode, and opens the screen an entry
 * points to when it is tapped. requestNews builds a query from the request type and the loaded
 * items. NewsListResultListener hands the response back through the static accessors, where
 * applyLoadedData merges it into the shared NewsListModel and refreshes the adapter, and
 * handleLoadError shows a retry view when nothing is listed. The pull-to-refresh gesture, the
 * last-item listener and onResume each start a request of a different type. Tapping an entry of a
 * known type sets refreshPending, so the next onResume reloads with DIRECTION_P instead of ENTIRE.
 */
package com.linecorp.lineec.android.app.fragment.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.NewsListAdapter;
import com.linecorp.lineec.android.app.activity.NotificationFragmentActivity;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.news.NoteEndActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopFollowerListFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryEndFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.news.NewsListModel;
import com.linecorp.lineec.android.data.model.news.NewsModel;
import com.linecorp.lineec.android.data.type.NewsType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;
import jp.quatenex.line.android.sharedpref.SharedPrefWrapper;

import unnamed.NewsListApiListener;
import unnamed.NewsListLastItemListener;
import unnamed.NewsListClickListener;
import unnamed.NewsRequestType;
import unnamed.NewsListResultListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class NewsListFragment extends BaseFragment implements
		OnItemClickListener, ShopObservableCallbacks, OnRefreshListener {

	// [static]
	public static final String TAG = NewsListFragment.class.getSimpleName();

	// [members]
	private LecObservableListViewEx listView;
    private SwipeRefreshLayoutRe swipeRefresh;
	private View emptyView;
	private View errorView;

	private NewsListAdapter adapter;

	/**
	 * Set by onItemClick and cleared by onResume, which then requests DIRECTION_P instead of a
	 * full ENTIRE load.
	 */
	private boolean refreshPending = false; /* indicate whether refresh is pending */

	/**
	 * Chooses between the buyer and seller news endpoints and is passed on to the note screen; it
	 * is read from the "where" int by restoreParam and restoreInstanceState.
	 */
	private StaticInfoHolder$Mode mode;
	private NewsListModel model;
	private LecThumbImageDrawableFactory thumbFactory;
	/**
	 * Created with the fragment, so the same listener instance is attached to each new list view
	 * built in createView.
	 */
	private OnLastItemVisibleListener lastItemListener = new NewsListLastItemListener(this);

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_list_fragment_create_view, null);

		// [member] thumbFactory
		this.thumbFactory = new LecThumbImageDrawableFactory(ApplicationKeeper.getApplication());
		manageDrawableFactory(thumbFactory);

        this.swipeRefresh = (SwipeRefreshLayoutRe) view.findViewById(R.id.pullToRefreshLayout);

		// [View] listView
		this.listView = (LecObservableListViewEx) view.findViewById(R.id.listView);
		this.emptyView = view.findViewById(R.id.emptyView);
		this.errorView = view.findViewById(R.id.errorView);

		// [member] model
		if (model == null) {
			// A model is made only when none exists, so a recreated view keeps the items already
			// loaded, and the adapter built below reads the same instance that applyLoadedData
			// changes.
			model = new NewsListModel();
		}

		// [member] adapter
		adapter = new NewsListAdapter(thumbFactory, model);

		listView.setOnLastItemVisibleListener(lastItemListener);
		listView.setOnItemClickListener(this);

		// Empty header that reserves 48dp at the top of the list
		LinearLayout v = new LinearLayout(getActivity());
	    // The header has zero width and 48dp height, and because it is a list header, every
	    // position onItemClick receives is shifted by getHeaderViewsCount().
	    v.setLayoutParams(new AbsListView.LayoutParams(0, ImageUtils.dipsToPixels(48.0f)));
	    listView.addHeaderView(v);

		// [AdapterView] listView
		listView.setAdapter(adapter);

		listView.setFastScrollEnabled(true);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		SwipeRefreshHelper.setup(swipeRefresh, this);

		super.onResume();

		if (refreshPending) {
			refreshPending = false;
			// DIRECTION_P asks for up to 1000 entries bounded just below the last loaded item, and
			// applyLoadedData replaces the whole list with the result without scrolling or
			// touching hasMore.
			requestNews(NewsRequestType.DIRECTION_P);

		} else {
			// Without a pending refresh, each resume reloads from scratch with from -1, to 0 and
			// size 20; the result replaces the list and scrolls to the top.
			requestNews(NewsRequestType.ENTIRE);
		}
	}

	@Override
	public Scrollable getScrollable() {
		return listView;
	}

	/**
	 * The query is sent as from, to, size and the request type's direction code, in that order;
	 * ENTIRE has no case in the switch, so it sends the defaults -1, 0 and 20.
	 */
	private void requestNews(NewsRequestType requestType) {
		long from = -1;
		long to = 0;
		int size = 20;

		ApiAccess app = new ApiAccess();

		switch (requestType) {
		case REFRESH:
			SharedPrefWrapper prefs = SharedPrefUtils
			.open(SharedPrefKey.NEWS_PREF);
			long lastRefreshTimestamp = prefs
					.getLong("lastRefreshTimestamp", -1);
			// When no timestamp has been stored yet, the first loaded item's updated value is
			// used; with an empty list it stays -1, the same lower bound ENTIRE sends.
			if (lastRefreshTimestamp == -1L) {
				if (model.items.size() > 0) {
					lastRefreshTimestamp = model.items.get(0).updated;
				}
			}

			// REFRESH changes only the lower bound; to stays 0 and size stays 20.
			from = lastRefreshTimestamp;
			break;

		case DIRECTION_P:
			// No break here: DIRECTION_P keeps this size and continues into the FOOTER case to
			// compute the same upper bound.
			size = 1000;
		case FOOTER:
			int count = model.items.size();
			if (count > 0) {
				// The last loaded item bounds the query at one below its updated value, so an item
				// with updated 5000 sends to 4999; with an empty list to stays 0.
				to = model.items.get(count - 1).updated - 1L;
			}
			break;
		}

		ApiParam$Builder paramBuilder;
		// Any mode other than BUYER, including a null mode, selects the seller endpoint.
		if (mode == StaticInfoHolder$Mode.BUYER) {
			paramBuilder = new ApiParam$Builder(ApiParam$Raw.GET_BUYER_NEWS);
		} else {
			paramBuilder = new ApiParam$Builder(ApiParam$Raw.GET_SELLER_NEWS);
		}

		paramBuilder
			.setFragment(this)
			.setQuery(
				String.valueOf(from),
				String.valueOf(to),
				String.valueOf(size),
				requestType.directionType.getCode());

		// The listener receives the request type so that applyLoadedData can later choose how to
		// merge the response.
		DataProvider.query(app, paramBuilder.create(), new NewsListResultListener(this, getActivity(), this, requestType));
	}

	@Override
	public void restore() {
		super.restore();

		if (adapter != null) {
			// Redraws the rows from the existing model without sending a new request.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void restoreParam(Bundle param) {
		// The mode travels as its enum ordinal under "where" and defaults to BUYER's ordinal;
		// saveInstanceState writes the same key, so the key and the enum order must stay in step.
		mode = StaticInfoHolder$Mode.values()[param.getInt(
				"where", StaticInfoHolder$Mode.BUYER.ordinal())];
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
		outState.putInt("where", mode.ordinal());
	}

	@Override
	protected void restoreInstanceState(Bundle outState) {
		mode = StaticInfoHolder$Mode.values()[outState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click is logged before the bounds check below, so a tap on the spacer header is
		// logged too; the last argument is true only in seller mode.
		ClickLogger.click("notification",
				"newstab",
				"anews",
				mode == StaticInfoHolder$Mode.SELLER);

		// Skip the spacer header
		position -= listView.getHeaderViewsCount();
		// With the single spacer header, list position 1 becomes adapter item 0, and the header
		// itself becomes -1 and is ignored.
		if (position >= 0 && position < adapter.getCount()) {
			NewsModel news = (NewsModel) adapter.getItem(position);
			if (news == null) {
				return;
			}

			if (news.unread) {
				// The row is marked read in the adapter before the NEWS_READ request is sent, so
				// the list does not wait for the server's answer.
				adapter.readNewsItem(news.id);
				// request reading news
				ApiAccess api = new ApiAccess();
				long newsId = news.id;
				// setActivity casts the host to NotificationFragmentActivity, so marking an entry
				// read requires that activity as the host.
				ApiParam$Builder paramBuilder = new ApiParam$Builder(ApiParam$Raw.NEWS_READ)
						.setActivity((NotificationFragmentActivity) getActivity())
						.setPath(String.valueOf(newsId));

				DataProvider.query(api, paramBuilder.create(), new NewsListApiListener(this, getActivity(), this));
			}

			if (news.getNewsType() != NewsType.UNDEFINE) {
				/**
				 * if news type is undefine then refresh does not work.
				 */
				refreshPending = true;
			}

			switch (news.getNewsType()) {
			case ITEM_COMMENT_FOR_BUYER:
				startActivity(GoodsEndFragmentActivity.createIntentShowingComment(getActivity(), news.item.shop, news.item, news.referenceId));
				break;
			case ITEM_COMMENT_FOR_SELLER:
				startActivity(GoodsEndFragmentActivity.createIntentShowingComment(getActivity(), news.item.shop, news.item, news.referenceId));
				break;
			case ITEM_PICKED:
				startActivity(GoodsEndFragmentActivity.createIntent(getActivity(), news.item));
				break;
			case SHOP_REVIEW:
	    		SplashActivity.launchShopReviewWithCheckSeller(getActivity(), news.shop);
				break;
			case SHOP_FOLLOW:
				startActivity(ShopFollowerListFragmentActivity.createIntent(getActivity(), news.shop));
				break;
			case SHOP_STORY_COMMENT_FOR_BUYER:
				startActivity(ShopStoryEndFragmentActivity.createIntentShowingComment(getActivity(), news.shopStory, news.referenceId));
				break;
			case SHOP_STORY_COMMENT_FOR_SELLER:
				startActivity(ShopStoryEndFragmentActivity.createIntentShowingComment(getActivity(), news.shopStory, news.referenceId));
				break;
			case SHOP_STORY_LIKE:
				startActivity(ShopStoryEndFragmentActivity.createIntent(getActivity(), news.shopStory));
				break;
			case MESSAGE:
			case ALERT:
				// Both note types open the same screen, with the current mode and the note id.
				startActivity(NoteEndActivity.createIntent(getActivity(), mode, news.note.id));
				break;
			case UNDEFINE:
				// fall through
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Only the error view is toggled here. handleLoadError fills it before showing it.
	 */
	private void dispatchVisibility(boolean isError) {
		errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
	}

    @Override
    public void onRefresh() {
		// Pull-to-refresh sends the stored refresh timestamp as the lower bound, and
		// applyLoadedData replaces the list with the result.
		requestNews(NewsRequestType.REFRESH);
    }

    // Accessors for the listener classes
    public static LecObservableListViewEx getListView(NewsListFragment frag) {
    	return frag.listView;
    }

    public static void requestNewsFor(NewsListFragment frag, NewsRequestType requestType) {
    	frag.requestNews(requestType);
    }

    public static void applyLoadedData(NewsListFragment frag, NewsListModel model, NewsRequestType requestType) {
        // DIRECTION_P responses leave hasMore and the list's more-data flag as they were; every
        // other type copies the server's hasMore into both.
        if (requestType != NewsRequestType.DIRECTION_P) {
            frag.model.hasMore = model.hasMore;
            frag.listView.setIsMoreDataExist(frag.model.hasMore);
        }

        if (requestType != NewsRequestType.FOOTER) {
            // For every type except FOOTER, a timestamp is stored for the next REFRESH: the first
            // item's updated value as the list stood before this response is merged below, or the
            // current time when that list is empty.
            SharedPrefWrapper prefs = SharedPrefUtils
                    .open(SharedPrefKey.NEWS_PREF);

            if (frag.model.isEmpty()) {
                prefs.putValue("lastRefreshTimestamp", System.currentTimeMillis());
            } else {
                prefs.putValue("lastRefreshTimestamp",
                        frag.model.items.get(0).updated);
            }
        }

        switch (requestType) {
        case ENTIRE:
        case REFRESH:
            frag.model.items.clear();
            frag.model.items.addAll(model.items);
            // ENTIRE and REFRESH also scroll back to the first row, while DIRECTION_P keeps the
            // scroll position.
            frag.listView.setSelection(0);
            break;

        case DIRECTION_P:
            frag.model.items.clear();
            frag.model.items.addAll(model.items);
            break;

        case FOOTER:
            // FOOTER appends the new page after the loaded items and hides the list's footer view.
            frag.model.items.addAll(model.items);
            frag.listView.hideFooterView();
            break;
        }

        frag.adapter.notifyDataSetChanged();
        // The empty view's text is set each time a load leaves the list empty.
        if (frag.model.items.isEmpty()) {
            frag.emptyView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) frag.emptyView.findViewById(R.id.emptyBodyText);
            textView.setText(R.string.news_list_fragment_apply_loaded_data);
        } else {
            frag.emptyView.setVisibility(View.GONE);
        }

        // A successful load hides any error view that handleLoadError showed earlier.
        frag.dispatchVisibility(false);
    }

    public static boolean handleLoadError(NewsListFragment frag, Exception e) {
        // The error view replaces the list only when nothing is listed yet; when items are already
        // shown it stays hidden and the caller gets false.
        boolean suggestBackKey = frag.adapter == null || frag.adapter.isEmpty();
        if (suggestBackKey) {
            ErrorViewHelper.setErrorViewWithButton(frag.errorView, ExceptionHelper.getMessage(e),
                    R.string.retry, new NewsListClickListener(frag));
            frag.dispatchVisibility(true);
        }
        return suggestBackKey;
    }

    public static SwipeRefreshLayoutRe getSwipeRefresh(NewsListFragment frag) {
        return frag.swipeRefresh;
    }

}
