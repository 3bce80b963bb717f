/*
 * Decodes a cached image file straight into a BitmapWrapper, first with NBitmapFactory and, if
 * that throws, again with the Android BitmapFactory. Each attempt converts the same BitmapOptions
 * to the options type its decoder takes. Stream decoding always throws and isDirectFileDecode
 * always returns true, so BitmapWrapperDownloader decodes only through the file path. Either way
 * the wrapped result goes through the option's filterResult.
 */
package jp.quatenex.toybox.imagedownloader.bitmapwrapper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

import jp.quatenex.toybox.decoder.NBitmap;
import jp.quatenex.toybox.decoder.NBitmapFactory;
import jp.quatenex.toybox.downloader.basic.Decoder;
import jp.quatenex.toybox.downloader.io.Cancelable;
import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;

public class BitmapWrapperDecoder<P> implements Decoder<P,BitmapWrapper> {

	protected final BitmapWrapperDownloaderFactoryOption<P> option;

	public BitmapWrapperDecoder( BitmapWrapperDownloaderFactoryOption<P> option ) {
		this.option = option;
	}

    @Override
    public final BitmapWrapper decode( InputStream is, P params ) throws Exception, OutOfMemoryError {
        throw new Exception( "Cannot decode InputStream." );
    }

    @Override
    public final BitmapWrapper decode( File srcFile, Cancelable cancelable, P params ) throws Exception, OutOfMemoryError {
        return decode( srcFile, cancelable, params, null );
    }

	public BitmapWrapper decode( File srcFile, Cancelable cancelable, P params, BitmapOptions bitmapOptions ) throws Exception, OutOfMemoryError {
		// Any Exception thrown inside the try, including one from filterResult, triggers the
		// fallback decode. An OutOfMemoryError is not an Exception, so it propagates without a
		// retry.
		try {
    		NBitmap bitmap = NBitmapFactory.decodeFile(srcFile.getAbsolutePath(),
    				BitmapOptions.convertToNBitmapOptions(bitmapOptions));
    		return option.filterResult(
    				BitmapWrapper.wrap(bitmap), params, bitmapOptions);
		} catch (Exception e) {
			// NBitmapFactoryで失敗した場合はAndroid標準のBitmapFactoryでデコードし直す
    		Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(),
    				BitmapOptions.convertToAndroidOptions(bitmapOptions));
    		return option.filterResult(
    				BitmapWrapper.wrap(bitmap), params, bitmapOptions);
		}
    }

    @Override
    public final boolean isDirectFileDecode( P params ) {
        return true;
    }

}
