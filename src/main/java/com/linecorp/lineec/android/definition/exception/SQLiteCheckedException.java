/*
 * Checked exception whose message may be given directly or formatted.
 */
package com.linecorp.lineec.android.definition.exception;

import java.text.MessageFormat;

public class SQLiteCheckedException extends Exception {

    private static final long serialVersionUID = 6014235057308811534L;

    public SQLiteCheckedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Example: ("bad {0}", "id") gives the message "bad id". A lone String argument picks the
     * plain constructor instead.
     */
    public SQLiteCheckedException(String formatMessage, Object... args) {
        super(MessageFormat.format(formatMessage, args));
    }

}
