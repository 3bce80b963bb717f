package unnamed;

import android.graphics.BitmapFactory;

import com.linecorp.lineec.android.base.imagefactory.chat.ChatImageDrawableFactory;

import jp.quatenex.toybox.drawablefactory.util.ImageDownloaderBitmapWorker;
import jp.quatenex.toybox.imagedownloader.ImageDownloader;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;

/**
 * Makes each chat image downloader with the download observer registered for its URL, so the
 * caller of ChatImageDrawableFactory.setImage hears the download progress.
 */
public final class ChatImageOnCreateDownloaderListener implements ImageDownloaderBitmapWorker.OnCreateDownloaderListener<Object> {

    final ChatImageDrawableFactory drawableFactory;

    public ChatImageOnCreateDownloaderListener(ChatImageDrawableFactory drawableFactory) {
        this.drawableFactory = drawableFactory;
    }

    @Override
    public final ImageDownloader<Object> onCreateDownloader(ImageDownloaderFactory<Object> factory, String requestKey, Object param, BitmapFactory.Options options) {
        return factory.newDownloader(requestKey, param, drawableFactory.getDownloadObserver(requestKey), options);
    }
}
