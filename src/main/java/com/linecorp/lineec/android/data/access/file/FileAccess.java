/*
 * Saves or loads a Serializable object at a file path on the DISK executor pool, as described by a
 * FileParam. operate posts try, then either result or fail, then finally. The result carries the
 * saved object or the loaded object, and every error is caught and sent as a fail with its
 * exception.
 */
package com.linecorp.lineec.android.data.access.file;

import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.util.JavaUtils;
import jp.quatenex.gallery.android.util.StoreUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.DataParam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;

public class FileAccess<T extends Serializable> extends DataAccess {

    public FileAccess() {
        super(ExecutorPool.DISK);
    }

    @Override
    public void operate(DataParam param, DataProvider.OnResultListener listener) {
        // A wrong parameter type throws before any callback is posted, so the listener hears
        // nothing.
        if (!(param instanceof FileParam)) {
            throw new IllegalArgumentException("Wrong arguments were passed.");
        }

        FileParam fileParam = (FileParam) param;

        setRunning(true);

        DataProvider.OnResultListener callback = listener;
        if (callback != null) {
            postOnTry(callback, fileParam);
        }

        Exception e = null;
        Serializable result = null;
        try {
            switch (fileParam.operation) {
            case FileParam.OPERATION_SAVE:
                // Saving counts only when StoreUtils reports true; otherwise the RuntimeException
                // is caught below and reported as a fail.
                if (true != StoreUtils.saveObject(fileParam.pathFile, fileParam.saveObject)) {
                    throw new RuntimeException("(de)serialization is failed.");
                }
                // The result is the object passed in, cast here; an object that is not
                // Serializable raises ClassCastException, which the catch turns into a fail.
                result = (Serializable) fileParam.saveObject;
                break;
            case FileParam.OPERATION_LOAD:
                File file = new File(fileParam.pathFile);
                // A missing or unreadable file reports fail with FileNotFoundException and then
                // finally, and returns at once instead of reaching the shared reporting below.
                if (file.exists() && file.canRead()) {
                    result = (Serializable) StoreUtils.loadObject(fileParam.pathFile);
                } else {
                    if (callback != null) {
                        postOnFail(callback, new FileNotFoundException(), fileParam);
                        postOnFinally(callback, fileParam);
                    }
                    return;
                }

                // A load that yields null is treated as a failed read.
                if (result == null) {
                    throw new RuntimeException("(de)serialization is failed.");
                }
                break;
            // Any operation code other than OPERATION_SAVE (0) or OPERATION_LOAD (1) ends as a
            // fail.
            default:
                throw new RuntimeException("(de)serialization is failed.");
            }

        } catch (Exception exception) {
            // The exception is handed to JavaUtils.eat and kept in e, so the fail callback still
            // receives it.
            JavaUtils.eat(exception);
            result = null;
            e = exception;
        }
        if (callback != null) {
            // Success is judged only by a non-null result.
            if (result != null) {
                postOnResult(callback, result, fileParam);
            } else {
                postOnFail(callback, e, fileParam);
            }
            postOnFinally(callback, fileParam);
        }

        setRunning(false);
    }
}
