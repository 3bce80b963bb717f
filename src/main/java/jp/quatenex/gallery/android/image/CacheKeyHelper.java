package jp.quatenex.gallery.android.image;

import java.net.MalformedURLException;
import java.net.URL;

public class CacheKeyHelper {

    public static int getCacheKeyFromUrl(String url) {
        int cacheKey;
        try {
            cacheKey = new URL(url).getFile().hashCode();
        } catch (MalformedURLException e) {
            cacheKey = url.hashCode();
        }
        return cacheKey;
    }

}
