/*
 * Holds download progress as two volatile public counters, written directly and read through the
 * DownloadStatus getters.
 */
package unnamed;

import jp.quatenex.toybox.downloader.DownloadStatus;

/**
 * DownloadStatusのConcreteクラス
 */
public final class DownloadStatusImpl implements DownloadStatus {

    /**
     * volatile makes each write visible to readers, but the two fields are not updated together.
     */
    public volatile long downloadLength;

    public volatile long contentLength;

    /**
     * {@inheritDoc}
     */
    @Override
    public final long getDownloadLength() {
        return this.downloadLength;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long getContentLength() {
        return this.contentLength;
    }
}
