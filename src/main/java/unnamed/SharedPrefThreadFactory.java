/*
 * Thread factory that gives every thread the same fixed name and changes no other setting.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class SharedPrefThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "SharedPrefWrapper");
    }

}
