/*
 * Builds a FileParam from an operation code and a path, plus an optional object to save.
 */
package com.linecorp.lineec.android.data.access.file;

public class FileParam$Builder {
    private final short operation;
    private final String pathFile;
    private Object saveObject = null;
    
    /**
     * Copies only the operation and path; saveObject stays null until setSaveObject is called.
     */
    public FileParam$Builder(final FileParam param) {
        this.operation = param.operation;
        this.pathFile = param.pathFile;
    }
    
    public FileParam$Builder(short operation, final String pathFile) {
        this.operation = operation;
        this.pathFile = pathFile;
    }

    public FileParam$Builder setSaveObject(final Object saveObject) {
        this.saveObject = saveObject;
        return this;
    }    
    
    public FileParam create() {
        return new FileParam(operation, pathFile, saveObject);
    }
}
