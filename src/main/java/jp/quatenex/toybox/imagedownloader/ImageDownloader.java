package jp.quatenex.toybox.imagedownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.quatenex.toybox.downloader.Downloader;

/**
 * イメージをBitmapとしてダウンロード
 */
public interface ImageDownloader<P> extends Downloader<P, Bitmap>{

	/**
	 * ダウンロード時に指定するオプションを取得します。
	 * @return ダウンロード時に指定するオプション
	 */
	BitmapFactory.Options getBitmapFactoryOptions();
}
