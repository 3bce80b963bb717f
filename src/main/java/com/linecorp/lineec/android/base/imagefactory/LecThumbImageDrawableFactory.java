/*
 * Loads thumbnails into DImageView widgets through a single drawable pipeline. It reads files from
 * downloader factory 1000 of the shared container, caps decoding at MAX_PIXELS_THUMB, keeps
 * bitmaps in a memory cache and decodes on three threads. The lifecycle methods act on that one
 * pipeline, and destroy leaves it shut down, after which setImage does nothing.
 */
package com.linecorp.lineec.android.base.imagefactory;

import android.content.Context;

import com.linecorp.lineec.android.base.util.ImageUtils;

import java.io.File;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.BitmapHolderMemCache;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableFactory$Builder;
import jp.quatenex.toybox.drawablefactory.util.DefaultCreateDrawableExecutorService;
import jp.quatenex.toybox.drawablefactory.util.FileBitmapWorker;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactoryContainer;

public class LecThumbImageDrawableFactory implements LecDrawableFactory {

    /**
     * 345 * 345 = 119 025 pixels; this is also the limit for the preload pipeline in
     * LecImageDrawableFactory.
     */
    public static final long MAX_PIXELS_THUMB = 345 * 345;

    private ImageDownloaderFactory<Object> thumbDownloaderFactory;
    private DrawableFactory thumbDrawableFactory;
    
    public LecThumbImageDrawableFactory(Context context) {
    	thumbDownloaderFactory = ImageDownloaderFactoryContainer.getImageDownloaderFactory(1000);
        
        final long memoryCacheSize = DrawableFactory.getResonableCacheSize(0.5F, 0.3F);
        final BitmapHolderMemCache bitmapMemoryCache = new BitmapHolderMemCache(memoryCacheSize, 0F);
        final DefaultCreateDrawableExecutorService executorService = new DefaultCreateDrawableExecutorService("LecThumbImageViewer", 3, false);
        
        final DrawableFactory$Builder thumbDrawableFactoryBuilder = new DrawableFactory$Builder(context, 
        		new FileBitmapWorker<Object>(thumbDownloaderFactory, MAX_PIXELS_THUMB));
        thumbDrawableFactoryBuilder.setMemoryCache(bitmapMemoryCache);
        thumbDrawableFactoryBuilder.setExecutorService(executorService);
        thumbDrawableFactoryBuilder.setEnableToRecycleBitmapOnRelease(true);
        thumbDrawableFactory = thumbDrawableFactoryBuilder.build();
    }
    
    @Override
    public void pause() {
        thumbDrawableFactory.pauseCreateTasks();
    }
    
    @Override
    public void resume() {
    	thumbDrawableFactory.resumeCreateTasks();
    }
    
    @Override
    public void release() {
    	thumbDrawableFactory.clearAllMemoryCache();
    }
    
    @Override
    public void destroy() {
    	// Memory is cleared before shutdown; afterwards setImage returns immediately because
    	// isShutdown is true.
    	thumbDrawableFactory.clearAllMemoryCache();
    	thumbDrawableFactory.shutdown();
    }

    /**
     * Does nothing for a null view or a shut-down factory. A blank URL triggers onFailCreate with
     * null arguments; otherwise the image is requested with no extras and the default bitmap
     * options.
     */
    @Override
    public void setImage(DImageView imageView, String url, BitmapStatusListener listener) {
    	if (imageView == null || thumbDrawableFactory.isShutdown()) {
    		return;
    	}
    	
    	if (StringUtils.isBlank(url)) {
        	if (listener != null) {
        		listener.onFailCreate(thumbDrawableFactory, null, null);
        	}
        } else {
        	imageView.setImageWithExtra(thumbDrawableFactory, url, null, ImageUtils.newDefaultBitmapOptions(), listener);
        }
    }

    /**
     * Unlike LecImageDrawableFactory.getCacheFile, this does not check the URL for blankness and
     * passes it straight to the downloader factory.
     */
    public File getCacheFile(String thumbImageUrl) {
        if (thumbDownloaderFactory != null) {
        	return thumbDownloaderFactory.getCacheFile(thumbImageUrl);
        }
        return null;
    }
    
    /**
     * Callers that use this factory share this object's memory cache and executor.
     */
    public DrawableFactory getDrawableFactory() {
    	return thumbDrawableFactory;
    }
}
