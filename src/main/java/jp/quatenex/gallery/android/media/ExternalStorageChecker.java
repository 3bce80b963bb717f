package jp.quatenex.gallery.android.media;

import java.io.File;
import java.util.ArrayList;

import android.os.Environment;
import android.text.TextUtils;

/**
 * Lists the storage volumes that may hold pictures: the primary external storage first, then each
 * secondary volume that the system names in SECONDARY_STORAGE and that exists.
 */
public class ExternalStorageChecker {

    public String[] determineStorageOptions() {
        ArrayList<String> options = new ArrayList<String>();
        options.add(Environment.getExternalStorageDirectory().toString());
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondary)) {
            for (String path : secondary.split(File.pathSeparator)) {
                if (!TextUtils.isEmpty(path) && new File(path).isDirectory() && !options.contains(path)) {
                    options.add(path);
                }
            }
        }
        return options.toArray(new String[options.size()]);
    }
}
