package com.linecorp.lineec.android.helper;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;

/**
 * Sets up a pull-to-refresh layout of a list screen: its listener, colours and, under a header or
 * tab strip, the offset at which the spinner shows.
 */
public class SwipeRefreshHelper {

    public static void setup(SwipeRefreshLayoutRe layout, SwipeRefreshLayoutRe.OnRefreshListener listener) {
        layout.setOnRefreshListener(listener);
        layout.setColorSchemeResources(R.color.lec_theme_color);
    }

    public static void setup(SwipeRefreshLayoutRe layout, int offset, SwipeRefreshLayoutRe.OnRefreshListener listener) {
        setup(layout, listener);
        int distance = (int) (64 * layout.getResources().getDisplayMetrics().density);
        layout.setProgressViewOffset(false, offset, offset + distance);
    }
}
