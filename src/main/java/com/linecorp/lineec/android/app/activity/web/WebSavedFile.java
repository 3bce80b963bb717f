package com.linecorp.lineec.android.app.activity.web;

import com.linecorp.lineec.android.ApplicationKeeper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The small file in which a web view activity keeps the last page it showed, so the next visit
 * starts there. Logging out deletes it (RichWebViewActivity.deleteSavedFile,
 * LuckyPriceActivity.deleteLuckyPriceSavedFile).
 */
final class WebSavedFile {
    private final String name;

    WebSavedFile(String name) {
        this.name = name;
    }

    private File file() {
        return new File(ApplicationKeeper.getApplication().getFilesDir(), name);
    }

    /** The saved URL when it lies under base, else base. */
    String resume(String base) {
        try {
            File f = file();
            if (base != null && f.exists()) {
                String saved = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
                if (saved.startsWith(base)) {
                    return saved;
                }
            }
        } catch (IOException e) {
            // an unreadable file is as good as none
        }
        return base;
    }

    void save(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        try {
            Files.write(file().toPath(), url.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // not saving only costs the resume
        }
    }

    void delete() {
        file().delete();
    }
}
