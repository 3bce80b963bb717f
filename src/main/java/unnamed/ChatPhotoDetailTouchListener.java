/*
 * Forwards every touch on a view to the fragment's gestureDetector, so that gestures such as
 * single taps can be recognized.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.image.ChatPhotoDetailFragment;

public final class ChatPhotoDetailTouchListener implements View.OnTouchListener {
    final ChatPhotoDetailFragment fragment;

    public ChatPhotoDetailTouchListener(ChatPhotoDetailFragment chatPhotoDetailFragment) {
        this.fragment = chatPhotoDetailFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.gestureDetector.onTouchEvent(motionEvent);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
