/*
 * Finds the uploader's media cache directory once and keeps it in a static field, then builds
 * per-uploader backup file paths from it.
 */
package com.linecorp.lineec.android.upload;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.util.FileUtils;

import java.io.File;

public class UploadUtils {

    // /////////////////////////////////////////////////
    //
    // Variables
    //
    // /////////////////////////////////////////////////
    private static File cachedUploadPath = null;

    // /////////////////////////////////////////////////
    //
    // Methods
    //
    // /////////////////////////////////////////////////
    public static File getUploadPath() {
        // Only a non-null directory is reused, so a lookup that returned null runs again on the
        // next call.
        if (cachedUploadPath != null) {
            return cachedUploadPath;
        }

        return cachedUploadPath = FileUtils.getMediaCacheDir(ApplicationKeeper.getApplication(), "shopuploader");
    }

    /**
     * 업로더 전용 데이터 객체 백업 공통 경로를 반환한다.
     *
     * @param id 업로더 아이디
     * @return 백업 파일 경로, 업로드 경로가 없으면 null
     */
    public static String getUploadObjectPathFile(int id){
        String pathFile = null;
        File path = UploadUtils.getUploadPath();
        if(path != null){
            String objectName = String.valueOf(id);
            // For id 7 the result is the directory's absolute path followed by "/7".
            pathFile = path.getAbsolutePath() + "/" + objectName;
        }
        return pathFile;
    }

}
