/*
 * Reacts to clicks in the category info area of the goods end screen: reporting the item, opening
 * another goods item, and browsing more items of a category. Each action goes through
 * GoodsEndFragment, through either its static helpers or its own startActivity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.category.CategoryFilteredFragmentActivity;
import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.controller.goods.GoodsEndCategoryInfoController;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;

public final class GoodsEndCategoryClickListener implements GoodsEndCategoryInfoController.OnCategoryInfoClickListener {
    final GoodsEndFragment fragment;

    public GoodsEndCategoryClickListener(GoodsEndFragment goodsEndFragment) {
        this.fragment = goodsEndFragment;
    }

    @Override
    public final void onClickReportItem() {
        GoodsEndFragment.startReport(this.fragment);
    }

    @Override
    public final void onClickGoods(View view, GoodsSimpleModel goodsSimpleModel) {
        // If no event listener is set, a click on another goods item is dropped; otherwise the
        // item is passed along with its own shop.
        if (GoodsEndFragment.getEventListener(this.fragment) != null) {
            GoodsEndFragment.getEventListener(this.fragment).onShowOtherGoodsRequested(this.fragment, goodsSimpleModel.shop, goodsSimpleModel);
        }
    }

    @Override
    public final void onClickViewMoreItemsInCategory(View view, CategoryModel categoryModel) {
        // Opens the category-filtered activity, built from the fragment's activity and the clicked
        // category.
        this.fragment.startActivity(CategoryFilteredFragmentActivity.createIntent(this.fragment.getActivity(), categoryModel));
    }
}
