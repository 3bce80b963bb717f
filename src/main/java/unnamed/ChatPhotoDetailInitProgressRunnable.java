/*
 * Resets the fragment's progress view through initProgress; it touches a view, so it is meant to
 * run on the UI thread.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.image.ChatPhotoDetailFragment;

public final class ChatPhotoDetailInitProgressRunnable implements Runnable {
    final ChatPhotoDetailFragment fragment;

    public ChatPhotoDetailInitProgressRunnable(ChatPhotoDetailFragment chatPhotoDetailFragment) {
        this.fragment = chatPhotoDetailFragment;
    }

    @Override
    public final void run() {
        this.fragment.progressView.initProgress();
    }
}
