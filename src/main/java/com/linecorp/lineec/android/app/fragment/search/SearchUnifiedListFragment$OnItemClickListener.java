/*
 * Defines the callbacks that the unified search list raises for user actions: single and double
 * clicks on goods, a click on a shop or on searching within a shop, liking goods, and view-all,
 * which carries a withSearch flag.
 */
package com.linecorp.lineec.android.app.fragment.search;

import android.view.View;

import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.search.ShopWithItemListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public interface SearchUnifiedListFragment$OnItemClickListener {
        void onClickGoods(final View v, final GoodsModel model);
        void onClickShop(final ShopModel shop);
        void onClickSearchInShop(final ShopWithItemListModel model);
        void onDoubleClickGoods(final View v, final GoodsModel model);
        void onClickLike(final GoodsModel model);
        void onClickViewAll(final boolean withSearch);

    }
