/*
 * Ties each search tab to the tag and fragment class that SearchFragment.buildTabs adds.
 * SearchFragment also uses a constant's ordinal as its tab position, so the declaration order must
 * follow tabs 0 to 2.
 */
package com.linecorp.lineec.android.app.fragment.search;

import android.support.v4.app.Fragment;

public enum SearchFragment$TabType {
        UNIIFIED(SearchUnifiedListFragment.TAG, SearchUnifiedListFragment.class),
        GOODS(SearchCategoryFilteredGoodsListFragment.TAG, SearchCategoryFilteredGoodsListFragment.class),
        SHOP(SearchCategoryFilteredShopListFragment.TAG, SearchCategoryFilteredShopListFragment.class);

        public String tag;
        public Class<? extends Fragment> klass;

        private SearchFragment$TabType(String tag, Class<? extends Fragment> klass) {
            this.tag = tag;
            this.klass = klass;
        }
    }
