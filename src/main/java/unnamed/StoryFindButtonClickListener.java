/*
 * Handles the find button on the followed stories screen. It logs the click, then finds the
 * fragment in R.id.body_fragment of the activity's support fragment manager. There it selects the
 * category tab.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.follow.FollowShopStoryFragment;
import com.linecorp.lineec.android.app.fragment.whole.WholeTabsNestedFragment;
import com.linecorp.lineec.android.app.fragment.whole.WholeTabsNestedFragment$TabType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class StoryFindButtonClickListener implements View.OnClickListener
{
    final FollowShopStoryFragment fragment;

    public StoryFindButtonClickListener(FollowShopStoryFragment fssf) {
        fragment = fssf;
    }

    @Override
    public final void onClick(final View view) {
        // The fragment found is cast to WholeTabsNestedFragment, and the tab index is CATEGORY's
        // ordinal, so the tab bar's order must match the enum order.
        ClickLogger.click("followingstoriestab", "common", "findbtn", false);
        ((WholeTabsNestedFragment)this.fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.body_fragment)).getTabBarController().setSelected(WholeTabsNestedFragment$TabType.CATEGORY.ordinal());
    }
}
