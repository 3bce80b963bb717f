package jp.quatenex.toybox.filedownloader;

import java.io.File;

import jp.quatenex.toybox.downloader.Downloader;

/**
 * ファイルをファイルとしてダウンロード
 */
public interface RawFileDownloader<P> extends Downloader<P, File>{

}
