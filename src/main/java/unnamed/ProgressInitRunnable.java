/*
 * Runnable that initialises the photo detail fragment's progress view, passing thumbShown as read
 * when run() executes rather than when the runnable was built.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.image.LecPhotoDetailEndFragment;

public final class ProgressInitRunnable implements Runnable {
    final LecPhotoDetailEndFragment fragment;

    public ProgressInitRunnable(LecPhotoDetailEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LecPhotoDetailEndFragment.getProgressView(fragment).initProgress(fragment.thumbShown);
    }
}
