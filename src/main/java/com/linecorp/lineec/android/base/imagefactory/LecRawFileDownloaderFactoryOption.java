/*
 * Options for raw file downloads: range downloads and cache-file GC are on, but unlike the image
 * options there is no content-type check and no token header.
 */
package com.linecorp.lineec.android.base.imagefactory;

import java.io.File;

import jp.quatenex.toybox.filedownloader.basic.ExtRawFileDownloaderFactoryOption;

import org.apache.http.client.methods.HttpUriRequest;

public final class LecRawFileDownloaderFactoryOption extends ExtRawFileDownloaderFactoryOption<Object> {
    {
        useRangeDownload = true;
        useCacheFileGC = true;
    }
    
    /**
     * Returns the request unchanged; nothing is added at request time.
     */
    @Override
    public final HttpUriRequest handleMakedRequest(HttpUriRequest request, Object downloadParams, File cacheFile) {
        return request;
    }

    /**
     * Cache naming, location and completion handling all defer to the superclass.
     */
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
