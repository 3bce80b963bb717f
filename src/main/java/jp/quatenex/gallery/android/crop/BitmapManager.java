package jp.quatenex.gallery.android.crop;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps which threads decode bitmaps for a screen (a ThreadSet) and cancels their decoding when
 * the screen leaves the foreground: each thread of the set is marked cancelled and interrupted.
 */
public class BitmapManager {
    private static BitmapManager instance;

    private final Set<Thread> cancelled = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Thread, Boolean>()));

    /** The decoding threads of one screen. */
    public static class ThreadSet implements Iterable<Thread> {
        private final Set<Thread> threads = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Thread, Boolean>()));

        public void add(Thread thread) {
            threads.add(thread);
        }

        public void remove(Thread thread) {
            threads.remove(thread);
        }

        @Override
        public Iterator<Thread> iterator() {
            synchronized (threads) {
                return new java.util.ArrayList<Thread>(threads).iterator();
            }
        }
    }

    public static synchronized BitmapManager instance() {
        if (instance == null) {
            instance = new BitmapManager();
        }
        return instance;
    }

    public void cancelThreadDecoding(ThreadSet threads) {
        for (Thread thread : threads) {
            cancelled.add(thread);
            thread.interrupt();
        }
    }

    public boolean isCancelled(Thread thread) {
        return cancelled.contains(thread);
    }
}
