/*
 * Describes a cancelable download unit. It carries a url, parameters and observer, holds a target
 * File and an InputStream, and is bound to its FileDownloader through setFileDownloader; dispose
 * ends its use.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.InputStream;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.io.Cancelable;

/**
 * ファイルダウンロードタスククラス
 */
public interface FileDownloadTask<P> extends Cancelable {

    public File getFile();


    public InputStream getInputStream();


    public void setFile(File file);


    public void setInputStream(InputStream is);


    public String getUrl();


    public P getParameters();


    public DownloadObserver getDownloadObserver();


    public void setFileDownloader(FileDownloader<P> fileDownloader);


    public void dispose();

}
