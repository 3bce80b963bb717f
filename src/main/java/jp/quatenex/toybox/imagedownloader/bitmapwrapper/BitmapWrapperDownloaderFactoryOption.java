/*
 * Download option for bitmap-wrapper results: it can reject responses whose Content-Type is not an
 * image, passes each decoded result through an overridable filter, and supplies the decoder bound
 * to this option. The two-argument filterResult is final and calls the three-argument one with
 * null options, so subclasses customise only the latter.
 */
package jp.quatenex.toybox.imagedownloader.bitmapwrapper;

import java.io.IOException;

import jp.quatenex.toybox.common.net.InvalidHttpHeaderException;
import jp.quatenex.toybox.downloader.basic.ExtDownloaderFactoryOption;
import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;

import org.apache.http.Header;

/**
 * BitmapWrapperDownloaderFactory向けオプション。
 *
 * useImageContentTypeCheckがtrueの場合、Content-Typeがimage/で始まらないレスポンスを不正とする。
 */
public class BitmapWrapperDownloaderFactoryOption<P>
extends ExtDownloaderFactoryOption<P,BitmapWrapper> {

	/**
	 * Off by default. When true, a missing or non-image Content-Type makes assertResponseHeaders
	 * throw.
	 */
	public boolean useImageContentTypeCheck = false;

	@Override
	public void assertResponseHeaders( String url, P params, Header[] headers ) throws IOException {
		if ( useImageContentTypeCheck ) {
			String headerValue = null;
			if ( headers != null ) {
				for ( Header h : headers ) {
					// Header names match case-insensitively, and only the first Content-Type
					// header counts, because the loop breaks after it whether or not it matched.
					if ( "Content-Type".equalsIgnoreCase(h.getName()) ) {
						headerValue = h.getValue();
						if ( headerValue != null && headerValue.startsWith("image/") ) {
							return;
						}
						break;
					}
				}
			}
			// Reached when headers is null, when no Content-Type header exists (headerValue stays
			// null), or when its value does not start with "image/", e.g. "text/html".
			throw new InvalidHttpHeaderException( "Content-Type", headerValue );
		}
	}

    /**
     * options付きのfilterResultに委譲する。
     */
	@Override
	public final BitmapWrapper filterResult( BitmapWrapper result, P params ) throws OutOfMemoryError {
		return filterResult(result, params, null);
	}

	/**
	 * Called with each decoded result; by default the result passes through unchanged.
	 */
	public BitmapWrapper filterResult( BitmapWrapper result, P params, BitmapOptions options ) throws OutOfMemoryError {
		return result;
	}

	@Override
	public BitmapWrapperDecoder<P> newDecoder() {
		// Each call builds a new decoder holding this option.
		return new BitmapWrapperDecoder<P>( this );
	}

}
