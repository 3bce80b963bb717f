/*
 * Handles the find button on the followed-goods tab: it logs the click, then switches the
 * enclosing tab bar to the category tab.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.follow.FollowGoodsListFragment;
import com.linecorp.lineec.android.app.fragment.whole.WholeTabsNestedFragment;
import com.linecorp.lineec.android.app.fragment.whole.WholeTabsNestedFragment$TabType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class FollowGoodsFindClickListener implements View.OnClickListener
{
  final FollowGoodsListFragment fragment;
  
  public FollowGoodsFindClickListener(FollowGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View view)
  {
    // The tab bar belongs to the WholeTabsNestedFragment in the activity's body_fragment
    // container, which the cast expects to find; the tab is chosen by the CATEGORY constant's
    // ordinal, so the tab order must match the enum order.
    ClickLogger.click("followingitemstab", "common", "findbtn", false);
    ((WholeTabsNestedFragment)this.fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.body_fragment)).getTabBarController().setSelected(WholeTabsNestedFragment$TabType.CATEGORY.ordinal());
  }
}
