/*
 * Runnable that calls onChange(holder) on every listener registered with the given DataHolder.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataHolder;

public final class DataChangeNotifier implements Runnable {
    final DataHolder holder;

    public DataChangeNotifier(DataHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
            // The loop holds the lock on the collection returned by getListeners, so other code
            // synchronizing on that same object cannot change it mid-loop.
            synchronized (DataHolder.getListeners(holder)) {
                for (DataHolder.OnChangeListener listener : DataHolder.getListeners(holder)) {
                    listener.onChange(holder);
                }
            }
    }

}
