/*
 * Contract for getting tasks by url, parameters and observer, running them with download, which
 * may end in CancelException or IOException, and canceling them.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.IOException;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.io.CancelException;

/**
 * ファイルダウンロードタスクのマネージャ
 */
public interface FileDownloadTaskManager<P> {

    public void download(FileDownloadTask<P> task) throws CancelException, IOException;


    public FileDownloadTask<P> getTask(String url, P params, DownloadObserver ob);


    public void cancel(FileDownloadTask<P> task);

}
