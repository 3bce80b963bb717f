/*
 * Configures chat raw-file downloads with range downloads on and cache-file garbage collection
 * off, taking per-request settings from an extra expected to be a Map of strings. Map entries
 * double as HTTP headers, except three keys that control the cache folder and file name. After
 * every download the file is decoded into a downsized bitmap; when that yields a bitmap, it is
 * saved as a JPEG ".thumb" file beside the download before the base completion runs.
 */
package com.linecorp.lineec.android.base.imagefactory.chat;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.UploadImageUtils;
import jp.quatenex.toybox.filedownloader.basic.ExtRawFileDownloaderFactoryOption;

import org.apache.http.client.methods.HttpUriRequest;

public final class ChatExtRawFileDownloaderFactoryOption extends ExtRawFileDownloaderFactoryOption<Object>
{
    public ChatExtRawFileDownloaderFactoryOption()
    {
        this.useRangeDownload = true;
        this.useCacheFileGC = false;
    }
    
    @Override
    public final HttpUriRequest handleMakedRequest(HttpUriRequest request, Object extra, File file)
    {
    	// Each map entry becomes a request header except the cache-control keys: {"Authorization":
    	// "x", "fileName": "a.jpg"} adds only Authorization. A non-Map extra adds no headers.
    	if( extra instanceof Map<?,?> )
    	{
    		Map<String, String> header = (Map<String, String>)extra;
    		
    		for( String key : header.keySet() )
    		{
    			if( !key.equals("cacheFilePath") && !key.equals("cacheFolderPath") && !key.equals("fileName") )
    			{
    				request.addHeader(key, header.get(key).toString());
    			}
    		}
    	}
    	
        return request;
    }

    /**
     * Returns null unless the extra is a Map that holds the key.
     */
    private static String getMapValue(Object extra, String key) 
    {
    	if( extra instanceof Map<?,?> )
    	{
    		Map<String, String> map = (Map<String, String>)extra;
    		if( map.containsKey(key) )
    			return map.get(key);
    	}

        return null;
    }
    
    @Override
    public final File getCacheDir(String url, Object extra)
    {
        String cacheFolderPath = getMapValue(extra, "cacheFolderPath");
        // A "cacheFolderPath" entry overrides the base cache folder.
        return cacheFolderPath != null ? new File(cacheFolderPath) : super.getCacheDir(url, extra);
    }

    @Override
    public final String getCacheFileName(String url, Object extra)
    {
        // A non-empty "fileName" entry is used as given; a null or empty value falls back to the
        // base class's name for the URL.
        String cacheFileName = getMapValue(extra, "fileName");
        if ( (cacheFileName == null) ||
        	 !StringUtils.isNotEmpty(cacheFileName) )
        {
        	cacheFileName = super.getCacheFileName(url, extra);
        }
        
        return cacheFileName;
    }
    
    @Override
    public final void onDownloadCompleted(String url, Object extra, File file)
    {
		// Unlike the image option, there is no "type" or existence check here: a thumbnail is
		// attempted after every completed download, and skipped only when decoding returns no
		// bitmap.
		int pixel = ImageUtil.dipsToPixelsWithTypedValue(170.67F);
        final Bitmap bitmap = UploadImageUtils.decodeFileWithMaxPixels( file, pixel*pixel, true );

        if( bitmap != null )
        {
            // For example, ".../abc" gets its thumbnail at ".../abc.thumb".
            final String filePath = file.getAbsolutePath() + ".thumb";
            final File cacheFile = new File( filePath );
            
            FileOutputStream fs = null;

            // Write failures are swallowed, so the base completion call still runs.
            try
            {
            	if( !cacheFile.exists() )
            		cacheFile.createNewFile();
            	
                fs = new FileOutputStream( cacheFile );

                bitmap.compress( Bitmap.CompressFormat.JPEG, 90, fs );
                
                bitmap.recycle();
                fs.getFD().sync();
                fs.flush();
                
            }
            catch( Exception e )
            { }
            
            finally
            {
                try
                {
                    if( fs != null )
                        fs.close();
                }
                catch( IOException e ) { }
            }
        }
    	
    	// Always reached, whether or not a thumbnail was written.
    	super.onDownloadCompleted(url, extra, file);
    }
}
