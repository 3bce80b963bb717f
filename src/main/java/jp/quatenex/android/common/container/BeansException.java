/*
 * Unchecked exception for bean lookups; checkNotNull turns a missing bean into one carrying the
 * message "bean is null".
 */
package jp.quatenex.android.common.container;

/**
 * exception class for Beans.
 */
public class BeansException extends RuntimeException {
    private static final long serialVersionUID = -1121945939669294535L;

    public BeansException(String detailMessage) {
        super(detailMessage);
    }

    public BeansException() {
    }

    public BeansException(Throwable throwable) {
        super(throwable);
    }

    /**
     * nullの場合はthrowする
     */
    public static void checkNotNull(Object object) {
        // BeanContainerImpl.getBean relies on this check so that absent keys fail immediately.
        if (object == null) {
            throw new BeansException("bean is null");
        }
    }
}
