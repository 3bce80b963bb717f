/*
 * Checked exception with only a no-argument constructor, so it carries no message.
 */
package com.linecorp.lineec.android.definition.exception;

public class UploadFailedException extends Exception  {

    private static final long serialVersionUID = -8716136987650594460L;

    public UploadFailedException() {
        super();
    }

}
