/*
 * Closes the screen holding a goods-list fragment when its close view is clicked, by finishing the
 * host activity rather than only the fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredGoodsListFragment;

public final class CategoryGoodsCloseListener implements View.OnClickListener {
	final CategoryFilteredGoodsListFragment fragment;
	
	public CategoryGoodsCloseListener(CategoryFilteredGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View view)
    {
      this.fragment.getActivity().finish();
    }
}
