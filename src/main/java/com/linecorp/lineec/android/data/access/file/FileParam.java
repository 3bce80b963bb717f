/*
 * Immutable description of one FileAccess job: the operation code, the target file path and, for
 * saves, the object to write.
 */
package com.linecorp.lineec.android.data.access.file;

import com.linecorp.lineec.android.data.access.DataParam;

public class FileParam implements DataParam {

    protected FileParam(short operation, String pathFile, Object saveObject) {
        this.operation = operation;
        this.pathFile = pathFile;
        this.saveObject = saveObject;
    }

    public final short operation;
    public final String pathFile;
    
    // optional, only for saving a file
    public final Object saveObject;

    /**
     * These are the only codes FileAccess's switch accepts; any other value is reported as a fail.
     */
    public static final short OPERATION_SAVE = 0;
    public static final short OPERATION_LOAD = 1;

}
