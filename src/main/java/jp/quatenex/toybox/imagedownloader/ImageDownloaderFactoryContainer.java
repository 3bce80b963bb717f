/*
 * Keeps a process-wide registry of image downloader factories keyed by Integer, held in a static
 * ConcurrentHashMap that any thread can use. A factory must be registered with
 * setImageDownloaderFactory before downloaders are requested under its key. All newImageDownloader
 * overloads reach the four-argument one, which looks up the factory and asks it for a downloader.
 * For an unregistered key, getImageDownloaderFactory returns null, while newImageDownloader throws
 * IllegalStateException.
 */
package jp.quatenex.toybox.imagedownloader;

import android.graphics.BitmapFactory;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ImageDownloaderFactoryをキーごとに保持するコンテナクラス
 */
public final class ImageDownloaderFactoryContainer {

    private ImageDownloaderFactoryContainer() {
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null key or factory throws
     * NullPointerException.
     */
    private static final ConcurrentHashMap<Integer, ImageDownloaderFactory<?>> factories = new ConcurrentHashMap<Integer, ImageDownloaderFactory<?>>();

    public static Enumeration<ImageDownloaderFactory<?>> getAllFactories() {
        // The enumeration is weakly consistent: it may or may not reflect factories added or
        // removed during iteration.
        return factories.elements();
    }

    public static <P> ImageDownloaderFactory<P> getImageDownloaderFactory(Integer key) {
        return (ImageDownloaderFactory<P>) factories.get(key);
    }

    public static <P> ImageDownloader<P> newImageDownloader(Integer key, String url) throws IllegalStateException {
        return newImageDownloader(key, url, null, null);
    }

    public static <P> ImageDownloader<P> newImageDownloader(Integer key, String url, P params) throws IllegalStateException {
        return newImageDownloader(key, url, params, null);
    }

    public static <P> ImageDownloader<P> newImageDownloader(Integer key, String url, BitmapFactory.Options options) throws IllegalStateException {
        return newImageDownloader(key, url, null, options);
    }

    public static <P> ImageDownloader<P> newImageDownloader(Integer key, String url, P params, BitmapFactory.Options options) throws IllegalStateException {
        ImageDownloaderFactory<P> factory = getImageDownloaderFactory(key);
        if (factory == null) {
            throw new IllegalStateException(key + "'s factory isn't found.");
        }
        return factory.newDownloader(url, params, options);
    }

    public static void removeImageDownloaderFactory(Integer key) {
        factories.remove(key);
    }

    public static <P> void setImageDownloaderFactory(Integer key, ImageDownloaderFactory<P> factory) {
        // Registering under a key that is already present replaces the earlier factory.
        factories.put(key, factory);
    }

}
