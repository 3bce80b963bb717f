/*
 * Runs a BitmapWrapper download on an AsyncTask and reports the outcome through a
 * BitmapWrapperDownloadCallback. The constructor asks the subclass for the downloader, and
 * download starts the task. doInBackground turns anything thrown into the result object, and
 * onPostExecute sorts that object into success, cancel or fail.
 */
package jp.quatenex.toybox.imagedownloader.bitmapwrapper;

import android.os.AsyncTask;

import jp.quatenex.toybox.downloader.Downloader;
import jp.quatenex.toybox.downloader.io.CancelException;
import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;

public abstract class BitmapWrapperDownloadAsyncTask<P> extends AsyncTask<Void, Void, Object> {

	protected final BitmapWrapperDownloadCallback<P> callback;
	protected final String url;
	protected final P params;
	protected final BitmapOptions bitmapFactoryOptions;
	protected final Downloader<P,BitmapWrapper> imageDownloader;


	public BitmapWrapperDownloadAsyncTask( BitmapWrapperDownloadCallback<P> callback, String url ) {
		this( callback, url, (P) null, (BitmapOptions) null );
	}

	public BitmapWrapperDownloadAsyncTask( BitmapWrapperDownloadCallback<P> callback, String url, P params ) {
		this( callback, url, params, (BitmapOptions) null );
	}

	public BitmapWrapperDownloadAsyncTask( BitmapWrapperDownloadCallback<P> callback, String url, BitmapOptions bitmapFactoryOptions ) {
		this( callback, url, (P) null, bitmapFactoryOptions );
	}

	public BitmapWrapperDownloadAsyncTask( BitmapWrapperDownloadCallback<P> callback, String url, P params, BitmapOptions bitmapFactoryOptions ) {
		this.callback = callback;
		this.url = url;
		this.params = params;
		this.bitmapFactoryOptions = bitmapFactoryOptions;
		// newImageDownloader runs while this constructor is still executing, so a subclass
		// override cannot yet read its own fields, which still hold default values.
		this.imageDownloader = newImageDownloader(url, params, bitmapFactoryOptions);
	}

	protected abstract BitmapWrapperDownloader<P> newImageDownloader(
            String url, P params, BitmapOptions bitmapOptions);

    /**
     * Cancels the downloader rather than the AsyncTask. This method does not override
     * AsyncTask.cancel(boolean), so onPostExecute still runs and reports whatever download
     * produced.
     */
    public void cancel() {
		this.imageDownloader.cancel();
	}

	public void download() {
		// AsyncTask allows execute only once per instance, so a second call throws
		// IllegalStateException.
		execute(new Void[] { null });
	}

	@Override
	protected Object doInBackground( Void... params ) {
		Object result = null;
		try {
			result = this.imageDownloader.download();
		} catch ( Throwable e ) {
			// 下位で処理しきれなかった例外は結果としてonPostExecuteに渡す
			result = e;
		}
		return result;
	}

	@Override
	protected void onPostExecute( Object result ) {
		// A null result is reported through cancel, never through success, so success always
		// receives a non-null wrapper.
		if ( result == null ) {
			result = new CancelException( "result is null." );
		}

		if ( result instanceof BitmapWrapper ) {
			this.callback.success( this.url, this.params, this.bitmapFactoryOptions, (BitmapWrapper)result );
		} else if ( result instanceof CancelException ) {
			this.callback.cancel( this.url, this.params, this.bitmapFactoryOptions, (CancelException)result );
		} else if ( result instanceof Throwable ) {
			this.callback.fail( this.url, this.params, this.bitmapFactoryOptions, (Throwable)result );
		} else {
			String msg = "illegal result : " + result.getClass().getName() + " : " + result.toString();
			this.callback.fail( this.url, this.params, this.bitmapFactoryOptions, new Exception( msg ) );
		}
	}
}
