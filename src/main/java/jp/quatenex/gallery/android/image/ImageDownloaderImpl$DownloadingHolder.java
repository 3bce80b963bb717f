/*
 * Keeps a set of URL keys marked as in progress, which the task queue checks so it can set aside
 * tasks duplicating a running download.
 */
package jp.quatenex.gallery.android.image;

import java.util.HashSet;

public
class ImageDownloaderImpl$DownloadingHolder {

	HashSet<String> urls = new HashSet<String>();

	public void register(String url) {
		urls.add(url);
	}

	public void completed(String url) {
		urls.remove(url);
	}

	public boolean isInProgress(String url) {
		return urls.contains(url);
	}

	@Override
	public String toString() {
		return urls.toString();
	}

	public void clear() {
		urls.clear();
	}
}
