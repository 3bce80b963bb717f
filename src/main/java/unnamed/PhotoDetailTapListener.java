/*
 * Single-tap handler that asks the photo detail fragment's activity, cast to
 * IFragmentSwipableContainer, to toggle its mode.
 */
package unnamed;

import android.support.v4.interfaces.IFragmentSwipableContainer;

import com.linecorp.lineec.android.app.fragment.image.LecPhotoDetailEndFragment;

import jp.quatenex.gallery.android.view.ZoomImageView;

public final class PhotoDetailTapListener implements ZoomImageView.OnSingleTapConfirmedListener {
    final LecPhotoDetailEndFragment fragment;

    public PhotoDetailTapListener(LecPhotoDetailEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleTapConfirmed() {
        // Casting null succeeds, so a fragment with no activity reaches the null check below. A
        // non-null activity that does not implement the interface throws ClassCastException here.
        IFragmentSwipableContainer activity = (IFragmentSwipableContainer) this.fragment.getActivity();
        if (activity != null) {
            activity.toggleMode();
        }
    }
}
