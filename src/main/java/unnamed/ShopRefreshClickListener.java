/*
 * Reloads the category-filtered shop list when its refresh view is clicked, leaving all reload
 * work to the fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredShopListFragment;

public final class ShopRefreshClickListener implements View.OnClickListener
{
  final CategoryFilteredShopListFragment fragment;
  
  public ShopRefreshClickListener(CategoryFilteredShopListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View view)
  {
    CategoryFilteredShopListFragment.reload(this.fragment);
  }
}
