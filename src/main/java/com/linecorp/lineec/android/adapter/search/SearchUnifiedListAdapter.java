package com.linecorp.lineec.android.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.GoodsListAdapter;
import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment$OnItemClickListener;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.search.SearchUnifiedModel;

import unnamed.SearchUnifiedItemsViewAllClickListener;
import unnamed.SearchUnifiedShopClickListener;
import unnamed.SearchUnifiedShopsViewAllClickListener;
import unnamed.SearchUnifiedTileClickListener;

/**
 * The "all" tab of the search results in one list: a shops section (a header with the total and
 * view-all, then the first shops), one row per shop with its matching goods, and an items section
 * (a header, then the goods grid). Each part is drawn by its own adapter over the shared model.
 */
public class SearchUnifiedListAdapter extends BaseAdapter {

    private static final int TYPE_SHOP_HEADER = 0;
    private static final int TYPE_SHOP = 1;
    private static final int TYPE_SHOP_WITH_ITEMS = 2;
    private static final int TYPE_ITEM_HEADER = 3;
    private static final int TYPE_ITEMS = 4;

    /** Shops shown in the shops section; the rest are behind view-all. */
    private static final int MAX_SHOP_COUNT = 3;

    private final Context context;
    private final LecThumbImageDrawableFactory imageFactory;
    private SearchUnifiedModel model;
    private SearchUnifiedListFragment$OnItemClickListener resultClickListener;

    private SearchUnifiedShopListAdapter shopAdapter;
    private SearchUnifiedClusteredGoodsListAdapter clusteredAdapter;
    private GoodsListAdapter itemsAdapter;

    public SearchUnifiedListAdapter(Context context, LecThumbImageDrawableFactory imageFactory) {
        this.context = context;
        this.imageFactory = imageFactory;
    }

    public static SearchUnifiedListFragment$OnItemClickListener getResultClickListener(SearchUnifiedListAdapter adapter) {
        return adapter.resultClickListener;
    }

    public void setOnItemClickListener(SearchUnifiedListFragment$OnItemClickListener listener) {
        this.resultClickListener = listener;
    }

    /**
     * The model is kept, not copied: the fragment changes it in place and calls
     * notifyDataSetChanged.
     */
    public void setItems(SearchUnifiedModel model) {
        this.model = model;
        shopAdapter = new SearchUnifiedShopListAdapter(model.shops, imageFactory, new SearchUnifiedShopClickListener(this));
        clusteredAdapter = new SearchUnifiedClusteredGoodsListAdapter(context, model.items.itemsGroupByShop, imageFactory, resultClickListener);
        itemsAdapter = new GoodsListAdapter(imageFactory);
        itemsAdapter.setItems(model.items.items);
        itemsAdapter.setOnTileItemClickListener(new SearchUnifiedTileClickListener(this));
    }

    private int getShopRowCount() {
        return model == null ? 0 : Math.min(model.shops.items.size(), MAX_SHOP_COUNT);
    }

    private int getShopSectionCount() {
        int shops = getShopRowCount();
        return shops == 0 ? 0 : shops + 1;
    }

    private int getClusterCount() {
        return model == null ? 0 : model.items.itemsGroupByShop.size();
    }

    private int getItemSectionCount() {
        return model == null || model.items.items.isEmpty() ? 0 : itemsAdapter.getCount() + 1;
    }

    @Override
    public int getCount() {
        return getShopSectionCount() + getClusterCount() + getItemSectionCount();
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        int shopSection = getShopSectionCount();
        if (position < shopSection) {
            return position == 0 ? TYPE_SHOP_HEADER : TYPE_SHOP;
        }
        position -= shopSection;
        if (position < getClusterCount()) {
            return TYPE_SHOP_WITH_ITEMS;
        }
        position -= getClusterCount();
        return position == 0 ? TYPE_ITEM_HEADER : TYPE_ITEMS;
    }

    /** The position inside the part that draws the row. */
    private int getInnerPosition(int position) {
        int shopSection = getShopSectionCount();
        if (position < shopSection) {
            return position - 1;
        }
        position -= shopSection;
        if (position < getClusterCount()) {
            return position;
        }
        return position - getClusterCount() - 1;
    }

    @Override
    public Object getItem(int position) {
        switch (getItemViewType(position)) {
            case TYPE_SHOP:
                return model.shops.items.get(getInnerPosition(position));
            case TYPE_SHOP_WITH_ITEMS:
                return model.items.itemsGroupByShop.get(getInnerPosition(position));
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int inner = getInnerPosition(position);
        switch (getItemViewType(position)) {
            case TYPE_SHOP_HEADER:
                return getHeaderView(convertView, parent, R.string.search_unified_shops_title,
                        model.shops.totalCount, model.shops.hasMore, new SearchUnifiedShopsViewAllClickListener(this));
            case TYPE_SHOP:
                return shopAdapter.getView(inner, convertView, parent);
            case TYPE_SHOP_WITH_ITEMS:
                return clusteredAdapter.getView(inner, convertView, parent);
            case TYPE_ITEM_HEADER:
                return getHeaderView(convertView, parent, R.string.search_unified_items_title,
                        model.items.totalCount, model.items.hasMore, new SearchUnifiedItemsViewAllClickListener(this));
            default:
                return itemsAdapter.getView(inner, convertView, parent);
        }
    }

    private View getHeaderView(View convertView, ViewGroup parent, int titleId, int totalCount, boolean hasMore,
                               View.OnClickListener viewAllListener) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.search_unified_section_header, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.search_unified_section_title);
        title.setText(context.getString(titleId, totalCount));
        View viewAll = convertView.findViewById(R.id.search_unified_section_view_all);
        viewAll.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        viewAll.setOnClickListener(viewAllListener);
        return convertView;
    }
}
