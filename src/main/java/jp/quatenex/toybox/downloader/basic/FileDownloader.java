/*
 * Contract for a cancelable downloader tied to one url, parameter object and observer. download
 * either returns a stream or writes to a given file, and the two close overloads release
 * resources.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.io.Cancelable;

/**
 * ファイルダウンローダー・インターフェース
 */
public interface FileDownloader<P> extends Cancelable {

    public InputStream download() throws IOException;


    public void download(File file) throws IOException;


    public void close();


    public void close(InputStream is);


    public String getUrl();


    public P getParameters();


    public DownloadObserver getDownloadObserver();

}
