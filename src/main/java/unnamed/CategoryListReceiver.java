/*
 * Reloads the category list fragment whenever a broadcast it is registered for arrives; the
 * intent's contents are ignored, so any delivered broadcast triggers a full reload.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.app.fragment.category.CategoryListFragment;

public final class CategoryListReceiver
  extends BroadcastReceiver
{
  final CategoryListFragment fragment;
  
  public CategoryListReceiver(CategoryListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    CategoryListFragment.reload(this.fragment);
  }
}
