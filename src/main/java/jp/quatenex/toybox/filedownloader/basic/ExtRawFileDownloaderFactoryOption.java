/*
 * Specializes the extended factory option for File results. newDecoder is final, so subclasses
 * cannot supply a decoder.
 */
package jp.quatenex.toybox.filedownloader.basic;

import java.io.File;

import jp.quatenex.toybox.downloader.basic.Decoder;
import jp.quatenex.toybox.downloader.basic.ExtDownloaderFactoryOption;

/**
 * 拡張データダウンローダー用のオプションクラス。
 * @param <P> オプション指定で使用するパラメーターの型。
 */
public class ExtRawFileDownloaderFactoryOption<P>
		extends ExtDownloaderFactoryOption<P, File>{

	@Override
	public final Decoder<P, File> newDecoder() {
		return null;
	}

}
