/*
 * Runnable that carries one download-progress snapshot from a download observer and, when run,
 * pushes it to the progress view of that observer's fragment.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.image.LecPhotoDetailEndFragment$ChatDownloadObserver;
import com.linecorp.lineec.android.app.fragment.image.LecPhotoDetailEndFragment;

public final class ProgressUpdateRunnable implements Runnable {
    final LecPhotoDetailEndFragment$ChatDownloadObserver observer;
    /**
     * The progress value and byte counts are fixed at construction, so each runnable reports
     * exactly the snapshot it was created with, whenever it runs.
     */
    final float progress;
    final long bytesDone;
    final long bytesTotal;

    public ProgressUpdateRunnable(LecPhotoDetailEndFragment$ChatDownloadObserver chatDownloadObserver, float progress, long bytesDone, long bytesTotal) {
        this.observer = chatDownloadObserver;
        this.progress = progress;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
    }

    @Override
    public final void run() {
        LecPhotoDetailEndFragment.getProgressView(observer.fragment).updateProgress(progress, bytesDone, bytesTotal);
    }
}
