/*
 * Runnable that enlarges a view's touch area. It reads the view's hit rectangle, grows each side
 * by its padding and installs a TouchDelegate for the view on delegateTarget.
 */
package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchDelegateExpander implements Runnable {
    final View view;
    final int paddingTop;
    final int paddingLeft;
    final int paddingRight;
    final int paddingBottom;
    final View delegateTarget;
    
    public TouchDelegateExpander(View _view, int _paddingTop, int _paddingLeft, int _paddingRight, int _paddingBottom, View _delegateTarget) {
        this.view = _view;
        this.paddingTop = _paddingTop;
        this.paddingLeft = _paddingLeft;
        this.paddingRight = _paddingRight;
        this.paddingBottom = _paddingBottom;
        this.delegateTarget = _delegateTarget;
    }

    public final void run() {
        final Rect touchRect = new Rect(); 
        // The hit rect uses the parent's coordinates and the current layout, so this must run
        // after layout; for example, 10,10,50,50 with padding 8 on every side becomes 2,2,58,58.
        this.view.getHitRect(touchRect);
        touchRect.top -= paddingTop;
        touchRect.left -= paddingLeft;
        touchRect.right += paddingRight;
        touchRect.bottom += paddingBottom;
        TouchDelegate touchDelegate = new TouchDelegate(touchRect, this.view);
        // A view holds one TouchDelegate, so this replaces any earlier one.
        this.delegateTarget.setTouchDelegate(touchDelegate);
    }
}
