/*
 * Flattens a favorites list and a following list into one sectioned list of `FollowShopViewModel`
 * rows. Each row's `FollowShopViewType` picks both its layout and its holder class. `getView`
 * creates a holder once per inflated view through `FollowShopHolder.newInstance`, keeps it in the
 * view tag, and calls `draw` with the row's model on every bind. Holders report taps to
 * `onClickHolderItem`, which logs shop clicks and forwards to the content listener.
 */
package com.linecorp.lineec.android.adapter.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.List;

public class FollowShopAdapter extends BaseAdapter implements FollowShopHolder$OnHolderItemClickListener {

    private List<FollowShopViewModel> viewModels;

    private FollowShopAdapter$OnContentClickListener contentClickListener;

    private LecImageDrawableFactory imageFactory;

    private LecThumbImageDrawableFactory thumbImageFactory;

    public FollowShopAdapter(ShopListModel favoriteModel, ShopListModel followingModel,
                             LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory,
                             FollowShopAdapter$OnContentClickListener contentListener) {
        this.imageFactory = imageFactory;
        this.thumbImageFactory = thumbImageFactory;
        this.viewModels = new ArrayList<>();
        this.contentClickListener = contentListener;
        // Rows are built here only when `followingModel` is non-null and non-empty. Otherwise the
        // adapter starts with zero rows until `setContent` is called.
        if (followingModel != null && !followingModel.isEmpty()) {
            setContent(favoriteModel, followingModel);
        }
    }

    @Override
    public int getCount() {
        return viewModels == null ? 0 : viewModels.size();
    }

    /**
     * Row order is: favorites title, favorite shops or one favorites-empty row, following title,
     * followed shops or one follow-empty row. For example, 2 favorites and 0 follows give 5 rows:
     * title, item, item, title, empty. Both models must be non-null. The method does not notify
     * the list, so callers must call `notifyDataSetChanged()` afterwards.
     */
    public void setContent(ShopListModel favoriteModel, ShopListModel followingModel) {
        viewModels.clear();
        // Title and empty rows carry the whole list model, while item rows carry a single
        // `ShopModel`.
        viewModels.add(new FollowShopViewModel(favoriteModel, FollowShopViewType.FAVORITE_TITLE)); // 즐겨찾기 스토어 타이틀
        if (favoriteModel.items != null && favoriteModel.items.size() > 0) {
            for (ShopModel shop : favoriteModel.items) {
                viewModels.add(new FollowShopViewModel(shop, FollowShopViewType.FAVORITE_ITEM));
            }
        } else {
            viewModels.add(new FollowShopViewModel(favoriteModel, FollowShopViewType.FAVORITE_EMPTY));
        }
        viewModels.add(new FollowShopViewModel(followingModel, FollowShopViewType.FOLLOWING_TITLE));
        if (followingModel.items != null && followingModel.items.size() > 0) {
            for (ShopModel shop : followingModel.items) {
                viewModels.add(new FollowShopViewModel(shop, FollowShopViewType.FOLLOWING_ITEM));
            }
        } else {
            viewModels.add(new FollowShopViewModel(followingModel, FollowShopViewType.FOLLOW_EMPTY));
        }
    }

    @Override
    public Object getItem(int position) {
        return viewModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        FollowShopViewModel viewModel = (FollowShopViewModel) getItem(position);
        // The enum ordinal doubles as the view type id. It always falls in `0` to
        // `getViewTypeCount() - 1`, because that count is `values().length`.
        return viewModel.viewType.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return FollowShopViewType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Turns the ordinal back into the enum constant, which is needed here for the layout id
        // and the holder choice.
        FollowShopViewType viewType = FollowShopViewType.values()[getItemViewType(position)];
        FollowShopViewModel viewModel = (FollowShopViewModel) getItem(position);
        Context context = parent.getContext();

        // `ListView` only recycles a view into a position of the same view type. So a non-null
        // `convertView` already carries a holder of the matching subclass in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, viewType.getItemLayoutId(), null);
            FollowShopHolder holder = FollowShopHolder.newInstance(viewType, convertView, this);
            convertView.setTag(holder);
        }
        ((FollowShopHolder) convertView.getTag()).draw(viewModel.model, imageFactory, thumbImageFactory);
        return convertView;
    }

    /**
     * Returns the index of the first row of that type, or -1 when no row has it, for example
     * before any content is set.
     */
    public int getFirstPositionOf(FollowShopViewType type) {
        int position = -1;
        for (int i = 0; i < viewModels.size(); i++) {
            if (viewModels.get(i).viewType == type) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void onClickHolderItem(View view, FollowShopViewType viewType, Object data) {
        if (contentClickListener != null) {
            if (viewType == FollowShopViewType.FAVORITE_ITEM) {
                ClickLogger.click("followingshopstab", "common", "afavoriteshop", false);
                contentClickListener.onClickContent((ShopModel) data);
            } else if (viewType == FollowShopViewType.FOLLOWING_ITEM) {
                ClickLogger.click("followingshopstab", "common", "ashop", false);
                contentClickListener.onClickContent((ShopModel) data);
            } else if (viewType == FollowShopViewType.FOLLOWING_TITLE) {
                contentClickListener.onClickSortCategory(view, (String) data);
            }
        }
    }
}
