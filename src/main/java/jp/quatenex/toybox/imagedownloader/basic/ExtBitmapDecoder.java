/*
 * Decodes like BasicBitmapDecoder, then passes the Bitmap, which may be null, together with params
 * and Options to the option's filterResult and returns whatever that gives back.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import java.io.InputStream;

public class ExtBitmapDecoder<P> extends BasicBitmapDecoder<P> {

	protected final ExtImageDownloaderFactoryOption<P> option;

	public ExtBitmapDecoder( ExtImageDownloaderFactoryOption<P> option ) {
		this.option = option;
	}

    @Override
    public final Bitmap decode( InputStream is, P params, Options options ) throws OutOfMemoryError {
    	Bitmap result = super.decode( is, params, options);
    	return option.filterResult( result, params, options );
    }
}
