/*
 * Shows the categories as an expandable list, grouped from the categories that HandshakeInfoHolder
 * holds. loadCategories refills the adapter on every start, on a swipe refresh and on reload. When
 * no categories are held it keeps the groups it already had, and it always stops the refresh
 * indicator. handshakeReceiver is registered for the handshake broadcast only while the fragment
 * is started. shuffleCategoryGroupList instead refills the current group list in place and only
 * notifies the adapter.
 */
package com.linecorp.lineec.android.app.fragment.category;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.category.CategoryListExpandableAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.view.LecExpObservableListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryListItemClickListener;
import unnamed.CategoryListReceiver;

public class CategoryListFragment extends BaseFragment implements
        ShopObservableCallbacks, SwipeRefreshLayoutRe.OnRefreshListener {

    //------------------------------
    // Constants
    //------------------------------
    public static final String TAG = CategoryListFragment.class.getSimpleName();

    //------------------------------
    // 画面要素
    //------------------------------
    private LecExpObservableListView listView;
    /**
     * Expandable adapter over categoryGroups, fed both by loadCategories and by
     * shuffleCategoryGroupList.
     */
    private CategoryListExpandableAdapter adapter;
    private SwipeRefreshLayoutRe refreshLayout;
    
    private LecThumbImageDrawableFactory thumbFactory;
	private LecImageDrawableFactory imageFactory;

    /**
     * Replaced by a new list in loadCategories but filled in place by shuffleCategoryGroupList.
     */
    private List<CategoryGroupModel> categoryGroups;

    public static void reload(CategoryListFragment fragment) {
        fragment.loadCategories();
    }

    //------------------------------
    // ライフサイクル関係
    //------------------------------

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_category_list, null);

        listView = (LecExpObservableListView) layout.findViewById(R.id.category_list_view);
        refreshLayout = (SwipeRefreshLayoutRe) layout.findViewById(R.id.category_list_layout);

        int headerHeight = getResources().getDimensionPixelSize(R.dimen.category_main_headerheight);
        SwipeRefreshHelper.setup(refreshLayout, headerHeight, this);

        this.thumbFactory = new LecThumbImageDrawableFactory(getActivity());
        this.imageFactory = new LecImageDrawableFactory(getActivity());

        this.manageDrawableFactory(thumbFactory);
        this.manageDrawableFactory(imageFactory);

		// Starts empty so the adapter has a list before any categories arrive.
		this.categoryGroups = new ArrayList<CategoryGroupModel>();

        // The list is framed by a spacer header, a 48 dp blank header and a spacer footer, all
        // added before setAdapter.
        listView.addHeaderView(View.inflate(getActivity(), R.layout.common_bullet_double_margin, null));

        LinearLayout header = new LinearLayout(getActivity());
        header.setLayoutParams(new AbsListView.LayoutParams(
                0,
                ImageUtils.dipsToPixels(48.0f)
        ));
        listView.addHeaderView(header);

        listView.addFooterView(View.inflate(getActivity(), R.layout.common_bullet_double_margin, null));

        adapter = new CategoryListExpandableAdapter(getActivity(), categoryGroups, thumbFactory, imageFactory);
        adapter.setOnChildItemClickListener(new CategoryListItemClickListener(this));

        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        // The list itself draws no group indicator and no dividers.
        listView.setGroupIndicator(null);
        listView.setDivider(null);

        return layout;
    }

    /**
     * No arguments or state are kept, because the list is rebuilt from HandshakeInfoHolder on each
     * start.
     */
    @Override
    protected void restoreParam(Bundle param) {}

    @Override
    protected void saveInstanceState(Bundle outState) {}

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {}

    @Override
    public void onStart() {
        super.onStart();

        loadCategories();

        /* ハンドシェイク通信に成功 */
        LecBroadcastManager.registerReceiver(handshakeReceiver, new IntentFilter("com.linecorp.lineec.android.handshaked"));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering here balances the registration in onStart, so the receiver is active only
        // while the fragment is started.
        LecBroadcastManager.unregisterReceiver(handshakeReceiver);
    }

    @Override
    public void restore() {
        super.restore();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //------------------------------
    // カテゴリー・グループ取得関係
    //------------------------------
	
    private final BroadcastReceiver handshakeReceiver = new CategoryListReceiver(this);

    private void loadCategories() {

        List<CategoryModel> allCategories = HandshakeInfoHolder.getCategories();
        // Null or empty categories leave categoryGroups as it was, so the adapter keeps the groups
        // it last had. Grouping here passes false.
        if (allCategories != null && !allCategories.isEmpty()) {
            // カテゴリーをグループ化する。
            this.categoryGroups  = HandshakeInfoHolder.getCategoryGroupListWithShuffledDisplayCategories(false);
        }

        // The field may have just been replaced by a new list, so the adapter is given it again
        // before being notified.
        adapter.setCategoryGroupList(categoryGroups);
        adapter.notifyDataSetChanged();

        // スワイプリフレッシュを止める
        refreshLayout.setRefreshing(false);
    }

    //------------------------------
    // Implements
    //------------------------------

    //RefreshListener
    @Override
	public void onRefresh() {
        loadCategories();
	}

	//ShopObservableCallbacks
	@Override
	public Scrollable getScrollable() {
		return listView;
	}

    //------------------------------
    // その他の補助関係
    //------------------------------

	public void shuffleCategoryGroupList() {

        // Fills the existing list in place instead of assigning a new one, and creates it only if
        // the view was never built. Grouping here passes true, where loadCategories passes false.
        if (this.categoryGroups == null) {
            this.categoryGroups = new ArrayList<CategoryGroupModel>();
		} else {
			this.categoryGroups.clear();
		}

        this.categoryGroups.addAll(HandshakeInfoHolder.getCategoryGroupListWithShuffledDisplayCategories(true));

		// adapter is null only before createView, so only then is the notification skipped.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
