/*
 * Contract for one cache fill that reports success and may throw FileNotFoundException.
 */
package jp.quatenex.gallery.android.image;

import java.io.FileNotFoundException;

public interface DownloadableToFileCache {

    boolean execute() throws FileNotFoundException;

}
