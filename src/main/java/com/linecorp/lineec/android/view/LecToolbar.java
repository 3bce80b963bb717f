/*
 * A Toolbar that sends its title text, text appearance and colour to a child TextView with id
 * toolbar_title when the layout has one, and otherwise falls back to the standard Toolbar title.
 * Each override calls getTitleView first, which looks the child up lazily and caches it once
 * found.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

public class LecToolbar extends Toolbar {

    private TextView titleView;

    public LecToolbar(Context context) {
        super(context);
    }

    public LecToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LecToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getTitle() {
        // Reads back from the custom view when it exists, so getTitle returns what setTitle wrote.
        return getTitleView() != null ? getTitleView().getText() : super.getTitle();
    }

    @Override
    public void setTitle(int resId) {
        if (getTitleView() != null) {
            getTitleView().setText(resId);
        } else {
            super.setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (getTitleView() != null) {
            getTitleView().setText(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Uses the Context-taking TextView.setTextAppearance, which is deprecated on newer API levels,
     * hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        if (getTitleView() != null) {
            getTitleView().setTextAppearance(context, resId);
        } else {
            super.setTitleTextAppearance(context, resId);
        }
    }

    @Override
    public void setTitleTextColor(int color) {
        if (getTitleView() != null) {
            getTitleView().setTextColor(color);
        } else {
            super.setTitleTextColor(color);
        }
    }

    /**
     * Caches only a non-null result. While the child is absent, every call searches again, so a
     * title view that appears later is still picked up.
     */
    private TextView getTitleView() {
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.toolbar_title);
        }
        return titleView;
    }
}
