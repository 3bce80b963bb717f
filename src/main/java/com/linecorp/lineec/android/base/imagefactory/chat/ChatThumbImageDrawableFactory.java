/*
 * Implements LecDrawableFactory for chat thumbnails. It holds an image downloader factory and a
 * raw-file downloader factory, both rooted at "line/<folderName>". Two drawable factories share
 * one memory cache and one executor, and both cap decoding at 119,025 pixels. setImage goes
 * through the plain FileBitmapWorker factory with no extra. setImageFromChatRoom goes through the
 * ImageProcessingFileBitmapWorker factory and passes the caller's extra, which the chat image
 * option reads as a Bundle. The lifecycle methods act on both drawable factories together, while
 * downloadImageFile bypasses them and blocks on a raw download.
 */
package com.linecorp.lineec.android.base.imagefactory.chat;

import android.content.Context;

import com.linecorp.lineec.android.base.imagefactory.LecDrawableFactory;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.framework.chat.ImageProcessingFileBitmapWorker;

import java.io.File;
import java.util.Map;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.drawablefactory.BitmapHolderMemCache;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableFactory$Builder;
import jp.quatenex.toybox.drawablefactory.util.DefaultCreateDrawableExecutorService;
import jp.quatenex.toybox.drawablefactory.util.FileBitmapWorker;
import jp.quatenex.toybox.filedownloader.RawFileDownloader;
import jp.quatenex.toybox.filedownloader.basic.ExtRawFileDownloaderFactory;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;
import jp.quatenex.toybox.imagedownloader.basic.ExtImageDownloaderFactory;

public class ChatThumbImageDrawableFactory implements LecDrawableFactory
{
	/**
	 * 345 × 345 pixels.
	 */
	public static final long MAX_PIXELS_THUMB = 119025L;
	
	private ExtRawFileDownloaderFactory<Object> rawFileDownloaderFactory;
	/**
	 * Holds only the latest raw downloader; each download call replaces it.
	 */
	private RawFileDownloader<Object> rawFileDownloader;
	private DrawableFactory thumbDrawableFactory;
	private DrawableFactory imageProcessingDrawableFactory;
	
	private ImageDownloaderFactory<Object> imageDownloaderFactory;
	
	public ChatThumbImageDrawableFactory(Context context, String folderName)
	{
		ChatExtImageDownloaderFactoryOption imageDownloaderFactoryOption = new ChatExtImageDownloaderFactoryOption();
		ChatExtRawFileDownloaderFactoryOption fileDownloaderFactoryOption = new ChatExtRawFileDownloaderFactoryOption();
		
		this.imageDownloaderFactory = new ExtImageDownloaderFactory<Object>( "line" + File.separatorChar + folderName, imageDownloaderFactoryOption );
		// Both downloader factories use the same root folder, so image and raw downloads share one
		// cache location unless an extra overrides it.
		this.rawFileDownloaderFactory = new ExtRawFileDownloaderFactory<Object>( "line" + File.separatorChar + folderName, fileDownloaderFactoryOption );

		long maxMemoryCacheSize = DrawableFactory.getResonableCacheSize(0.5f, 0.3f);
		// This one cache instance is given to both drawable factories below, so their bitmaps
		// count against a single size limit.
		final BitmapHolderMemCache defaultBitmapHolderMemCache = new BitmapHolderMemCache(maxMemoryCacheSize, 0);

		// Tasks from both drawable factories run on this one executor.
		final DefaultCreateDrawableExecutorService createDrawableExecutorService = new DefaultCreateDrawableExecutorService("ChatThumbImageViewer", 3, false);
		
        // create drawableFactory
		final long maxPixels = MAX_PIXELS_THUMB;
		
		final FileBitmapWorker thumbBitmapWorker = new FileBitmapWorker(this.imageDownloaderFactory, maxPixels);
        
        DrawableFactory$Builder thumbDrawableFactoryBuilder = new DrawableFactory$Builder(context, thumbBitmapWorker);
        thumbDrawableFactoryBuilder.setMemoryCache( defaultBitmapHolderMemCache );
        thumbDrawableFactoryBuilder.setExecutorService( createDrawableExecutorService );
        thumbDrawableFactoryBuilder.setEnableToRecycleBitmapOnRelease(true);
        
        this.thumbDrawableFactory = thumbDrawableFactoryBuilder.build();

        // create imageProcessing drawableFactory
		final ImageProcessingFileBitmapWorker imageProccessingBitmapWorker = new ImageProcessingFileBitmapWorker(this.imageDownloaderFactory, maxPixels);
        
        DrawableFactory$Builder imageProcessingDrawableFactoryBuilder = new DrawableFactory$Builder(context, imageProccessingBitmapWorker);
        imageProcessingDrawableFactoryBuilder.setMemoryCache( defaultBitmapHolderMemCache );
        imageProcessingDrawableFactoryBuilder.setExecutorService( createDrawableExecutorService );
        imageProcessingDrawableFactoryBuilder.setEnableToRecycleBitmapOnRelease(true);
        
        this.imageProcessingDrawableFactory = imageProcessingDrawableFactoryBuilder.build();
	}
	
