/*
 * Builds two drawable factories on one shared chat image downloader factory. The main one decodes
 * up to 1,638,400 pixels, keeps a memory cache and uses an executor built with 3. The preload one
 * is capped at 119,025 pixels, has no memory cache and uses an executor built with 1. setImage
 * loads through the main factory and first records a per-URL download observer in a map. The
 * downloader listener is built with this instance, and getDownloadObserver exposes that map.
 * Pause, resume, cache clearing and shutdown are applied to both factories together, and after
 * shutdown the image-setting methods return without doing anything.
 */
package com.linecorp.lineec.android.base.imagefactory.chat;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.drawablefactory.BitmapHolderMemCache;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableFactory$Builder;
import jp.quatenex.toybox.drawablefactory.util.DefaultCreateDrawableExecutorService;
import jp.quatenex.toybox.drawablefactory.util.FileBitmapWorker;
import jp.quatenex.toybox.drawablefactory.util.ImageDownloaderBitmapWorker;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;
import jp.quatenex.toybox.imagedownloader.basic.ExtImageDownloaderFactory;

import unnamed.ChatImageOnCreateDownloaderListener;

public class ChatImageDrawableFactory 
{
    private DrawableFactory drawableFactory;
    private DrawableFactory preloadDrawableFactory;
    
    private ImageDownloaderFactory<Object> imageDownloaderFactory;
    /**
     * 1,638,400 pixels is 1280 × 1280.
     */
    public static final long MAX_PIXELS_END = 1638400L;
    /**
     * One observer per URL. A null URL passes setImage's guard and is stored under the null key.
     */
    private Map<String, DownloadObserver> downloadObservers = new HashMap<String, DownloadObserver>();
    
    public ChatImageDrawableFactory(Context context, String folderName)
    {
    	ChatExtImageDownloaderFactoryOption imageDownloaderFactoryOption = new ChatExtImageDownloaderFactoryOption();
        
        this.imageDownloaderFactory = new ExtImageDownloaderFactory<Object>( "line" + File.separatorChar + folderName, imageDownloaderFactoryOption );

        long maxMemoryCacheSize = DrawableFactory.getResonableCacheSize(0.7f, 0.3f);
        final BitmapHolderMemCache defaultBitmapHolderMemCache = new BitmapHolderMemCache(maxMemoryCacheSize, 0);
        
        final long maxPixels = MAX_PIXELS_END;
        
        final DefaultCreateDrawableExecutorService createDrawableExecutorService = new DefaultCreateDrawableExecutorService("ChatImageViewer", 3, false);

        // create drawableFactory
        final FileBitmapWorker bitmapWorker = new FileBitmapWorker(this.imageDownloaderFactory, maxPixels);
        // downloaderListener is a field initializer, and those run before the constructor body, so
        // it is already non-null here.
        bitmapWorker.setOnCreateDownloaderListener(this.downloaderListener);
        
        DrawableFactory$Builder drawableFactoryBuilder = new DrawableFactory$Builder(context, bitmapWorker);
        drawableFactoryBuilder.setMemoryCache(defaultBitmapHolderMemCache);
        drawableFactoryBuilder.setExecutorService(createDrawableExecutorService);
        drawableFactoryBuilder.setEnableToRecycleBitmapOnRelease(true);
        
        this.drawableFactory = drawableFactoryBuilder.build();
        
        final DefaultCreateDrawableExecutorService preloadCreateDrawableExecutorService = new DefaultCreateDrawableExecutorService("ChatImageViewerForPreload", 1, false);
        
        // create pre loadDrawableFactory
        final long maxPixelsPreload = 119025L;
        
        final FileBitmapWorker preloadBitmapWorker = new FileBitmapWorker(this.imageDownloaderFactory, maxPixelsPreload);
        
        DrawableFactory$Builder preloadDrawableFactoryBuilder = new DrawableFactory$Builder(context, preloadBitmapWorker);
        preloadDrawableFactoryBuilder.setExecutorService(preloadCreateDrawableExecutorService);
        // Preloaded bitmaps are not kept in a memory cache by this factory, so they do not compete
        // with the main factory's cache.
        preloadDrawableFactoryBuilder.setNoMemoryCache();
        preloadDrawableFactoryBuilder.setEnableToRecycleBitmapOnRelease(true);
        
        this.preloadDrawableFactory = preloadDrawableFactoryBuilder.build();
        
    }

    public void setImage(DImageView imageView, String url, Bundle extra, BitmapStatusListener bitmapStatusListener, DownloadObserver downloadObserver)
    {
        // Returns for a null view, an empty-string URL or a shut-down main factory; a null URL is
        // let through.
        if ( imageView == null || (url != null && url.length() == 0) || this.drawableFactory.isShutdown() )
            return;      

        // Registering before the load starts means the observer is already in the map when a
        // downloader is created for this URL.
        addDownloadObserver(url, downloadObserver);
        // The Bundle extra reaches the chat image option, which reads the token header and the
        // cache path and name from it.
        imageView.setImageWithExtra( this.drawableFactory, url, extra, ImageUtil.newDefaultBitmapOptions(), bitmapStatusListener );
    }
    
    public void setPreloadImage(DImageView imageView, String url)
    {
        if ( imageView == null || (url != null && url.length() == 0) || this.preloadDrawableFactory.isShutdown() )
            return;

        // Preloads register no observer and pass no extra, so no token header is sent and the
        // default cache folder and name are used.
        imageView.setImage( this.preloadDrawableFactory, url );
    }
    
    public File getCacheFile(String url)
    {
        File chatImageFile = null;

        String path = url;
        
        if (this.imageDownloaderFactory != null)
        {
            // The lookup passes only the URL, with no extra.
            chatImageFile = this.imageDownloaderFactory.getCacheFile(path);
        }

        return chatImageFile;
    }
    
    /**
     * Pauses creation tasks on both factories so neither keeps decoding.
     */
    public void pauseBigImageTask()
    {
    	this.drawableFactory.pauseCreateTasks();
    	this.preloadDrawableFactory.pauseCreateTasks();
    }

    public void resumeBigImageTask()
    {
    	this.drawableFactory.resumeCreateTasks();
    	this.preloadDrawableFactory.resumeCreateTasks();
    }

    /**
     * Clears both factories' memory caches; the files on disk are not touched by this call.
     */
    public void clearBigImageMemory()
    {
    	this.drawableFactory.clearAllMemoryCache();
    	this.preloadDrawableFactory.clearAllMemoryCache();
    }
    
    public void shutdown()
    {
    	this.drawableFactory.shutdown();
    	// After this, setImage and setPreloadImage return early through their isShutdown checks.
    	this.preloadDrawableFactory.shutdown();
    }
    
    public ImageDownloaderBitmapWorker.OnCreateDownloaderListener<Object> downloaderListener = new ChatImageOnCreateDownloaderListener(this);
	
	public DownloadObserver getDownloadObserver(String url)
	{
		return this.downloadObservers.get(url);
	}
	
	/**
	 * Removing first, then putting, leaves exactly one observer per URL; passing a null observer
	 * stores null.
	 */
	public void addDownloadObserver(String url, DownloadObserver downloadObserver)
	{
		removeDownloadObserver(url);
		this.downloadObservers.put(url, downloadObserver);
	}
	
	public void removeDownloadObserver(String url)
	{
		if(this.downloadObservers.containsKey(url))
			this.downloadObservers.remove(url);
	}
}
