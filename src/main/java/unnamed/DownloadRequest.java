/*
 * Holds one queued download: the URL to fetch, the owning downloader, and the index that the
 * worker thread uses to pick an entry from the downloader's cachers array.
 */
package unnamed;

import jp.quatenex.gallery.android.image.BackgroundImageDownloaderImpl;

public final class DownloadRequest {
    int index;
    final BackgroundImageDownloaderImpl downloader;
    String url;

    public DownloadRequest(BackgroundImageDownloaderImpl backgroundImageDownloaderImpl, String url, int index) {
        this.downloader = backgroundImageDownloaderImpl;
        this.url = url;
        this.index = index;
    }
}
