package com.linecorp.lineec.android.helper;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.whole.HomeFragment;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.home.HomeModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

/**
 * Home requests (GET_HOME, GET_HOME_BANNERS). The home is marked dirty when the account changes
 * (log in, log out) so that the next visit loads it again instead of only its banners.
 */
public class HomeRequestHelper {

    /**
     * Rows of goods that a category card of the home shows.
     */
    private static final int GOODS_ROWS_PER_CATEGORY = 2;

    private static boolean dirty = false;

    private HomeRequestHelper() {
    }

    public static void setDirty(boolean isDirty) {
        dirty = isDirty;
    }

    public static void requestHome(HomeFragment fragment, SimpleOnApiResultListener listener) {
        dirty = false;
        int itemsPerCategory = GOODS_ROWS_PER_CATEGORY * fragment.getResources().getInteger(R.integer.card_column_count);
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.GET_HOME).setFragment(fragment).setQuery(itemsPerCategory).create(),
                listener);
    }

    /**
     * Loads the whole home when it is dirty or none is held yet, and returns whether it did.
     */
    public static boolean requestHomeIfNeeded(HomeFragment fragment, SimpleOnApiResultListener listener, HomeModel homeModel) {
        if (dirty || homeModel == null || homeModel.isEmpty()) {
            requestHome(fragment, listener);
            return true;
        }
        return false;
    }

    public static void requestHomeBanner(HomeFragment fragment, SimpleOnApiResultListener listener) {
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.GET_HOME_BANNERS).setFragment(fragment).create(),
                listener);
    }
}
