/*
 * Creates plain threads named "fetchTalks", one for each runnable passed in.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FetchTalksThreadFactory implements ThreadFactory{

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "fetchTalks");
    }
}
