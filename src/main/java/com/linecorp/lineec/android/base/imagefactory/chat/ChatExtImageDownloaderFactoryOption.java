/*
 * Configures chat image downloads so that content types are checked, range downloads are on and
 * cache-file garbage collection is off, with per-request settings read from an extra that is
 * expected to be a Bundle. handleMakedRequest adds a channel-token header. getCacheDir and
 * getCacheFileName choose where the file is stored. onDownloadCompleted writes a downsized JPEG
 * ".thumb" file beside the download when no "type" is given, then hands off to the base class. An
 * extra that is not a Bundle makes every lookup return null, so no header is added and the base
 * class chooses the cache folder and name.
 */
package com.linecorp.lineec.android.base.imagefactory.chat;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.line.android.common.lib.util.UploadImageUtils;
import jp.quatenex.toybox.imagedownloader.basic.ExtImageDownloaderFactoryOption;

import org.apache.http.client.methods.HttpUriRequest;

public final class ChatExtImageDownloaderFactoryOption extends ExtImageDownloaderFactoryOption<Object>
{
    public ChatExtImageDownloaderFactoryOption()
    {
        this.useImageContentTypeCheck = true;
        this.useRangeDownload = true;
        this.useCacheFileGC = false;
    }

    @Override
    public final HttpUriRequest handleMakedRequest(HttpUriRequest request, Object extra, File file)
    {
        // The header is added only when the token is present and non-empty, so requests without a
        // token go out unchanged.
        String channelToken = getBundleString(extra, "X-Line-ChannelToken");

        if (StringUtils.isNotEmpty(channelToken)) {
            request.addHeader("X-Line-ChannelToken", channelToken);
        }

        return request;
    }

    /**
     * Returns null unless the extra is a Bundle that holds the key, so callers can treat a
     * non-Bundle extra and a missing key the same way.
     */
    private static String getBundleString(Object extra, String key) {
        if (extra instanceof Bundle) {
            Bundle bundle = (Bundle)extra;
            if (bundle.containsKey(key)) {
                return bundle.getString(key);
            }
        }

        return null;
    }

    @Override
    public final File getCacheDir(String url, Object extra)
    {
        String cacheFolderPath = getBundleString(extra, "cacheFolderPath");
        // A Bundle path overrides the base cache folder; without one the base class decides.
        return cacheFolderPath != null ? new File(cacheFolderPath) : super.getCacheDir(url, extra);
    }

    @Override
    public final String getCacheFileName(String url, Object extra)
    {
        String cacheFileName = null;
        // With a non-empty "type", the name is the last segment of "cacheFilePath": "/a/b/c.jpg"
        // gives "c.jpg", and "fileName" is ignored.
        if (StringUtils.isNotEmpty(getBundleString(extra, "type"))) {
        	final String cachePath = getBundleString(extra, "cacheFilePath");
        	File cacheFile = new File( cachePath );
        	cacheFileName = cacheFile.getName();
        }
        else if ((cacheFileName = getBundleString(extra, "fileName")) == null || !StringUtils.isNotEmpty(cacheFileName)) {
        	cacheFileName = super.getCacheFileName(url, extra);
        }
        
        return cacheFileName;
    }
    
    @Override
    public final void onDownloadCompleted(String url, Object extra, File file)
    {
    	final String type = getBundleString(extra, "type");
    	
    	// Thumbnails are made only for downloads whose "type" is null or blank, which is also the
    	// case for a non-Bundle extra.
    	if (StringUtils.isBlank(type))
    	{
    		if( file.exists() )
    		{
    			// The limit is a pixel count, the dip-converted edge squared: a conversion of 256
    			// px allows 65,536 pixels.
    			int pixel = ImageUtil.dipsToPixelsWithTypedValue(170.67F);
                final Bitmap bitmap = UploadImageUtils.decodeFileWithMaxPixels( file, pixel*pixel, true );

                if( bitmap != null )
                {
                    // The thumbnail sits next to the download: ".../abc" becomes ".../abc.thumb".
                    final String filePath = file.getAbsolutePath() + ".thumb";
                    final File cacheFile = new File( filePath );
                    
                    FileOutputStream fs = null;

                    // Every exception while writing is swallowed, so a failed thumbnail never
                    // blocks the base completion call below.
                    try
                    {
                    	if( !cacheFile.exists() )
                    		cacheFile.createNewFile();
                    	
                        fs = new FileOutputStream( cacheFile );

                        bitmap.compress( Bitmap.CompressFormat.JPEG, 90, fs );
                        
                        bitmap.recycle();
                        // Syncing the descriptor pushes the JPEG to storage before the stream is
                        // closed in finally.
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
    		}
    	}
    	
    	// Runs whether or not a thumbnail was written.
    	super.onDownloadCompleted(url, extra, file);
    }
}
