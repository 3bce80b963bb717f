/*
 * Holds the state of one drag, from startDrag to endDrag: source, info, the floating DragView, the
 * last target and the finger's offset. Touches come in through onInterceptTouchEvent, which
 * records the raw position and ends a drag on up or cancel, and through onTouchEvent, which on
 * each move finds the target under the finger and sends it exit, enter or over. A drop asks the
 * target to accept, then tells the source how it went. startDrag also sets running and starts a
 * thread with a DragRedrawRunnable; endDrag clears running.
 */
package com.linecorp.lineec.android.view.dragndrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.type.AttachmentViewType;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import unnamed.DragGridObserver;
import unnamed.DragHandler;
import unnamed.DragRedrawRunnable;

/**
 * Moves attachments of an attachment strip by drag and drop: a long press starts a drag (a
 * floating copy of the cell follows the finger), the cells of the strip are the drop targets
 * (registered again whenever the strip's data changes), and a drop on another cell reorders the
 * strip. The DragLayer over the screen hands its touches here while a drag runs.
 */
public class DragController {

    /** Told when a drag starts and ends. */
    public interface DragListener {
        /**
         * dragAction is passed on from startDrag untouched.
         */
        void onDragStart(DragSource source, Object info, int dragAction);

        void onDragEnd();
    }

    private final Context context;
    private final HorizontalAttachmentListController viewController;
    private final AttachmentViewType attachmentViewType;
    public final OrderableHorizontalScrollView gridLayout;
    public final DragHandler handler;
    /**
     * Volatile because the thread started in startDrag reads it while the UI thread sets it.
     */
    public volatile boolean running;

    /**
     * Keyed by cell index, so adding a target at an index already used replaces the old one.
     */
    private final SparseArray<DropTarget> dropTargets = new SparseArray<DropTarget>();
    /**
     * Shared scratch array: startDrag fills it with the view's screen position, then
     * findDropTarget overwrites it with the touch point relative to the hit target, which is what
     * the target callbacks receive.
     */
    private final int[] coordinates = new int[2];
    private final Rect hitRect = new Rect();
    private DragListener listener;

    private boolean dragging;
    private DragSource dragSource;
    private Object dragInfo;
    private DragView dragView;
    private DropTarget lastDropTarget;
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Last raw screen position; startDrag needs it already set by onInterceptTouchEvent for the
     * touch that started the long press.
     */
    private float lastX;
    private float lastY;

    public DragController(Context context, HorizontalAttachmentListController viewController,
            AttachmentViewType attachmentViewType) {
        this.context = context;
        this.viewController = viewController;
        this.attachmentViewType = attachmentViewType;
        this.gridLayout = viewController.getAdapterView();
        this.handler = new DragHandler(this);
        viewController.registerDataSetObserver(new DragGridObserver(this));
    }

    public static AttachmentViewType getAttachmentViewType(DragController controller) {
        return controller.attachmentViewType;
    }

    public HorizontalAttachmentListController getViewController() {
        return viewController;
    }

    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    public void addDropTarget(int index, DropTarget target) {
        // A null target is ignored rather than stored.
        if (target != null) {
            dropTargets.put(index, target);
        }
    }

