/*
 * Extends the generic downloader to produce Bitmaps, carrying one BitmapFactory Options object
 * through creation, decoding and cancellation. setDecoder accepts only a BitmapDecoder, which lets
 * decode cast the decoder and pass it the stream, params and Options. cancel also asks
 * BitmapFactory to stop a decode that uses those same Options.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.basic.BasicDownloader;
import jp.quatenex.toybox.downloader.basic.Decoder;
import jp.quatenex.toybox.imagedownloader.ImageDownloader;

/**
 * 多種のImageDownloaderの基底実装。
 */
public class BasicImageDownloader<P> extends BasicDownloader<P,Bitmap> implements ImageDownloader<P> {

	private final Options options;

	public BasicImageDownloader( String url, P params, DownloadObserver observer, Options options ) {
		super( url, params, observer );
		this.options = options;
	}

	@Override
	public void cancel() {
		super.cancel();
		if (options != null) {
			// Asks a BitmapFactory decode running with this same Options instance to stop early.
			options.requestCancelDecode();
		}
	}

    @Override
    public final Options getBitmapFactoryOptions() {
        return options;
    }

	@Override
	protected InputStream createDecodeInputStream( File file ) throws FileNotFoundException {
		return options == null ? super.createDecodeInputStream(file) : new BufferedInputStream( new FileInputStream(file) );
	}

	@Override
	protected Bitmap decode( InputStream is ) {
		return ((BitmapDecoder<P>)decoder).decode( is, params, options );
	}

	@Override
	protected boolean isNullResultValid() {
		// With inJustDecodeBounds set, BitmapFactory fills outWidth and outHeight and returns
		// null, so a null result counts as success here.
		return options != null && options.inJustDecodeBounds == true;
	}

	@Override
	public void setDecoder( Decoder<P, Bitmap> decoder ) {
		if ( ! (decoder instanceof BitmapDecoder) ) {
			throw new IllegalArgumentException( "decoder must be an instance of BitmapDecoder" );
		}
		super.setDecoder(decoder);
	}
}
