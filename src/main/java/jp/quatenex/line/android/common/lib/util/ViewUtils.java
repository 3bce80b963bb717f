package jp.quatenex.line.android.common.lib.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Widens the area that takes the view's touches by the given pixels on each side, through a
     * touch delegate on its parent. Done after layout, when the view's bounds are known.
     */
    public static void extendClickRect(final View view, final int left, final int top, final int right, final int bottom) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= left;
                rect.top -= top;
                rect.right += right;
                rect.bottom += bottom;
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
