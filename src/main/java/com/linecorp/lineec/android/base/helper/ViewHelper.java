/*
 * Static helpers that change Android views and mostly do nothing, or return null or 0, when handed
 * a null view, context or resources. They cover click listeners, text length limits, bitmap lookup
 * and recycling, pressed-state drawables, backgrounds that keep padding, and layout parameters for
 * margins, sizes and RelativeLayout rules. setBackgroundResource is the exception and expects a
 * non-null view. The layout methods either edit the view's current LayoutParams or build a fitting
 * subclass, then always pass it back through setLayoutParams so the view asks for a new layout.
 */
package com.linecorp.lineec.android.base.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.linecorp.lineec.android.base.widget.LayerViewLayout.OnLayerEvent;

import unnamed.MaxLengthTextWatcher;
import unnamed.AlwaysPerformLayerListener;

public final class ViewHelper {

    /**
     * Clearing the listener also turns clickable off, because passing null to setOnClickListener
     * does not do that by itself.
     */
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
            if (listener == null) {
                view.setClickable(false);
            }
        }
    }

    public static void addEditTextLimiter(EditText view, final int maxLength, final String maxLengthExceedMessage) {
        if (view != null) {
            // The filter admits maxLength + 1 characters, e.g. 11 for a limit of 10, so input can
            // go one past the limit and the watcher, given the real limit, can see that overflow.
            // Without a message no watcher is added and the extra character simply stays.
            // setFilters replaces any filters the view already had.
            view.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength + 1) });
            if (!TextUtils.isEmpty(maxLengthExceedMessage)) {
                view.addTextChangedListener(new MaxLengthTextWatcher(maxLength, maxLengthExceedMessage, view));
            }
        }
    }

    public static OnLayerEvent getDefaultOnLayerEvent() {
        // A new listener is built on every call, so callers never share one instance.
        return new AlwaysPerformLayerListener();
    }

    /**
     * Returns null for a null view or for a drawable that is not a BitmapDrawable, such as a color
     * drawable.
     */
    public static Bitmap getBitmap(ImageView imageView) {
        return hasBitmapDrawable(imageView) ? ((BitmapDrawable) imageView.getDrawable()).getBitmap() : null;
    }

    public static void releaseBitmap(ImageView imageView) {
        if (hasBitmapDrawable(imageView)) {
            Bitmap bitmap = getBitmap(imageView);
            // The drawable is cleared before recycling so the view never draws a recycled bitmap.
            // An already recycled bitmap is left alone, and the view keeps its drawable.
            if (null != bitmap && !bitmap.isRecycled()) {
                imageView.setImageDrawable(null);
                bitmap.recycle();
            }
        }
    }

    private static boolean hasBitmapDrawable(ImageView imageView) {
        return imageView == null ? false : imageView.getDrawable() instanceof BitmapDrawable;
    }

    public static int getDeviceWidth(Context context) {
        // Gives the display width in pixels from the context's resources, or 0 for a null context.
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns null unless the resource loads as a StateListDrawable. It then sets the pressed
     * state or the wildcard state and returns the child drawable matching that state. Both
     * branches of the ternary call getCurrent, so whether setState reported a change never alters
     * the result.
     */
    public static Drawable getStateDrawable(Resources resources, int resourceId, boolean pressed) {
        if (resources == null) {
            return null;
        }
        Drawable baseDrawable = resources.getDrawable(resourceId);
        if (!(baseDrawable instanceof StateListDrawable)) {
            return null;
        }

        StateListDrawable stateDrawable = (StateListDrawable) baseDrawable;
        return stateDrawable.setState(pressed ? new int[] { android.R.attr.state_pressed } : StateSet.WILD_CARD) ? stateDrawable.getCurrent()
                : stateDrawable.getCurrent();
    }

    /**
     * When not pressed, the whole resource becomes the background and keeps reacting to state.
     * When pressed, the background is fixed to the pressed child alone, which is null, and so no
     * background, if the resource is not a StateListDrawable.
     */
    public static void switchStateDrawable(View view, Resources resources, int resourceId, boolean pressed) {
        if (view != null && resources != null) {
            if (!pressed) {
                view.setBackgroundResource(resourceId);
            } else {
                view.setBackgroundDrawable(getStateDrawable(resources, resourceId, true));
            }
        }
    }

    public static void setBackgroundResource(View view, int resourceId) {
        // Setting a background can replace the view's padding with the drawable's own padding. The
        // four values are saved first and restored afterwards.
        int[] padding = new int[] {
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                view.getPaddingBottom()
        };
        view.setBackgroundResource(resourceId);
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    @SuppressLint("InlinedApi")
    public static void setMargin(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            // With no params, the view gets match-parent width and wrap-content height. Params of
            // another type are copied into MarginLayoutParams, keeping width and height but losing
            // any subclass fields. Existing margin params are changed in place.
            if (layoutParams == null) {
                marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
            } else {
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            }
            marginParams.leftMargin = left;
            marginParams.topMargin = top;
            marginParams.rightMargin = right;
            marginParams.bottomMargin = bottom;
            view.setLayoutParams(marginParams);
        }
    }

    public static void setHeight(View view, int height) {
        // Width is always forced to MATCH_PARENT; only the height is taken from the caller.
        setSize(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public static void setSize(View view, int width, int height) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Existing params of any subclass keep their type and have only width and height
            // replaced; new ones are plain ViewGroup.LayoutParams.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(width, height);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    @SuppressLint("InlinedApi")
    public static void setItemHeight(View view, int height) {
        setItemSize(view, AbsListView.LayoutParams.MATCH_PARENT, height);
    }

    public static void setItemSize(View view, int width, int height) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(width, height);
            } else {
                // AbsListView uses its own LayoutParams type for child rows, so other params are
                // converted. Their old size is copied and then overwritten by the new width and
                // height.
                if (!(layoutParams instanceof AbsListView.LayoutParams)) {
                    layoutParams = new AbsListView.LayoutParams(layoutParams);
                }
                layoutParams.width = width;
                layoutParams.height = height;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * True only when the direct parent is a RelativeLayout; the rule setters check this before
     * casting the params to RelativeLayout.LayoutParams.
     */
    protected static boolean isRelativeLayout(View view) {
        return view == null ? false : view.getParent() instanceof RelativeLayout;
    }

    public static void setCenterVertical(View view, boolean enable) {
        if (isRelativeLayout(view)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // RelativeLayout.TRUE turns the rule on and 0 clears it; setLayoutParams then requests
            // a layout so the change shows.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, enable ? RelativeLayout.TRUE : 0);
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setParentLeft(View view, boolean enable) {
        if (isRelativeLayout(view)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Same rule toggle as above, anchoring the view to the parent's left edge.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, enable ? RelativeLayout.TRUE : 0);
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setParentRight(View view, boolean enable) {
        if (isRelativeLayout(view)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Same rule toggle, anchoring the view to the parent's right edge.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, enable ? RelativeLayout.TRUE : 0);
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setBelow(View view, int viewResourceId) {
        if (isRelativeLayout(view)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // The anchor is a sibling's view id within the same RelativeLayout; an id of 0 clears
            // the rule.
            layoutParams.addRule(RelativeLayout.BELOW, viewResourceId);
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setLeftOf(View view, int viewResourceId) {
        if (isRelativeLayout(view)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Places the view left of the sibling with this id; 0 clears the rule.
            layoutParams.addRule(RelativeLayout.LEFT_OF, viewResourceId);
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setRightOf(View view, int viewResourceId) {
        if (isRelativeLayout(view)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Places the view right of the sibling with this id; 0 clears the rule.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, viewResourceId);
            view.setLayoutParams(layoutParams);
        }
    }
}
