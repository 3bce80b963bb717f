/*
 * Download options for the big-image BitmapWrapper downloader. They turn on content-type checks,
 * range downloads and cache-file GC, and add the current access token as a channel-token header to
 * each outgoing request.
 */
package com.linecorp.lineec.android.base.imagefactory;

import com.linecorp.lineec.android.framework.account.LoginFacade;

import java.io.File;

import jp.quatenex.toybox.imagedownloader.bitmapwrapper.BitmapWrapperDownloaderFactoryOption;

import org.apache.http.client.methods.HttpUriRequest;

public final class LecBitmapWrapperDownloaderFactoryOption extends BitmapWrapperDownloaderFactoryOption<Object> {

    {
        useImageContentTypeCheck = true;
        useRangeDownload = true;
        useCacheFileGC = true;
    }
    
    @Override
    public final HttpUriRequest handleMakedRequest(HttpUriRequest request, Object downloadParams, File cacheFile) {
        // The token is read at request time, so the next download picks up any change to it.
        request.addHeader("X-Line-ChannelToken", LoginFacade.getAccessToken());
        return request;
    }

    @Override
    public final String getCacheFileName(String requestURL, Object params) {
        return super.getCacheFileName(requestURL, params);
    }

    @Override
    public final File getCacheDir(String requestURL, Object params) {
        return super.getCacheDir(requestURL, params);
    }

    @Override
    public final void onDownloadCompleted(String requestURL, Object params, File file) {
        super.onDownloadCompleted(requestURL, params, file);
    }

}