    /**
     * The header map becomes the raw-file option's extra: its keys become headers, except the
     * cache-folder and file-name keys. Any Exception or OutOfMemoryError is printed and gives
     * null, so callers must check the result.
     */
    public File downloadImageFile(String url, Map<String, String> mapHeader, DownloadObserver downloadObserver)
    {
        this.rawFileDownloader = this.rawFileDownloaderFactory.newDownloader(url, mapHeader, downloadObserver);
        File file = null;
        try
        {
            file = this.rawFileDownloader.download();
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
    
    @Override
    public void pause() 
    {
        // Pausing both factories stops creation work on the shared executor from either path.
        this.thumbDrawableFactory.pauseCreateTasks();
        this.imageProcessingDrawableFactory.pauseCreateTasks();
    }

    @Override
    public void resume() 
    {
        this.thumbDrawableFactory.resumeCreateTasks();
        this.imageProcessingDrawableFactory.resumeCreateTasks();
    }

	@Override
	public void release() 
	{
        // Clears memory caches only; shutdown is done separately by destroy.
        this.thumbDrawableFactory.clearAllMemoryCache();
        this.imageProcessingDrawableFactory.clearAllMemoryCache();
	}
	
	@Override
	public void destroy()
	{
		// After this, both image-setting methods return early because each checks isShutdown on
		// the factory it uses.
		this.thumbDrawableFactory.shutdown();
		this.imageProcessingDrawableFactory.shutdown();
	}

	@Override
	public void setImage(DImageView imageView, String url, BitmapStatusListener bitmapStatusListener) 
	{
	    // Returns for a null view, an empty-string URL or a shut-down thumbnail factory; a null
	    // URL is let through.
	    if ( imageView == null || (url != null && url.length() == 0) || this.thumbDrawableFactory.isShutdown() )
            return;      

        // A null extra means the chat image option finds no Bundle: no token header is sent, the
        // default cache folder and name apply, and a ".thumb" file is written on completion
        // because "type" is blank.
        imageView.setImageWithExtra( this.thumbDrawableFactory, url, null, bitmapStatusListener );
	}
	
    public void setImageFromChatRoom(DImageView imageView, String url, Object extra, BitmapStatusListener bitmapStatusListener) 
	{
	    // Checks the image-processing factory, not the thumbnail one, so each entry point follows
	    // its own factory's shutdown state.
	    if ( imageView == null || (url != null && url.length() == 0) || this.imageProcessingDrawableFactory.isShutdown() )
            return;      

        // Passing the caller's extra lets a Bundle supply the channel token, cache folder, "type"
        // and file name for this request.
        imageView.setImageWithExtra( this.imageProcessingDrawableFactory, url, extra, ImageUtils.newDefaultBitmapOptions(), bitmapStatusListener );
	}
}
