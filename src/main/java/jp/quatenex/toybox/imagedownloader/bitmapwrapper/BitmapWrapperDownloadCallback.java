/*
 * Receives the outcome of a BitmapWrapperDownloadAsyncTask. onPostExecute calls exactly one of
 * these methods, passing the url, params and options the task was created with.
 */
package jp.quatenex.toybox.imagedownloader.bitmapwrapper;

import jp.quatenex.toybox.downloader.io.CancelException;
import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;

public interface BitmapWrapperDownloadCallback<P> {

	public void success( String url, P params, BitmapOptions bitmapFactoryOptions, BitmapWrapper result );
	public void cancel( String url, P params, BitmapOptions bitmapFactoryOptions, CancelException result );
	public void fail( String url, P params, BitmapOptions bitmapFactoryOptions, Throwable result );
}
