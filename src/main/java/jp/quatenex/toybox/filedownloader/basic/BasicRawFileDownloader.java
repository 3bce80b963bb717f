/*
 * Downloads a resource and returns the cached File itself, not an object parsed from it. The
 * constructor passes everything to the base class. The cache file manager and the file download
 * task manager must be set before use, and assertInitialization throws IllegalStateException while
 * either is still null. decode(File) only checks that the path names a regular file.
 */
package jp.quatenex.toybox.filedownloader.basic;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.basic.BasicDownloader;
import jp.quatenex.toybox.downloader.basic.Decoder;
import jp.quatenex.toybox.filedownloader.RawFileDownloader;

public class BasicRawFileDownloader<P> extends BasicDownloader<P, File> implements RawFileDownloader<P> {

	public BasicRawFileDownloader(String url, P params, DownloadObserver observer) {
		super(url, params, observer);
	}

	// BasicDownloader<P, File>
	protected void assertInitialization() throws IllegalStateException {
		if (cacheFileManager == null) {
			throw new IllegalStateException("CacheFileManager isn't initialized.");
		}
		if (fileDownloadTaskManager == null) {
			throw new IllegalStateException("FileDownloadTaskManager isn't initialized.");
		}
	}

	@Override
	protected final File decode(InputStream inputStream) {
		return null;
	}

	@Override
	protected final File decode(File file) throws FileNotFoundException {
		// A missing path and a directory both fail here, so a caller never receives a File that is
		// not a regular file.
		if (file.isFile() == false) {
			throw new FileNotFoundException();
		}
		return file;
	}

	@Override
	public final void setDecoder(Decoder<P, File> decoder) {

	}
}
