/*
 * Reports the free bytes on the file system that holds a given path.
 */
package jp.quatenex.toybox.common.util;

import android.os.StatFs;

/**
 * android.os.StatFs のメソッドを呼び出すユーティリティークラス.
 */
public class StatFsWrapper {

    public long getFreeBytes(String path) {
        StatFs statFs = new StatFs(path);
        // Casting before multiplying avoids int overflow: 1,000,000 free blocks of 4096 bytes give
        // 4,096,000,000, beyond int range.
        return (long) statFs.getFreeBlocks() * statFs.getBlockSize();
    }
}
