/*
 * Plain mutable settings for a cache directory, holding a path plus a directory kind and location
 * that the constructor defaults to CACHE and EXTERNAL.
 */
package unnamed;

import jp.quatenex.gallery.android.image.PlatformUtils.DirLocationType;
import jp.quatenex.gallery.android.image.PlatformUtils.DirType;

public final class CacheDirConfig
{
    public String path;
    public DirType dirType;
    public DirLocationType locationType;
    
    public CacheDirConfig() {
        this.dirType = DirType.CACHE;
        this.locationType = DirLocationType.EXTERNAL;
    }
}
