/*
 * Downloads files synchronously into the lec/gc-big cache directory, the same directory name the
 * big-image downloader uses. It keeps the most recent downloader so cancel can stop it.
 */
package com.linecorp.lineec.android.base.imagefactory;

import android.content.Context;

import java.io.File;
import java.util.Map;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.filedownloader.RawFileDownloader;
import jp.quatenex.toybox.filedownloader.basic.ExtRawFileDownloaderFactory;

public class LecRawDownloadFactory {

	private RawFileDownloader<Object> currentDownloader;
	private ExtRawFileDownloaderFactory<Object> downloaderFactory;

	public LecRawDownloadFactory(Context context) {
		LecRawFileDownloaderFactoryOption downloaderFactoryOption = new LecRawFileDownloaderFactoryOption();
        downloaderFactory = new ExtRawFileDownloaderFactory<Object>("lec" + File.separator + "gc-big", downloaderFactoryOption);
	}
	
	public File downloadImageFile(String url) {
		return downloadImageFile(url, null, null);
	}

	/**
	 * Blocks until the download ends. A blank URL, any Exception or an OutOfMemoryError yields
	 * null, the last two after printing the stack trace.
	 */
	public File downloadImageFile(String url, Map<String, String> headers, DownloadObserver observer) {
		if (StringUtils.isBlank(url)) {
			return null;
		}
		
		File downloadFile = null;
		currentDownloader = downloaderFactory.newDownloader(url, headers, observer);
		try {
			downloadFile = currentDownloader.download();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return downloadFile;
	}
	
	/**
	 * Only the latest downloader is tracked, so a download started earlier from another thread
	 * cannot be cancelled here.
	 */
	public void cancel() {
		if (currentDownloader != null) {
			currentDownloader.cancelAndDelete();
		}
	}
	
	public File getCacheFile(String url) {
        return downloaderFactory.getCacheFile(url);
    }
}
