/*
 * Unchecked exception that LocaleSelectSetImpl throws when an unsupported flag is set or a flag
 * that is not set is made the default. The constructors only pass their arguments on.
 */
package jp.quatenex.android.commons.util;

public class NotSupportedLocaleException extends RuntimeException {

    private static final long serialVersionUID = 4579241177412673390L;

    public NotSupportedLocaleException() {
        super();
    }

    public NotSupportedLocaleException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NotSupportedLocaleException(String detailMessage) {
        super(detailMessage);
    }

    public NotSupportedLocaleException(Throwable throwable) {
        super(throwable);
    }
    
}
