/*
 * Lets the user pick a goods category from an expandable list of category groups, topped by a
 * header of recently used categories. The recent ids are read from shared preferences as a
 * comma-separated string. dispatchVisibility turns them into rows, drops ids with no matching
 * category and saves the pruned list back. Group data comes from HandshakeInfoHolder on start and
 * on pull-to-refresh, and a broadcast receiver is registered only between onStart and onStop. The
 * chosen category is kept in selectedCategory and returned to the calling activity under the
 * "category" extra when the next menu item is pressed; the home item cancels.
 */
package com.linecorp.lineec.android.app.fragment.goods;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.goods.GoodsRegisterCategoryListExpandableAdapter;
import com.linecorp.lineec.android.adapter.goods.GoodsRegisterCategoryListExpandableAdapter$CategoryChildViewHolder;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.Arrays;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

import unnamed.GoodsRegisterCategoryItemClickListener;
import unnamed.GoodsRegisterCategoryReceiver;
import unnamed.GoodsRegisterRecentCategoryClickListener;

public class GoodsRegisterCategoryListFragment extends BaseFragment implements OnRefreshListener {
    public static final String TAG = GoodsRegisterCategoryListFragment.class.getSimpleName();

    private LecThumbImageDrawableFactory thumbImageFactory;
    private GoodsRegisterCategoryListExpandableAdapter categoryAdapter;
    private CategoryModel selectedCategory;
    private View selectedView = null;
    private ArrayList<CategoryGroupModel> categoryGroups;
    private SwipeRefreshLayoutRe refreshLayout;
    private ExpandableListView listView;
    private LinearLayout headerView;
    private LayoutInflater layoutInflater;

    private LinearLayout recentHeaderLayout;
    private LinearLayout recentCategoryContainer;
    ArrayList<String> recentCategoryIds;

    /**
     * Registered in onStart and unregistered in onStop, so it only gets the handshake broadcast
     * while the fragment is started.
     */
    private final BroadcastReceiver handshakeReceiver = new GoodsRegisterCategoryReceiver(this);

    /**
     * These static accessors expose the private selection, adapter and reload steps to code
     * outside the class that holds a fragment reference. The setters return the value they assign.
     */
    public static View setSelectedView(GoodsRegisterCategoryListFragment fragment, View view) {
        fragment.selectedView = view;
        return view;
    }

    public static CategoryModel setSelectedCategory(GoodsRegisterCategoryListFragment fragment, CategoryModel category) {
        fragment.selectedCategory = category;
        return category;
    }

    public static void refreshCategoryGroups(GoodsRegisterCategoryListFragment fragment) {
        fragment.reloadCategoryGroups();
    }

    public static GoodsRegisterCategoryListExpandableAdapter getCategoryAdapter(GoodsRegisterCategoryListFragment fragment) {
        return fragment.categoryAdapter;
    }

    public static View getSelectedView(GoodsRegisterCategoryListFragment fragment) {
        return fragment.selectedView;
    }

    public static CategoryModel getSelectedCategory(GoodsRegisterCategoryListFragment fragment) {
        return fragment.selectedCategory;
    }

