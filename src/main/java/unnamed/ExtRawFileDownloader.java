package unnamed;

import java.io.File;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.filedownloader.basic.BasicRawFileDownloader;
import jp.quatenex.toybox.filedownloader.basic.ExtRawFileDownloaderFactoryOption;

/**
 * The file downloader of ExtRawFileDownloaderFactory: a BasicRawFileDownloader that asks the
 * factory's option whether a corrupt cache file is to be downloaded again.
 */
public final class ExtRawFileDownloader<P> extends BasicRawFileDownloader<P> {

    private final ExtRawFileDownloaderFactoryOption<P> option;

    public ExtRawFileDownloader(String url, P params, DownloadObserver observer, ExtRawFileDownloaderFactoryOption<P> option) {
        super(url, params, observer);
        this.option = option;
    }

    @Override
    protected boolean isRequiredFileCorruptionRecovery() {
        return option.isRequiredFileCorruptionRecovery(url, params);
    }
}
