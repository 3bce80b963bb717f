/*
 * Reports a long press on HorizontalListView to its item long-click listener. It finds the child
 * whose bounds contain the press and maps it to adapter position leftAdapterIndex + 1 + i.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import jp.quatenex.gallery.android.crop.helper.LongPressChecker.LongPressListener;
import jp.quatenex.gallery.android.view.HorizontalListView;

public final class ItemLongPressListener implements LongPressListener
{
    final HorizontalListView listView;
    
    public ItemLongPressListener(final HorizontalListView listView) {
        this.listView = listView;
    }
    
    @Override
    public final void onLongPress(final View view, final MotionEvent motionEvent) {
        final Rect rect = new Rect();
        for (int i = 0; i < this.listView.getChildCount(); ++i) {
            final View child = this.listView.getChildAt(i);
            final int left = child.getLeft();
            final int right = child.getRight();
            rect.set(left, child.getTop(), right, child.getBottom());
            final int[] array = new int[2];
            // Raw screen coordinates minus the pressed view's screen origin give view-local
            // coordinates, so a view at screen x 100 with rawX 340 tests x 240.
            view.getLocationOnScreen(array);
            if (rect.contains((int)(motionEvent.getRawX() - array[0]), (int)(motionEvent.getRawY() - array[1]))) {
                // Only the first containing child is considered, and with no listener set the
                // press is dropped.
                if (this.listView.itemLongClickListener != null) {
                    this.listView.itemLongClickListener.onItemLongClick(this.listView, child, 1 + this.listView.leftAdapterIndex + i, this.listView.mAdapter.getItemId(i + (1 + this.listView.leftAdapterIndex)));
                    return;
                }
                break;
            }
        }
    }
}
