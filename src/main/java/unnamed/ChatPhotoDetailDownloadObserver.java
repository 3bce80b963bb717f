/*
 * Reports download progress of a chat photo to the fragment's progress view. Each update turns the
 * byte counts into a percentage and posts a ChatPhotoDetailUpdateProgressRunnable to the UI
 * thread, which hands the percentage and both byte counts to updateProgress.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.image.ChatPhotoDetailFragment;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.DownloadStatus;

public final class ChatPhotoDetailDownloadObserver implements DownloadObserver {
    final ChatPhotoDetailFragment fragment;

    public ChatPhotoDetailDownloadObserver(ChatPhotoDetailFragment chatPhotoDetailFragment) {
        this.fragment = chatPhotoDetailFragment;
    }

    @Override
    public final int getDownloadBufferSize() {
        // The downloader is asked to read in chunks of 8192 bytes.
        return 8192;
    }

    @Override
    public final void update(DownloadStatus downloadStatus) {
        long downloadLength = downloadStatus.getDownloadLength();
        long contentLength = downloadStatus.getContentLength();
        // An unknown or zero content length gives 0 instead of dividing by zero; 2048 of 8192
        // bytes gives 0.25, so 25 percent.
        float ratio = contentLength > 0 ? ((float) downloadLength) / ((float) contentLength) : 0.0f;
        float percent = 100.0f * ratio;
        Activity activity = this.fragment.getActivity();
        // Once the fragment is detached it has no activity, and the update is dropped.
        if (activity != null) {
            activity.runOnUiThread(new ChatPhotoDetailUpdateProgressRunnable(this, percent, contentLength, downloadLength));
        }
    }
}