    /** Starts dragging v: a picture of it floats where it is and follows the finger from here on. */
    public void startDrag(View v, DragSource source, Object info, int dragAction) {
        // A view not yet laid out has no size, and createBitmap throws on a zero size, so no drag
        // starts.
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        v.getLocationOnScreen(coordinates);
        // Where the finger sits inside the view: finger at 300,500 over a view whose corner is at
        // 260,480 gives 40,20, and the picture keeps that offset instead of jumping its corner to
        // the finger.
        touchOffsetX = lastX - coordinates[0];
        touchOffsetY = lastY - coordinates[1];

        dragging = true;
        dragSource = source;
        dragInfo = info;
        // The listener hears of the drag before the picture is shown.
        if (listener != null) {
            listener.onDragStart(source, info, dragAction);
        }
        dragView = new DragView(context, bitmap, (int) touchOffsetX, (int) touchOffsetY, 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        bitmap.recycle();
        dragView.show(v.getWindowToken(), (int) lastX, (int) lastY);
        running = true;
        // A new thread starts for every drag.
        new Thread(new DragRedrawRunnable(this), "DragRedraw").start();
    }

    /** Puts the floating picture where the finger is now. */
    public void redraw() {
        // Nothing moves when no picture floats or it is not attached, e.g. once endDrag removed
        // it.
        if (dragView != null && dragView.layoutParams != null && dragView.getParent() != null) {
            // Subtracting the grab offset keeps the grabbed point of the picture under the finger.
            dragView.layoutParams.x = (int) lastX - dragView.offsetX;
            dragView.layoutParams.y = (int) lastY - dragView.offsetY;
            dragView.windowManager.updateViewLayout(dragView, dragView.layoutParams);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events are consumed while dragging, so focus cannot move during a drag.
        return dragging;
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        return false;
    }

    /**
     * Runs for every touch, dragging or not, so lastX and lastY are current when a long press
     * calls startDrag.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastX = ev.getRawX();
        lastY = ev.getRawY();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                drop(ev.getRawX(), ev.getRawY());
            }
            // endDrag returns at once when no drag runs, so it can run on every up or cancel.
            endDrag();
        }
        // True while dragging, which takes the rest of the gesture away from the children.
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        lastX = ev.getRawX();
        lastY = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                DropTarget target = findDropTarget((int) lastX, (int) lastY);
                // A change of target sends exit to the old one and enter to the new one; staying
                // over the same target sends over.
                if (target != lastDropTarget) {
                    if (lastDropTarget != null) {
                        lastDropTarget.onDragExit(dragSource, coordinates[0], coordinates[1], (int) touchOffsetX,
                                (int) touchOffsetY, dragView, dragInfo);
                    }
                    if (target != null) {
                        target.onDragEnter(dragSource, coordinates[0], coordinates[1], (int) touchOffsetX,
                                (int) touchOffsetY, dragView, dragInfo);
                    }
                } else if (target != null) {
                    target.onDragOver(dragSource, coordinates[0], coordinates[1], (int) touchOffsetX,
                            (int) touchOffsetY, dragView, dragInfo);
                }
                // Null when the finger is over no target, so the next target gets enter.
                lastDropTarget = target;
                break;
            case MotionEvent.ACTION_UP:
                drop(lastX, lastY);
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void drop(float x, float y) {
        DropTarget target = findDropTarget((int) x, (int) y);
        boolean success = false;
        // onDrop runs only when acceptDrop returns true.
        if (target != null && target.acceptDrop(dragSource, coordinates[0], coordinates[1], (int) touchOffsetX,
                (int) touchOffsetY, dragView, dragInfo)) {
            target.onDrop(dragSource, coordinates[0], coordinates[1], (int) touchOffsetX, (int) touchOffsetY,
                    dragView, dragInfo);
            success = true;
        }
        // The source hears of the result only when the finger ended over some target; a drop
        // outside every cell calls nothing on it.
        if (target != null) {
            dragSource.onDropCompleted((View) target, success);
        }
    }

    /** The target under the screen point; coordinates then hold the point in its own frame. */
    private DropTarget findDropTarget(int x, int y) {
        // Walks from the highest key down, so where cells overlap the later-indexed one wins.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.valueAt(i);
            View view = (View) target;
            // Hidden views are skipped, and so are views without a window token, which have no
            // screen position.
            if (view.getVisibility() != View.VISIBLE || view.getWindowToken() == null) {
                continue;
            }
            view.getLocationOnScreen(coordinates);
            hitRect.set(coordinates[0], coordinates[1], coordinates[0] + view.getWidth(), coordinates[1] + view.getHeight());
            if (hitRect.contains(x, y)) {
                // Example: finger at 500,300 over a cell whose corner is at 420,280 leaves 80,20
                // in coordinates.
                coordinates[0] = x - coordinates[0];
                coordinates[1] = y - coordinates[1];
                return target;
            }
        }
        return null;
    }

    private void endDrag() {
        // Calls with no drag running do nothing.
        if (!dragging) {
            return;
        }
        dragging = false;
        running = false;
        // Every enter or over is closed by an exit, also after a drop.
        if (lastDropTarget != null) {
            lastDropTarget.onDragExit(dragSource, coordinates[0], coordinates[1], (int) touchOffsetX,
                    (int) touchOffsetY, dragView, dragInfo);
        }
        lastDropTarget = null;
        // Removed only while still attached, since WindowManager.removeView throws for a view not
        // in the window.
        if (dragView != null && dragView.getParent() != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(dragView);
        }
        dragView = null;
        // The listener is told last, after the picture is gone.
        if (listener != null) {
            listener.onDragEnd();
        }
    }
}
