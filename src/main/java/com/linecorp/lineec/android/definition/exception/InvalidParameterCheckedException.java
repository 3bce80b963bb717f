/*
 * Checked exception holding just a message; methods throwing it must declare it.
 */
package com.linecorp.lineec.android.definition.exception;

public class InvalidParameterCheckedException extends Exception {

    private static final long serialVersionUID = 4675855741027525249L;

    public InvalidParameterCheckedException(String message) {
        super(message);
    }

}
