/*
 * Basic downloader whose only change is to ask the option, with this download's URL and params,
 * whether file corruption recovery is required; the option's default answer is true.
 */
package jp.quatenex.toybox.downloader.basic;

import jp.quatenex.toybox.downloader.DownloadObserver;

public class ExtDownloader<P, R> extends BasicDownloader<P, R> {

    protected final ExtDownloaderFactoryOption<P, R> option;

    public ExtDownloader(final String url, final P params, final DownloadObserver observer, final ExtDownloaderFactoryOption<P, R> option) {
        super(url, params, observer);
        this.option = option;
    }

    @Override
    protected boolean isRequiredFileCorruptionRecovery() {
        return option.isRequiredFileCorruptionRecovery(url, params);
    }

}
