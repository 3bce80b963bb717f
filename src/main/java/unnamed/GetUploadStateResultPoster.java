/*
 * Runnable that GetUploadStateDispatcher posts to deliver the fetched UploadState to its listener
 * on the thread of the handler that runs it.
 */
package unnamed;

import com.linecorp.lineec.android.upload.UploadState;

final class GetUploadStateResultPoster implements Runnable {
    final GetUploadStateDispatcher dispatcher;
    final UploadState uploadState;
    GetUploadStateResultPoster(GetUploadStateDispatcher dispatcher, final UploadState uploadState) {
        this.dispatcher = dispatcher;
        this.uploadState = uploadState;
    }

    @Override
    public void run() {
        this.dispatcher.listener.result(this.uploadState);
    }
}
