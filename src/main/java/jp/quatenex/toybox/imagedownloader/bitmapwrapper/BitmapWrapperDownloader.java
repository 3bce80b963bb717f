/*
 * Downloads an image to a cache file and decodes it straight from that file into a BitmapWrapper.
 * setDecoder admits only a BitmapWrapperDecoder, and decode(File) passes it this downloader as the
 * Cancelable along with params and the BitmapOptions. The stream path always throws. The factory
 * option decides whether corrupted cache files need recovery, and disposeResult recycles a wrapper
 * when the options ask for it.
 */
package jp.quatenex.toybox.imagedownloader.bitmapwrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.basic.BasicDownloader;
import jp.quatenex.toybox.downloader.basic.Decoder;
import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;

public class BitmapWrapperDownloader<P> extends BasicDownloader<P,BitmapWrapper> {

	private final BitmapOptions bitmapOptions;
	private final BitmapWrapperDownloaderFactoryOption<P> factoryOption;

	public BitmapWrapperDownloader( String url,
			P downloadId,
			DownloadObserver observer,
			BitmapOptions bitmapOptions,
			BitmapWrapperDownloaderFactoryOption<P> factoryOption ) {
		super( url, downloadId, observer );
		this.bitmapOptions = bitmapOptions;
		this.factoryOption = factoryOption;
	}

    public final BitmapOptions getBitmapFactoryOptions() {
        return this.bitmapOptions;
    }

    @Override
    protected BitmapWrapper decode( File file ) throws FileNotFoundException, Exception {
        if ( this.decoder.isDirectFileDecode(this.params) ) {
            return ((BitmapWrapperDecoder<P>)this.decoder).decode( file, this, this.params, this.bitmapOptions );
        }

        // Reached when the decoder reports no direct file decoding, which never happens with
        // BitmapWrapperDecoder because it always returns true.
        throw new Exception( "Cannot decode InputStream." );
    }

	@Override
	protected BitmapWrapper decode( InputStream is ) throws OutOfMemoryError, Exception {
	    throw new Exception( "Cannot decode InputStream." );
	}

	@Override
	protected boolean isRequiredFileCorruptionRecovery() {
		return factoryOption.isRequiredFileCorruptionRecovery( this.url, this.params );
	}

	@Override
	protected boolean isNullResultValid() {
		// With inJustDecodeBounds set, a null result is accepted rather than treated as a failure.
		return this.bitmapOptions != null && this.bitmapOptions.inJustDecodeBounds == true;
	}

	@Override
	public void setDecoder( Decoder<P, BitmapWrapper> decoder ) {
		if ( ! (decoder instanceof BitmapWrapperDecoder) ) {
			throw new IllegalArgumentException( "decoder must be an instance of BitmapDecoder" );
		}
		super.setDecoder(decoder);
	}

    @Override
    protected void disposeResult( BitmapWrapper result ) {
        super.disposeResult(result);
        // The isRecycled check keeps an already recycled bitmap from being recycled a second time.
        if (result != null
        		&& bitmapOptions != null
        		&& bitmapOptions.mNeedRecycleOnRelease
                && !result.isRecycled()) {
            result.recycle();
        }
    }

}
