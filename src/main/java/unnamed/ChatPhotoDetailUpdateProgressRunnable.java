/*
 * Carries one progress snapshot from ChatPhotoDetailDownloadObserver to the UI thread, where run
 * passes it to the fragment's progress view, reached through the observer.
 */
package unnamed;

final class ChatPhotoDetailUpdateProgressRunnable implements Runnable {
    final ChatPhotoDetailDownloadObserver observer;
    /**
     * Already scaled to percent by the observer; it is 0 when the total length is unknown.
     */
    final float progress;
    final long totalLength;
    final long downloadLength;

    ChatPhotoDetailUpdateProgressRunnable(ChatPhotoDetailDownloadObserver observer, float progress, long totalLength, long downloadLength) {
        this.observer = observer;
        this.progress = progress;
        this.totalLength = totalLength;
        this.downloadLength = downloadLength;
    }

    @Override
    public final void run() {
        this.observer.fragment.progressView.updateProgress(this.progress, this.totalLength, this.downloadLength);
    }
}
