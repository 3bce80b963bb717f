/*
 * Forwards external storage queries to android.os.Environment through an instance, so the calls
 * can be replaced.
 */
package jp.quatenex.toybox.common.util;

import android.os.Environment;

import java.io.File;

/**
 * android.os.Environment のメソッドを呼び出すユーティリティークラス.
 */
public class EnvironmentWrapper {

    public boolean isExternalStorageAvailable() {
        // Only the fully mounted state counts, so a read-only mount or any other state gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }
}
