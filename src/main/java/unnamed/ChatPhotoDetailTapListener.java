/*
 * Handles a single tap confirmed by the ZoomImageView by toggling the mode of the hosting
 * activity, the same action ChatPhotoDetailGestureListener takes for taps from a GestureDetector.
 */
package unnamed;

import android.support.v4.interfaces.IFragmentSwipableContainer;

import com.linecorp.lineec.android.app.fragment.image.ChatPhotoDetailFragment;

import jp.quatenex.gallery.android.view.ZoomImageView;

public final class ChatPhotoDetailTapListener implements ZoomImageView.OnSingleTapConfirmedListener {
    final ChatPhotoDetailFragment fragment;

    public ChatPhotoDetailTapListener(ChatPhotoDetailFragment chatPhotoDetailFragment) {
        this.fragment = chatPhotoDetailFragment;
    }

    @Override
    public final void onSingleTapConfirmed() {
        // Nothing happens while the fragment is detached; an attached host that is not an
        // IFragmentSwipableContainer fails with a ClassCastException.
        if ((IFragmentSwipableContainer) this.fragment.getActivity() != null) {
            ((IFragmentSwipableContainer) this.fragment.getActivity()).toggleMode();
        }
    }
}
