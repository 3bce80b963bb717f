/*
 * Loads full-size images into DImageView widgets through two drawable pipelines built in the
 * constructor. The big-image pipeline downloads bitmaps into the lec/gc-big cache, keeps them in a
 * memory cache and decodes on three threads. The preload pipeline reads files through downloader
 * factory 1001, with no memory cache, one thread and the thumbnail pixel limit. Pause, resume,
 * memory clearing and shutdown each act on both pipelines, and setImage records download observers
 * per URL in a map.
 */
package com.linecorp.lineec.android.base.imagefactory;

import android.content.Context;

import com.linecorp.lineec.android.base.util.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.basic.GCOption;
import jp.quatenex.toybox.drawablefactory.BitmapHolderMemCache;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableFactory$Builder;
import jp.quatenex.toybox.drawablefactory.util.BitmapWrapperDownloaderWorker;
import jp.quatenex.toybox.drawablefactory.util.BitmapWrapperDownloaderWorker$OnCreateDownloaderListener;
import jp.quatenex.toybox.drawablefactory.util.DefaultCreateDrawableExecutorService;
import jp.quatenex.toybox.drawablefactory.util.FileBitmapWorker;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactoryContainer;
import jp.quatenex.toybox.imagedownloader.bitmapwrapper.BitmapWrapperDownloaderFactory;

import unnamed.DrawableFactoryDownloaderListener;

public class LecImageDrawableFactory implements LecDrawableFactory {

    /**
     * Pixel-count cap for big images, 1280 * 1280 = 1 638 400 pixels, passed to the big-image
     * downloader worker.
     */
    public static final long MAX_PIXELS_END = 1280 * 1280;

    /**
     * Shared empty extras for the three-argument setImage; it must stay unmodified, since every
     * such call passes this same map.
     */
    private static final Map<String, String> emptyExtras = new HashMap<String, String>();

    /**
     * This field is initialized before the constructor body runs, so it is ready when the
     * constructor registers it on the big-image worker. It receives this instance while the other
     * fields are still unset.
     */
    public BitmapWrapperDownloaderWorker$OnCreateDownloaderListener<Object> downloaderListener
            = new DrawableFactoryDownloaderListener(this);

    /**
     * Holds one observer per URL; a later registration for the same URL replaces the earlier one.
     */
    private Map<String, DownloadObserver> downloadObservers = new HashMap<String, DownloadObserver>();
    private DrawableFactory bigImageDrawableFactory;
    private DrawableFactory preloadDrawableFactory;
    private BitmapWrapperDownloaderFactory bigImageDownloaderFactory;
    private ImageDownloaderFactory<Object> preloadDownloaderFactory;

    public LecImageDrawableFactory(Context context) {

        LecBitmapWrapperDownloaderFactoryOption downloaderFactoryOption = new LecBitmapWrapperDownloaderFactoryOption();
        downloaderFactoryOption.cacheFileGCOption = new GCOption(200, 5, 180, 0.3F);
        bigImageDownloaderFactory = new BitmapWrapperDownloaderFactory<Object>("lec" + File.separator + "gc-big", downloaderFactoryOption);

        final long memoryCacheSize = DrawableFactory.getResonableCacheSize(0.7F, 0.3F);
        final BitmapHolderMemCache bitmapMemoryCache = new BitmapHolderMemCache(memoryCacheSize, 0.0F);
        final DefaultCreateDrawableExecutorService executorService = new DefaultCreateDrawableExecutorService("LecImageViewer", 3, false);

        final BitmapWrapperDownloaderWorker<Object> newBigImageDownloaderWorkder =
                new BitmapWrapperDownloaderWorker<Object>(bigImageDownloaderFactory, MAX_PIXELS_END);
        newBigImageDownloaderWorkder.setOnCreateDownloaderListener(downloaderListener);
        final DrawableFactory$Builder bigImageDrawableFactoryBuilder = new DrawableFactory$Builder(context, newBigImageDownloaderWorkder);
        bigImageDrawableFactoryBuilder.setMemoryCache(bitmapMemoryCache);
        bigImageDrawableFactoryBuilder.setExecutorService(executorService);
        bigImageDrawableFactoryBuilder.setEnableToRecycleBitmapOnRelease(true);
        bigImageDrawableFactory = bigImageDrawableFactoryBuilder.build();

        // The preload pipeline reuses the downloader registered under 1001 in
        // ImageDownloaderFactoryContainer rather than building its own.
        preloadDownloaderFactory = ImageDownloaderFactoryContainer.getImageDownloaderFactory(1001);
        final DefaultCreateDrawableExecutorService preloadExecutor = new DefaultCreateDrawableExecutorService("LecImageViewerForPreload", 1, false);
        final DrawableFactory$Builder preloadDrawableFactoryBuilder = new DrawableFactory$Builder(context,
        		new FileBitmapWorker<Object>(preloadDownloaderFactory, LecThumbImageDrawableFactory.MAX_PIXELS_THUMB));
        preloadDrawableFactoryBuilder.setExecutorService(preloadExecutor);
        preloadDrawableFactoryBuilder.setNoMemoryCache();
        preloadDrawableFactoryBuilder.setEnableToRecycleBitmapOnRelease(true);
        preloadDrawableFactory = preloadDrawableFactoryBuilder.build();
    }

