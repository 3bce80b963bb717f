/*
 * Extends BasicFileDownloader by forwarding the five hooks it overrides to an
 * ExtDownloaderFactoryOption: header checks, invalid-status handling, request adjustment, and
 * start and failure notices. The option is fixed at construction and also decides whether range
 * downloads are used. Four hooks pass it the downloader's url and parameters, so one option object
 * can serve many downloads.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;

import jp.quatenex.toybox.common.net.InvalidHttpStatusCodeException;
import jp.quatenex.toybox.downloader.DownloadObserver;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 拡張用インターフェース付きファイルダウンローダー
 */
public final class ExtFileDownloader<P> extends BasicFileDownloader<P> {

    private final ExtDownloaderFactoryOption<P, ?> factoryOption;


    public ExtFileDownloader(String url, P params, DownloadObserver ob,
                             ExtDownloaderFactoryOption<P, ?> option) {

        // The range choice is read from the option before the field is set, so a null option fails
        // here with NullPointerException.
        super(url, params, ob, option.useRangeDownload);
        factoryOption = option;
    }


    @Override
    protected final void assertResponseHeaders(Header[] headers) throws IOException {
        factoryOption.assertResponseHeaders(getUrl(), getParameters(), headers);
    }


    @Override
    protected final InvalidHttpStatusCodeException handleInvalidHttpStatusResponse(
            InvalidHttpStatusCodeException e, File file) {
        return factoryOption.handleInvalidHttpStatusResponse(getUrl(), getParameters(), e, file);
    }


    @Override
    protected final HttpUriRequest handleMakedRequest(HttpUriRequest request, P params,
                                                      File file) throws IOException {
        // Passes the caller-supplied params, not getParameters(), and returns the option's request
        // in place of the one given.
        return factoryOption.handleMakedRequest(request, params, file);
    }


    @Override
    protected final void onDownloadFail(IOException ex) {
        factoryOption.onDownloadFail(getUrl(), getParameters(), ex);
    }


    @Override
    protected final void onDownloadStart(File file) {
        factoryOption.onDownloadStart(getUrl(), getParameters(), file);
    }

}
