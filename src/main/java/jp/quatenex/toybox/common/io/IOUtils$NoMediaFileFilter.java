/*
 * Accepts every entry except one named IOUtils.NO_MEDIA; only the name is compared.
 */
package jp.quatenex.toybox.common.io;

import java.io.File;
import java.io.FileFilter;

public final class IOUtils$NoMediaFileFilter implements FileFilter {

    @Override
    public final boolean accept(final File pathname) {
        return (!IOUtils.NO_MEDIA.equals(pathname.getName()));
    }
}
