package unnamed;

import android.graphics.BitmapFactory.Options;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.imagedownloader.basic.BasicImageDownloader;
import jp.quatenex.toybox.imagedownloader.basic.ExtImageDownloaderFactoryOption;

/**
 * The image downloader of ExtImageDownloaderFactory: a BasicImageDownloader that asks the
 * factory's option whether a corrupt cache file is to be downloaded again.
 */
public final class ExtImageDownloader<P> extends BasicImageDownloader<P> {

    private final ExtImageDownloaderFactoryOption<P> option;

    public ExtImageDownloader(String url, P params, DownloadObserver observer, Options options, ExtImageDownloaderFactoryOption<P> option) {
        super(url, params, observer, options);
        this.option = option;
    }

    @Override
    protected boolean isRequiredFileCorruptionRecovery() {
        return option.isRequiredFileCorruptionRecovery(url, params);
    }
}
