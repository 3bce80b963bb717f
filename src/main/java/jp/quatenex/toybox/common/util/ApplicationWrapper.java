/*
 * Holds one application-level Context and forwards a few Context calls to it, so callers reach the
 * cache directory and package name through an instance that can be replaced or subclassed.
 */
package jp.quatenex.toybox.common.util;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * android.content.Context やそのサブクラス(android.app.Application) のメソッドを呼び出すユーティリティークラス.
 */
public class ApplicationWrapper {
    protected final Context context;

    public ApplicationWrapper() {
        // No Context is held in this form, so the forwarding methods below have nothing to call.
        context = null;
    }

    public ApplicationWrapper(Context context) {
        // The parameter is reassigned first: an Application is kept as is, and any other Context
        // is swapped for its application context before being stored.
        context = context instanceof Application ? context : context.getApplicationContext();
        this.context = context;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public File getCacheDir() {
        return context.getCacheDir();
    }

    public String getPackageName() {
        return context.getPackageName();
    }
}
