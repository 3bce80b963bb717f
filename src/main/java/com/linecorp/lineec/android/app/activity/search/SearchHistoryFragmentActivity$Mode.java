/*
 * Entry points for both search screens, stored by ordinal, so order matters.
 */
package com.linecorp.lineec.android.app.activity.search;

public enum SearchHistoryFragmentActivity$Mode {
    FROM_MAIN,
    FROM_CATEGORY,
    FROM_SHOP,
    FROM_SHOP_SEARCH;
}
