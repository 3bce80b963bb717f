/*
 * Turns a confirmed single tap on the photo detail screen into a mode toggle on the hosting
 * activity, which is cast to IFragmentSwipableContainer.
 */
package unnamed;

import android.support.v4.interfaces.IFragmentSwipableContainer;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.linecorp.lineec.android.app.fragment.image.ChatPhotoDetailFragment;

public final class ChatPhotoDetailGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ChatPhotoDetailFragment fragment;

    public ChatPhotoDetailGestureListener(ChatPhotoDetailFragment chatPhotoDetailFragment) {
        this.fragment = chatPhotoDetailFragment;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // A detached fragment has no activity, so the tap is ignored; an attached host of another
        // type fails with a ClassCastException.
        if ((IFragmentSwipableContainer) this.fragment.getActivity() != null) {
            ((IFragmentSwipableContainer) this.fragment.getActivity()).toggleMode();
        }
        // Returning true marks the tap as consumed.
        return true;
    }
}
