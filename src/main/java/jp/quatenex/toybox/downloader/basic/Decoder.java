/*
 * Turns downloaded data into a result R, either from a file with a Cancelable or from a stream;
 * isDirectFileDecode reports, per params, whether the file form applies.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.InputStream;

import jp.quatenex.toybox.downloader.io.Cancelable;

public interface Decoder<P, R> {

    public R decode(File file, Cancelable cancelable, P params) throws Exception, OutOfMemoryError;

    public R decode(InputStream is, P params) throws Exception, OutOfMemoryError;

    public boolean isDirectFileDecode(P params);
}
