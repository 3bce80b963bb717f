package jp.quatenex.toybox.imagedownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.quatenex.toybox.downloader.io.CancelException;

/**
 * イメージのダウンロード完了通知インタフェース
 */
public interface ImageDownloadCallback<P> {

	/**
	 * イメージダウンロード成功時に通知
	 * 
	 * @param url
	 * @param params 
	 * @param options
	 * @param bitmap
	 */
	public abstract void success(String url, P params, BitmapFactory.Options options, Bitmap bitmap);

	/**
	 * イメージダウンロードキャンセル時に通知
	 * 
	 * @param url
	 * @param params 
	 * @param options
	 * @param e
	 */
	public abstract void cancel(String url, P params, BitmapFactory.Options options, CancelException e);

	/**
	 * イメージダウンロード失敗時に通知
	 * 
	 * @param url
	 * @param params 
	 * @param options
	 * @param throwable
	 */
	public abstract void fail(String url, P params, BitmapFactory.Options options, Throwable throwable);

}
