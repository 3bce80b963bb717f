/*
 * Downloads chat images as raw files into a cache rooted at "line/<folderName>", using the chat
 * raw-file option. Each call makes a fresh downloader and blocks until it returns a file.
 */
package com.linecorp.lineec.android.base.imagefactory.chat;

import android.content.Context;

import java.io.File;
import java.util.Map;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.filedownloader.RawFileDownloader;
import jp.quatenex.toybox.filedownloader.basic.ExtRawFileDownloaderFactory;

public class ChatImageDownloadFactory
{
    private ExtRawFileDownloaderFactory<Object> rawFileDownloaderFactory;
    /**
     * Holds only the latest downloader; each download call replaces it.
     */
    private RawFileDownloader<Object> currentDownloader;
    
    public ChatImageDownloadFactory(Context context, String folderName)
    {
    	ChatExtRawFileDownloaderFactoryOption fileDownloaderFactoryOption = new ChatExtRawFileDownloaderFactoryOption();
        
        // A folder name of "chat" gives the root "line/chat" on a '/' separator.
        this.rawFileDownloaderFactory = new ExtRawFileDownloaderFactory<Object>( "line" + File.separatorChar + folderName, fileDownloaderFactoryOption );
    }

    /**
     * The header map is passed as the downloader extra, so its keys become request headers or
     * cache settings. Any Exception or OutOfMemoryError is printed and turned into a null result,
     * so callers must check for null.
     */
    public File downloadImageFile(String url, Map<String, String> mapHeader, DownloadObserver downloadObserver)
    {
        this.currentDownloader = this.rawFileDownloaderFactory.newDownloader(url, mapHeader, downloadObserver);
        
        File file = null;
        
        try
        {
        	file = this.currentDownloader.download();
        }
        catch (OutOfMemoryError e)
        {
        	e.printStackTrace();
        	file = null;
        }
        catch (Exception e) 
        {
        	e.printStackTrace();
        	file = null;
        } 
        
        return file;
    }
}
