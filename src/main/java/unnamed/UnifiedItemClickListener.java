/*
 * Routes taps from the unified search list. A shop opens through SplashActivity's seller check,
 * and a goods item opens its goods detail activity. Like taps and double taps toggle the pick
 * state, view-all switches the search activity's tab, and search-in-shop starts a shop-scoped
 * search with the fragment's keyword. Every handler needs the fragment's activity to be non-null.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.search.SearchFragmentActivity;
import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment;
import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment$OnItemClickListener;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.search.ShopWithItemListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;

public final class UnifiedItemClickListener implements SearchUnifiedListFragment$OnItemClickListener {
    final SearchUnifiedListFragment fragment;

    private UnifiedItemClickListener(SearchUnifiedListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    public UnifiedItemClickListener(SearchUnifiedListFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void onClickShop(ShopModel shop) {
        SplashActivity.launchShopWithCheckSeller(this.fragment.getActivity(), shop);
    }

    @Override
    public final void onClickGoods(View v, GoodsModel g) {
        this.fragment.getActivity().startActivity(GoodsEndFragmentActivity.createIntent(this.fragment.getActivity(), g));
    }

    @Override
    public final void onClickLike(GoodsModel g) {
        // Requests the opposite of the goods' current picked flag; this method does not change the
        // flag itself.
        this.fragment.requestPick(g, !g.picked);
    }

    @Override
    public final void onClickViewAll(boolean isGoods) {
        // Goods results select tab 2 and shop results tab 1. The cast requires the fragment's
        // activity to be a SearchFragmentActivity, otherwise a ClassCastException is thrown.
        if (isGoods) {
            ((SearchFragmentActivity) this.fragment.getActivity()).selectTab(2);
        } else {
            ((SearchFragmentActivity) this.fragment.getActivity()).selectTab(1);
        }
    }

    @Override
    public final void onDoubleClickGoods(View v, GoodsModel g) {
        // A double tap toggles the pick exactly as a like tap does.
        this.fragment.requestPick(g, !g.picked);
    }

    @Override
    public final void onClickSearchInShop(ShopWithItemListModel shopWithItemListModel) {
        try {
            this.fragment.getActivity().startActivity(SearchFragmentActivity.createIntentForSearchInShop(this.fragment.getActivity(), shopWithItemListModel,
                    SearchUnifiedListFragment.getKeyword(this.fragment)));
        } catch (InvalidParameterCheckedException e) {
            // If the intent cannot be built, the failure is only logged as a warning and no
            // activity starts.
            SearchUnifiedListFragment.getLogger().w(e);
        }
    }
}
