/*
 * Contract for loading an image from a URL into an ImageView. The download overloads take, in
 * turn, an AdditionalOption, an OnLoadListener and an OnDownloadExceptionListener. cancelDownload
 * acts on one view and clearTasks takes no view. OnLoadListener combines the four callback
 * interfaces below, so a single object can receive every callback for a load.
 */
package jp.quatenex.gallery.android.image;

import android.widget.ImageView;

import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;

public interface ImageDownloader {
    public void download(final String url, final ImageView view);
        
    public void download(final String url, final ImageView view, final AdditionalOption option);

    public void download(final String url, final ImageView view, final OnLoadListener listener);

    public void download(final String url, final ImageView view, final OnLoadListener listener, final AdditionalOption option);

    public void cancelDownload(final ImageView view);

    public void clearTasks();

    public interface OnLoadListener extends OnPreExecuteListener, OnPreReservedListener, OnStateOfTaskListener, OnLoadCompletedListener {
    }
    
    public interface OnPreExecuteListener {
        public void onPreExecute(ImageView view);
    }

    public interface OnPreReservedListener {
        public void onPreReserved(ImageView view, final String url);
    }

    public void download(final String url, final ImageView view, final OnLoadListener listener, final AdditionalOption option, final OnDownloadExceptionListener e);
    
    public interface OnStateOfTaskListener {
        public void onBeginOfTask(ImageView view, final String url);
        public void onEndOfTask(ImageView view, final String url);
    }

    public interface OnLoadCompletedListener {
        /**
         * 
         * @param success false when failed while loading
         */
        public void onLoadCompleted(ImageView view, boolean success, SafeBitmap bitmap);
    }

    public void setOnLoadListener(final ImageDownloader.OnLoadListener listener);
}
