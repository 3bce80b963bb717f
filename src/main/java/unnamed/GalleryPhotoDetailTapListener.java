/*
 * Turns a confirmed single tap on a photo's zoom view into a mode toggle on the activity that
 * hosts the photo detail fragment.
 */
package unnamed;

import android.support.v4.interfaces.IFragmentSwipableContainer;

import jp.quatenex.gallery.android.fragment.PhotoDetailFragment;
import jp.quatenex.gallery.android.view.ZoomImageView;

public final class GalleryPhotoDetailTapListener implements ZoomImageView.OnSingleTapConfirmedListener {
    /**
     * The fragment's activity is fetched on each tap rather than stored, so the tap reaches
     * whichever activity hosts the fragment at that moment.
     */
    final PhotoDetailFragment fragment;

    public GalleryPhotoDetailTapListener(PhotoDetailFragment photoDetailFragment) {
        this.fragment = photoDetailFragment;
    }

    @Override
    public final void onSingleTapConfirmed() {
        // getActivity() returns null after detach. Otherwise the activity must implement
        // IFragmentSwipableContainer or the cast throws.
        if (((IFragmentSwipableContainer) this.fragment.getActivity()) != null) {
            ((IFragmentSwipableContainer) this.fragment.getActivity()).toggleMode();
        }
    }
}
