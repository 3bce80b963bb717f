/*
 * Orders File objects by case-sensitive lexicographic comparison of their absolute path strings;
 * arguments that are not File objects fail the cast.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class FileAbsolutePathComparator implements Comparator {
    public final int compare(Object file1, Object file2) {
        return ((File) file1).getAbsolutePath().compareTo(((File) file2).getAbsolutePath());
    }
}
