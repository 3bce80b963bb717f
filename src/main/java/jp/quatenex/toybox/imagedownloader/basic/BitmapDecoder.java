/*
 * Extends Decoder with a Bitmap decode that takes BitmapFactory Options, which
 * BasicImageDownloader requires of every decoder it accepts.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import java.io.InputStream;

import jp.quatenex.toybox.downloader.basic.Decoder;

public interface BitmapDecoder<P> extends Decoder<P,Bitmap> {

	public Bitmap decode(InputStream is, P params, Options options) throws OutOfMemoryError;

}