    /**
     * Passes false, so the recent rows are rebuilt with none marked selected and selectedView is
     * left as it was.
     */
    public static void refreshRecentCategories(GoodsRegisterCategoryListFragment fragment) {
        fragment.dispatchVisibility(false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params are not applied from a
        // container.
        View root = inflater.inflate(R.layout.goods_register_category_list_fragment_create_view_2, null);
        layoutInflater = inflater;

        refreshLayout = (SwipeRefreshLayoutRe) root.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshHelper.setup(refreshLayout, this);

        listView = (ExpandableListView) root.findViewById(R.id.expandableListView);

        // The recent-categories header is added before the adapter is attached below. It is the
        // first header, ahead of the spacer header.
        headerView = (LinearLayout) inflater.inflate(R.layout.goods_register_category_list_fragment_create_view_3, null);
        recentHeaderLayout = (LinearLayout) headerView.findViewById(R.id.recentTitleLayout);
        recentCategoryContainer = (LinearLayout) headerView.findViewById(R.id.recentCategoryContainer);

        listView.addHeaderView(headerView);

        thumbImageFactory = new LecThumbImageDrawableFactory(ApplicationKeeper.getApplication());
        manageDrawableFactory(thumbImageFactory);

        // An empty placeholder for the adapter; onStart replaces it through reloadCategoryGroups.
        categoryGroups = new ArrayList<CategoryGroupModel>();

        // A null or empty selection becomes an empty model, which the next button treats as no
        // selection, so later code can read selectedCategory without a null check.
        if (selectedCategory == null || selectedCategory.isEmpty()) {
            selectedCategory = new CategoryModel();
        }

        // A stored value such as "12,7,30" becomes the ids "12", "7" and "30". A blank value hides
        // the recent section and starts with an empty id list.
        String recentCategoryStr = SharedPrefUtils.open(SharedPrefKey.RECENT_CATEGORY).getString("recentCategory", "");

        if (StringUtils.isBlank(recentCategoryStr)) {// TODO recentCategoryId没有储存的情况
            hideRecentCategories();
            recentCategoryIds = new ArrayList<String>();
        } else {

            String[] split = recentCategoryStr.split(",");

            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList;
            // dispatchVisibility needs to remove ids from it.
            recentCategoryIds = new ArrayList<String>(Arrays.asList((split)));
        }

        // dispatch recent categories
        dispatchVisibility(true);

        // The same layout is added once as a second header and once as a footer around the group
        // list.
        listView.addHeaderView(View.inflate(getActivity(), R.layout.goods_register_category_list_fragment_create_view, null));
        listView.addFooterView(View.inflate(getActivity(), R.layout.goods_register_category_list_fragment_create_view, null));

        // The last argument is true only when dispatchVisibility did not mark a recent row as
        // selected, since that is the only place here that sets selectedView.
        categoryAdapter = new GoodsRegisterCategoryListExpandableAdapter(getActivity(), categoryGroups,
                selectedCategory, thumbImageFactory, selectedView == null);

        categoryAdapter.setOnChildItemClickListener(new GoodsRegisterCategoryItemClickListener(this));
        listView.setAdapter(categoryAdapter);
        listView.setFastScrollEnabled(true);
        listView.setGroupIndicator(null);
        listView.setDivider(null);

        return root;
    }

    @Override
    protected void restoreParam(Bundle savedData) {
        // The restored value may be null; createView replaces a null or empty category with an
        // empty model.
        selectedCategory = savedData.getParcelable("category");
    }

    @Override
    protected void saveInstanceState(Bundle savedState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on every start and relies on the adapter and refresh layout built in createView.
        reloadCategoryGroups();

        LecBroadcastManager.registerReceiver(handshakeReceiver, new IntentFilter(
                "com.linecorp.lineec.android.handshaked"));
    }

    @Override
    public void onStop() {
        super.onStop();

        LecBroadcastManager.unregisterReceiver(handshakeReceiver);
    }

    @Override
    public void restore() {

        // Groups are re-read only when none are loaded, but the adapter is always notified
        // afterwards.
        if (categoryGroups == null || categoryGroups.isEmpty()) {
            reloadCategoryGroups();
        }

        super.restore();

        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ActionBarHelper.registerFragmentMenu(this, R.menu.goods_register_category_list_fragment_on_create_options_menu, menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.nextBtn:
                // Only a non-empty selection is returned as RESULT_OK. Otherwise the activity
                // finishes with RESULT_CANCELED, the same as the home item.
                if (selectedCategory != null && !selectedCategory.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("category", (Parcelable) selectedCategory);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                } else {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                }
                getActivity().finish();
                break;
            default:
                break;
        }

        // Every item, handled or not, still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * For each stored id, scans HandshakeInfoHolder's categories for one with the same numeric id.
     * Each match inflates a row, tags its radio button with the category and a recent marker, and
     * adds the row to the container. A non-numeric stored id makes Long.valueOf throw. When
     * isVisible is true and the row matches the current selection, the row is marked selected and
     * becomes selectedView.
     */
    private void dispatchVisibility(boolean isVisible) {

        if (recentCategoryIds == null || recentCategoryIds.isEmpty()) {
            hideRecentCategories();
        } else {
            recentCategoryContainer.removeAllViews();// TODO 全部一次性渲染完不acceptable
            // Ids are removed from this copy rather than from recentCategoryIds, which is being
            // iterated. Whatever is left at the end had no matching category.
            ArrayList<String> deleteList = (ArrayList<String>) recentCategoryIds.clone();
            for (String recentID : recentCategoryIds) {
                for (CategoryModel category : HandshakeInfoHolder.getCategories()) {
                    // Stored "7" matches a category whose id is 7, and that id is then removed
                    // from the copy.
                    if (category.id == Long.valueOf(recentID)) {
                        deleteList.remove(recentID);

                        LinearLayout addCategory = (LinearLayout) layoutInflater.inflate(
                                R.layout.goods_register_category_list_fragment_dispatch_visibility, null);
                        GoodsRegisterCategoryListExpandableAdapter$CategoryChildViewHolder viewHolder = new GoodsRegisterCategoryListExpandableAdapter$CategoryChildViewHolder(addCategory);
                        View categoryLayout = viewHolder.childView;
                        View radioBtn = viewHolder.selectRadioButton;

                        radioBtn.setTag(R.string.goods_register_category_list_fragment_dispatch_visibility_2, category);
                        radioBtn.setTag(R.id.tag_for_recent_category, true);

                        // 已经有所选，并且刷新后相同时
                        if (isVisible && selectedCategory != null && !selectedCategory.isEmpty()
                                && category.id == selectedCategory.id) {

                            radioBtn.setSelected(true);
                            // The untagged slot holds the selected flag as a Boolean. The keyed
                            // slots hold the category and the recent-selection marker.
                            radioBtn.setTag(true); // flag:selected or not
                            radioBtn.setTag(R.id.is_highlighted, true);
                            selectedView = radioBtn;
                        } else {
                            radioBtn.setSelected(false);
                            radioBtn.setTag(false);
                        }

                        viewHolder.childName.setText(category.name);
                        recentCategoryContainer.addView(addCategory);

                        // 添加点击事件
                        categoryLayout.setOnClickListener(new GoodsRegisterRecentCategoryClickListener(this));
                        // Stops at the first matching category, so each stored id yields at most
                        // one row.
                        break;
                    }
                }
            }
            // 删除的id list 和
            if (deleteList != null && !deleteList.isEmpty()) {
                // With stored "12,7,30" and no category 7, the list becomes "12","30" and "12,30"
                // is saved back. Nothing is written when every id matched.
                for (String deleteRecentId : deleteList) {
                    recentCategoryIds.remove(deleteRecentId);
                }
                StringBuilder builder = new StringBuilder();

                // 重新储存recent idx
                for (String idx : recentCategoryIds) {
                    builder.append(idx).append(",");
                }

                // Drops the trailing comma, so "12,30," becomes "12,30". If every id was pruned,
                // the builder is empty and an empty string is stored.
                String string = builder.length() > 0
                        ? builder.toString().substring(0, builder.toString().length() - 1) : "";
                SharedPrefUtils.open(SharedPrefKey.RECENT_CATEGORY).putValue("recentCategory", string);
            }

        }
    }

    private void hideRecentCategories() {
        recentHeaderLayout.setVisibility(View.GONE);
        recentCategoryContainer.setVisibility(View.GONE);
    }

    /**
     * Replaces the list reference with the holder's list, which is cast to ArrayList, and hands it
     * to the adapter. It also stops the refresh spinner, which is why pull-to-refresh ends here.
     */
    private void reloadCategoryGroups() {
        categoryGroups = (ArrayList<CategoryGroupModel>) HandshakeInfoHolder.getCategoryGroupModelList();
        categoryAdapter.setCategoryGroupList(categoryGroups);
        categoryAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only re-reads the data cached in HandshakeInfoHolder; no request is made
        // here.
        reloadCategoryGroups();
    }
}
