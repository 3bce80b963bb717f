/*
 * Decodes a downloaded image stream into a Bitmap with BitmapFactory. The two-argument decode
 * forwards with null Options. File-based decoding is unsupported, which isDirectFileDecode reports
 * by returning false.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.File;
import java.io.InputStream;

import jp.quatenex.toybox.downloader.io.Cancelable;

/**
 * 多種のBitmapDecoderの基底実装。
 */
public class BasicBitmapDecoder<P> implements BitmapDecoder<P> {

    @Override
    public final Bitmap decode( InputStream is, P params ) throws OutOfMemoryError {
		return decode( is, params, null );
	}

    @Override
    public Bitmap decode( File srcFile, Cancelable cancelable, P params ) throws Exception, OutOfMemoryError {
        throw new UnsupportedOperationException();
    }

    @Override
	public Bitmap decode( InputStream is, P params, Options options ) throws OutOfMemoryError {
		// decodeStream returns null when the data cannot be decoded, and also when the options ask
		// for bounds only.
		return BitmapFactory.decodeStream( is, null, options );
	}

    @Override
    public boolean isDirectFileDecode( P params ) {
        return false;
    }
}
