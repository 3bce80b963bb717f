/*
 * Runnable that sweeps the given activity's upload cache directory and removes only plain files
 * whose names begin with tmp_. Subdirectories and other files stay in place.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;

import java.io.File;

/**
 * Deletes the profile screens' temp files (camera output, crops, upload copies).
 */
public final class TempFileDeleteTask implements Runnable {
    final BaseProfileUploadActivity activity;

    public TempFileDeleteTask(BaseProfileUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // listFiles returns null when the directory is missing or unreadable, hence the check
        // below.
        File[] files = BaseProfileUploadActivity.getUploadCacheDirFor(this.activity).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith("tmp_")) {
                    // The boolean result is ignored, so a file that can't be removed is left with
                    // no notice.
                    file.delete();
                }
            }
        }
    }
}
