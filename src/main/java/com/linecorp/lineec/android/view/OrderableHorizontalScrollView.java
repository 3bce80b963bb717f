/*
 * A horizontal scroller whose single child is a FrameLayout stacking two horizontal LinearLayouts.
 * Callers add items to contentLayout through getLayout, while lineContainer, drawn beneath it,
 * holds thin bar images placed at item boundaries. resetLineViews rebuilds the bars from the
 * items' laid-out widths; showLine makes one bar visible and hides the rest, and hideLines hides
 * them all. setSelectionToBottom only sets a flag, and the next onLayout scrolls to the right end
 * and clears it.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;

import jp.quatenex.line.android.common.lib.util.Logger;

public class OrderableHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout contentLayout;
    private LinearLayout lineContainer;

    private FrameLayout wrapper;

    /**
     * Set by setSelectionToBottom and consumed in onLayout, once children have their sizes, so the
     * scroll sees the final content width.
     */
    private boolean pendingScroll = false;

    public OrderableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public OrderableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public OrderableHorizontalScrollView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        setHorizontalScrollBarEnabled(false);

        contentLayout = new LinearLayout(getContext());
        lineContainer = new LinearLayout(getContext());

        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        lineContainer.setGravity(Gravity.CENTER_VERTICAL);

        wrapper = new FrameLayout(getContext());
        // lineContainer is added first, so the FrameLayout draws contentLayout over it.
        wrapper.addView(lineContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        wrapper.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // A WRAP_CONTENT width lets the wrapper grow wider than the viewport, which is what gives
        // the view something to scroll.
        addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getLayout() {
        return contentLayout;
    }

    /**
     * Returns null for an index at or past the item count.
     */
    public View getGrandChildAt(int index) {
        if (contentLayout == null || contentLayout.getChildCount() <= index) {
            return null;
        }

        return contentLayout.getChildAt(index);
    }

    public int getGrandChildCount() {
        return (contentLayout == null) ? 0 : contentLayout.getChildCount();
    }

    public void setSelectionToBottom() {
        pendingScroll = true;
    }

    public void resetPendingScroll() {
        pendingScroll = false;
    }

    public boolean hasPendingScroll() {
        return pendingScroll;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (pendingScroll) {
            // Runs after super.onLayout so the new content width is already known; FOCUS_RIGHT
            // scrolls to the end.
            fullScroll(View.FOCUS_RIGHT);

            pendingScroll = false;
        }
    }

    public void clearLines() {
        // removeViewsInLayout does not request a new layout or redraw by itself, so invalidate is
        // called to repaint.
        lineContainer.removeViewsInLayout(0, lineContainer.getChildCount());
        lineContainer.invalidate();
    }

    /**
     * Bar 0 sits before the first item and bar i sits after item i-1, so showLine(2) shows the bar
     * after the second item. An index outside 0 to the bar count minus one hides every bar.
     */
    public void showLine(int index) {
        for (int i = 0; i < lineContainer.getChildCount(); ++i) {
            lineContainer.getChildAt(i).setVisibility((i == index) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void hideLines() {
        for (int i = 0; i < lineContainer.getChildCount(); ++i) {
            View childView = lineContainer.getChildAt(i);
            if (childView == contentLayout) continue;
            
            childView.setVisibility(View.INVISIBLE);
        }

        lineContainer.invalidate();
    }

    public void resetLineViews() {
        clearLines();

        // Item widths and contentLayout's height come from the last layout pass and are 0 before
        // one, so this must run after the items are laid out.
        int childCount = contentLayout.getChildCount();

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.33f, metrics);

        if (childCount <= 0) {
            Logger.w("updateLineViews() : no child");
        } else {
            int lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.33f, metrics);
            int lineHeight = contentLayout.getHeight();

            // Bar 0 goes before the first item and one more bar follows each item, giving count +
            // 1 bars. Each starts INVISIBLE and is tagged with its index.
            ImageView lineView = createLineView(Integer.valueOf(0));
            ViewGroup.LayoutParams lineParams = createLineParams(true, lineWidth, lineHeight, marginTop);
            lineContainer.addView(lineView, lineParams);

            for (int i = 0; i < childCount; ++i) {
                View childView = contentLayout.getChildAt(i);

                lineView = createLineView(Integer.valueOf(i + 1));

                // The item's width feeds the bar's left margin, so bar spacing follows item
                // widths.
                lineParams = createLineParams(false, lineWidth, lineHeight, childView.getWidth());

                lineContainer.addView(lineView, lineParams);
            }
        }
    }

    /**
     * FIT_XY stretches the section-bar drawable to the bar's full width and height.
     */
    private ImageView createLineView(Object tag) {
        ImageView lineView = new ImageView(getContext());

        lineView.setScaleType(ImageView.ScaleType.FIT_XY);
        lineView.setImageResource(R.drawable.drawer_line_section_bar);
        lineView.setTag(tag);
        lineView.setVisibility(View.INVISIBLE);

        return lineView;
    }

    /**
     * Converts dip margins to pixels and returns a LinearLayout margin that places each bar
     * relative to the previous one. At density 3, lineWidth is (int) 9.99 = 9 and marginLeftFirst
     * is 39. Bar 0 then gets 39 - 13 = 26 px, and a bar after a 100 px item gets 12 + 100 - 9 =
     * 103 px.
     */
    private ViewGroup.LayoutParams createLineParams(boolean first, int lineWidth, int lineHeight, int marginLeftInFirst) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        int marginLeftFirst = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.3f, metrics);
        int marginLeftOther = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, metrics);

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);

        int marginLeft;

        if (first) {
            // Integer math: a lineWidth of 9 gives 9 * 3 / 2 = 13.
            marginLeft = marginLeftFirst - (lineWidth * 3 / 2);
        } else {
            // The margin counts from the previous bar's right edge, so subtracting lineWidth makes
            // each bar start marginLeftOther plus the item width after the previous bar's start.
            marginLeft = marginLeftOther + marginLeftInFirst - lineWidth;
        }

        lineParams.setMargins(marginLeft, 0, 0, 0);

        return lineParams;
    }
}
