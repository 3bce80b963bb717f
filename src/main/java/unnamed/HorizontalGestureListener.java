/*
 * Turns GestureDetector callbacks into HorizontalListView actions. Scrolls shift the view's next x
 * position and request a layout, and flings go to the view after a sign check against the last
 * scroll distance. Confirmed single taps are hit-tested against visible children to report an
 * adapter position, and onDown resets the remembered distance so each gesture starts fresh.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jp.quatenex.gallery.android.view.HorizontalListView;

public final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView listView;
    /**
     * Last distanceX seen in onScroll, kept so onFling can compare signs, and 0 again after each
     * onDown.
     */
    private float lastDistanceX;
    
    public HorizontalGestureListener(final HorizontalListView listView) {
        this.lastDistanceX = 0.0f;
        this.listView = listView;
    }
    
    public final boolean onDown(final MotionEvent motionEvent) {
        this.lastDistanceX = 0.0f;
        return this.listView.onDown(motionEvent);
    }
    
    public final boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        float flingVelocityX = velocityX;
        // Invert the velocity when it has the same sign as the last scroll distance
        if ((this.lastDistanceX > 0.0f && velocityX > 0.0f) || (this.lastDistanceX < 0.0f && velocityX < 0.0f)) {
            // For example, a last distance of 12 with velocity 300 becomes -300, and a zero last
            // distance never flips the velocity.
            flingVelocityX = -velocityX;
        }
        return this.listView.onFling(motionEvent, motionEvent2, flingVelocityX, velocityY);
    }
    
    public final boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float lastDistanceX, final float distanceY) {
        this.lastDistanceX = lastDistanceX;
        synchronized (this.listView) {
            // Updated under the view's lock, the same one HorizontalListDataObserver takes. The
            // cast truncates, so a distance of 2.7 moves the position by 2 pixels.
            this.listView.setNextX(this.listView.getNextX() + (int)lastDistanceX, "onScroll");
        }
        this.listView.requestLayout();
        return true;
    }
    
    public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        final Rect rect = new Rect();
        for (int i = 0; i < this.listView.getChildCount(); ++i) {
            final View child = this.listView.getChildAt(i);
            final int left = child.getLeft();
            final int right = child.getRight();
            rect.set(left, child.getTop(), right, child.getBottom());
            // The tap point is tested against each child's bounds as is, and the first child
            // containing it wins.
            if (rect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
                if (this.listView.itemClickListener != null) {
                    // Child i maps to adapter position leftAdapterIndex + 1 + i, so with
                    // leftAdapterIndex 4 the third child (i = 2) reports position 7.
                    this.listView.itemClickListener.onItemClick(this.listView, child, i + (1 + this.listView.leftAdapterIndex), this.listView.mAdapter.getItemId(i + (1 + this.listView.leftAdapterIndex)));
                }
                if (this.listView.itemSelectedListener != null) {
                    this.listView.itemSelectedListener.onItemSelected(this.listView, child, i + (1 + this.listView.leftAdapterIndex), this.listView.mAdapter.getItemId(i + (1 + this.listView.leftAdapterIndex)));
                    return true;
                }
                break;
            }
        }
        return true;
    }
}
