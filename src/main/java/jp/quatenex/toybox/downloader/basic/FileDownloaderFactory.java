package jp.quatenex.toybox.downloader.basic;

import jp.quatenex.toybox.downloader.DownloadObserver;

/**
 * Factory interface to create instance that implement FileDownloader.
 */
public interface FileDownloaderFactory<P> {

    /**
     * Create instance of FileDownloader.
     * 
     * @param url request url
     * @param params parameter object
     * @param downloadObserver DownloadObserver.
     * @return FileDownloader impl.
     */
    public FileDownloader<P> newFileDownloader(String url, P params,
                                               DownloadObserver downloadObserver);

}
