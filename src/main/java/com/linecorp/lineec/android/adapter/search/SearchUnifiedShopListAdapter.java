/*
 * Specializes ShopListAdapter for unified search by supplying the new_shop_list_item layout. Both
 * constructors pass their arguments straight to the matching superclass constructors, one with a
 * large-image factory and one without.
 */
package com.linecorp.lineec.android.adapter.search;

import com.linecorp.lineec.android.adapter.category.ShopListAdapter$OnShopClickListener;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.category.ShopListAdapter;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;

public class SearchUnifiedShopListAdapter extends ShopListAdapter {
    public SearchUnifiedShopListAdapter(ShopListModel shops, LecImageDrawableFactory largeImageFactory, LecThumbImageDrawableFactory thumbImageFactory, ShopListAdapter$OnShopClickListener onShopClickListener) {
        super(shops, largeImageFactory, thumbImageFactory, onShopClickListener);
    }

    public SearchUnifiedShopListAdapter(ShopListModel shops, LecThumbImageDrawableFactory thumbImageFactory, ShopListAdapter$OnShopClickListener onShopClickListener) {
        super(shops, thumbImageFactory, onShopClickListener);
    }

    /**
     * The only override here; everything else is inherited from ShopListAdapter.
     */
    @Override
    public int getLayoutId() {
        return R.layout.new_shop_list_item;
    }

}