    @Override
    public void setImage(DImageView imageView, String url, BitmapStatusListener listener) {
        setImage(imageView, url, emptyExtras, listener, null);
    }

    /**
     * Does nothing for a null view or after shutdown. A blank URL only reports onFailCreate to the
     * listener, with null arguments. Otherwise the given observer, even a null one, replaces any
     * earlier one for the URL before loading starts, so the three-argument overload clears a
     * previous observer.
     */
    public void setImage(DImageView imageView, String url, Map<String, String> extras, BitmapStatusListener listener, DownloadObserver downloadObserver) {
        if (imageView == null || bigImageDrawableFactory.isShutdown()) {
            return;
        } 
        
        if (StringUtils.isBlank(url)) {
        	if (listener != null) {
        		listener.onFailCreate(bigImageDrawableFactory, null, null);
        	}
        } else {
        	addDownloadObserver(url, downloadObserver);
        	imageView.setImageWithExtra(bigImageDrawableFactory, url, extras, ImageUtils.newDefaultBitmapOptions(), listener);
        }
    }

    public void setPreloadImage(DImageView imageView, String url) {
    	// Only a zero-length string is rejected here. Unlike setImage, no listener is notified and
    	// no observer is recorded.
    	if (imageView == null || (url != null && url.length() == 0) || preloadDrawableFactory.isShutdown()) {
    		return;
    	}
    		
    	imageView.setImage(preloadDrawableFactory, url);
    }

    public DrawableFactory getDrawableFactory() {
    	return bigImageDrawableFactory;
    }

    /**
     * Returns null for a blank URL; otherwise it asks the big-image downloader for the cache file
     * it uses for that URL.
     */
    public File getCacheFile(String imageUrl) {
        if (bigImageDownloaderFactory != null && StringUtils.isNotBlank(imageUrl)) {
            return bigImageDownloaderFactory.getCacheFile(imageUrl);
        }
        return null;
    }
    
    public void pauseBigImageTask() {
    	bigImageDrawableFactory.pauseCreateTasks();
    	preloadDrawableFactory.pauseCreateTasks();
    }
    
    public void resumeBigImageTask() {
    	bigImageDrawableFactory.resumeCreateTasks();
    	preloadDrawableFactory.resumeCreateTasks();
    }
    
    public void clearBigImageMemory() {
    	bigImageDrawableFactory.clearAllMemoryCache();
    	preloadDrawableFactory.clearAllMemoryCache();
    }
    
    public void shutdown() {
    	bigImageDrawableFactory.shutdown();
    	preloadDrawableFactory.shutdown();
    }

    public DownloadObserver getDownloadObserver(String url) {
        return downloadObservers.get(url);
    }

    /**
     * HashMap accepts a null observer, and storing one makes getDownloadObserver return null, just
     * as for a missing entry.
     */
    public void addDownloadObserver(String url, DownloadObserver observer) {
    	removeDownloadObserver(url);
    	downloadObservers.put(url, observer);
    }

    public void removeDownloadObserver(String url) {
    	if (downloadObservers.containsKey(url)) {
    		downloadObservers.remove(url);
    	}
    }

	@Override
	public void pause() {
		pauseBigImageTask();
	}

	@Override
	public void resume() {
		resumeBigImageTask();
	}

	@Override
	public void release() {
		clearBigImageMemory();
	}

	/**
	 * After this, setImage and setPreloadImage return early because both factories report
	 * isShutdown.
	 */
	@Override
	public void destroy() {
		clearBigImageMemory();
		shutdown();
	}
}
