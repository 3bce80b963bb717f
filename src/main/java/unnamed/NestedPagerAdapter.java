/*
 * Supplies the pages of a PagerNestedFragment's view pager. The page count and page contents come
 * from the fragment's tabList, and each page is a new fragment instantiated by class name with the
 * tab's arguments. The titles come from a fixed array of five string resources loaded once in the
 * constructor.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.PagerNestedFragment$TabInPager;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.PagerNestedFragment;
import com.linecorp.lineec.android.util.LecLog;

public final class NestedPagerAdapter extends FragmentPagerAdapter {

    final PagerNestedFragment fragment;

    String[] titles;

    public NestedPagerAdapter(PagerNestedFragment fragment, FragmentManager fm) {
        super(fm);

        this.fragment = fragment;

        Resources r = fragment.getResources();

        // Titles are indexed by position separately from tabList. Their order must therefore match
        // the tab order, and tabList must hold at most five entries, or getPageTitle throws
        // ArrayIndexOutOfBoundsException.
        titles = new String[] {
                r.getString(R.string.nested_pager_adapter_4),
                r.getString(R.string.goods_register_category_list_fragment_dispatch_visibility_2),
                r.getString(R.string.nested_pager_adapter),
                r.getString(R.string.nested_pager_adapter_3),
                r.getString(R.string.nested_pager_adapter_2)
        };
    }

    @Override
    public Fragment getItem(int position) {
        PagerNestedFragment$TabInPager tabInPager = fragment.tabList.get(position);

        String className = tabInPager.fragmentClass.getName();
        // FragmentPagerAdapter calls getItem only when no fragment is yet attached for that
        // position, so a new instance is built here on each call.
        Fragment f = Fragment.instantiate(fragment.getActivity(), className, tabInPager.arguments);

        LecLog.d("PagerNestedFragment.initViewPager.getItem({0})", position);

        return f;
    }

    @Override
    public int getCount() {
        return fragment.tabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
