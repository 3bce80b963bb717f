/*
 * Detects a long press from the touch events it is fed. On ACTION_DOWN it posts a second
 * LongPressChecker, pendingCheck, to run after 700 ms. That instance carries the view and a copy
 * of the event. ACTION_UP, ACTION_CANCEL or a move past the touch slop removes the post, and if it
 * runs it calls the listener. The Handler binds to the constructing thread's Looper, so
 * construction must happen on a Looper thread such as the UI thread.
 */
package jp.quatenex.gallery.android.crop.helper;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class LongPressChecker implements Runnable{
    private Handler handler = new Handler();
    private float downX = 0;
    private float downY = 0;
    private int touchSlop;
    private boolean longPressed ;
    private LongPressListener listener;
    /**
     * Created once and reused for later presses; it is the Runnable that gets posted.
     */
    private LongPressChecker pendingCheck;
    private View view;
    private MotionEvent event;

    public LongPressChecker(Context context, LongPressListener listener){
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if (performLongClick()) {
            longPressed = true;
        }
    }
    
    public void cancel() {
        removeCallbacks();
    }
    
    private void removeCallbacks() {
        // Removes the pending check only while no long press has been recorded.
        if (!longPressed && pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
    }

    public boolean performLongClick() {
        listener.onLongPress(view, event);
        return true;
    }
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                longPressed = false;
                
                longPressed = false;
                
                if (pendingCheck == null) {
                    pendingCheck = new LongPressChecker(view.getContext(), listener);
                }
                pendingCheck.view = view;
                // Copies the event because the framework may recycle the original after dispatch.
                pendingCheck.event = MotionEvent.obtain(event);
                
                handler.postDelayed(pendingCheck, 700L);
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                int dx = Math.abs((int) (downX - currentX));
                int dy = Math.abs((int) (downY - currentY));
                // For example, with a slop of 8 px, moving from (100,100) to (105,109) gives dy =
                // 9 and cancels the check.
                if (dx >= touchSlop || dy >= touchSlop) {
                    removeCallbacks();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks();
                break;
        }
        // Always consumes the event, whatever the action.
        return true;
    }

    public interface LongPressListener {
        void onLongPress(View v, MotionEvent event);
    }
}
