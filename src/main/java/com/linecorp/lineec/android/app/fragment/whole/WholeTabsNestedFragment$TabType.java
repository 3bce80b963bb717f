/*
 * Pairs each tab of the whole-tabs pager with its fragment tag and class. WholeTabsNestedFragment
 * reads ordinals as pager positions and matches created fragments by class. The constant order
 * must therefore follow the order in which tabs are added: home, category, then the three follow
 * tabs.
 */
package com.linecorp.lineec.android.app.fragment.whole;

import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.fragment.category.CategoryListFragment;
import com.linecorp.lineec.android.app.fragment.follow.FollowGoodsListFragment;
import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment;
import com.linecorp.lineec.android.app.fragment.follow.FollowShopStoryFragment;

public enum WholeTabsNestedFragment$TabType {
    HOME(HomeFragment.TAG, HomeFragment.class),
    CATEGORY(CategoryListFragment.TAG, CategoryListFragment.class),
    FOLLOWITEM(FollowGoodsListFragment.TAG, FollowGoodsListFragment.class),
    FOLLOWSTORY(FollowShopStoryFragment.TAG, FollowShopStoryFragment.class),
    FOLLOWSHOP(FollowShopListFragment.TAG, FollowShopListFragment.class);
    
    public String tag;
    public Class<? extends Fragment> klass;
    WholeTabsNestedFragment$TabType(String tag, Class<? extends Fragment> klass) {
        this.tag = tag;
        this.klass = klass;
    }
}
