/*
 * Orders File objects by last-modified time, earliest first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * ファイルのLastModifiedで比較するコンパレータ
 */
public final class FileLastModifiedComparator implements Comparator {

    @Override
    public final int compare(Object f1, Object f2) {
        final long lastModified1 = ((File)f1).lastModified();
        final long lastModified2 = ((File)f2).lastModified();
        // Explicit comparison instead of subtraction avoids overflow when the long difference is
        // cast to int; equal times give 0, and a non-File throws ClassCastException.
        return (lastModified1 < lastModified2) ? -1 : ((lastModified1 == lastModified2) ? 0 : 1);
    }
}
