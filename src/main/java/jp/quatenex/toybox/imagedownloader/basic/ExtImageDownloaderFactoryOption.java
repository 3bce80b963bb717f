/*
 * Configures the Bitmap variant of the extended download factory. It can reject responses whose
 * Content-Type is not an image, and it exposes a filterResult hook that also sees the decode
 * Options. It supplies an ExtBitmapDecoder bound to itself, so that hook runs after each decode.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import java.io.IOException;

import jp.quatenex.toybox.common.net.InvalidHttpHeaderException;
import jp.quatenex.toybox.downloader.basic.ExtDownloaderFactoryOption;

import org.apache.http.Header;

/**
 * ExtImageDownloaderFactory向けオプション。
 *
 * useImageContentTypeCheckがtrueの場合、Content-Typeがimage/で始まらないレスポンスを不正とする。
 */
public class ExtImageDownloaderFactoryOption<P>
extends ExtDownloaderFactoryOption<P,Bitmap> {

	public boolean useImageContentTypeCheck = false;

	@Override
	public void assertResponseHeaders( String url, P params, Header[] headers ) throws IOException {
		if ( useImageContentTypeCheck ) {
			String headerValue = null;
			if ( headers != null ) {
				for ( Header h : headers ) {
					String name = h.getName();
					// The name match ignores case and only the first Content-Type header
					// counts. For example, "image/png" passes, while "text/html" throws even if a
					// later header says "image/".
					if ( "Content-Type".equalsIgnoreCase(name) ) {
						headerValue = h.getValue();
						if ( headerValue != null && headerValue.startsWith("image/") ) {
							return;
						} else {
							break;
						}
					}
				}
			}
			// Also reached when headers is null or holds no Content-Type header, in which case the
			// exception carries a null value.
			throw new InvalidHttpHeaderException( "Content-Type", headerValue );
		}
	}

    /**
     * options付きのfilterResultに委譲する。
     */
	@Override
	public final Bitmap filterResult( Bitmap result, P params ) throws OutOfMemoryError{
		return filterResult(result, params, null);
	}

	/**
	 * Returns the Bitmap unchanged. Subclasses override this to post-process, and it also receives
	 * null results and the results of bounds-only decodes.
	 */
	public Bitmap filterResult( Bitmap result, P params, Options options ) throws OutOfMemoryError{
		return result;
	}

	@Override
	public ExtBitmapDecoder<P> newDecoder() {
		return new ExtBitmapDecoder<P>( this );
	}

}
