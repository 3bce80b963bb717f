/*
 * An ObservableListView that records each header view passed to the three-argument addHeaderView;
 * ListView's one-argument form delegates to it. getHeaderViewsHeight sums the recorded headers'
 * heights.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.ArrayList;
import java.util.List;

public class LecObservableListView extends ObservableListView {

    private List<View> headerViews = new ArrayList<>();

    public LecObservableListView(Context context) {
        super(context);
    }

    public LecObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LecObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        this.headerViews.add(v);
    }

    /**
     * For example, one header with a height of 100 and one WRAP_CONTENT header measured at 40 give
     * 140; a header not yet measured adds 0.
     */
    public int getHeaderViewsHeight() {
        int height = 0;
        for(View headerView : headerViews) {
            // Sums the declared heights. WRAP_CONTENT (-2) and MATCH_PARENT (-1) add the measured
            // height instead, and a header without params adds nothing.
            height = (null != headerView.getLayoutParams() ? (headerView.getLayoutParams().height >= 0 ? headerView.getLayoutParams().height : headerView.getMeasuredHeight()) + height : height);
        }
        return height;
    }
}
