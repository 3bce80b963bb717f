/*
 * Plain holder for one media set's cached summary: its id, name, thumbnail URL and item count.
 */
package jp.quatenex.gallery.android.media;

public class MediaSetCacheModel
{

    /**
     * ミディアムセットのID
     */
    public long mediaId;

    /**
     * ミディアムセットの名前
     */
    public String mediaName;
    
    /**
     * サムネイルURL
     */
    public String thumnailUrl;
    
    /**
     * Count
     */
    public int itemCount;
}
