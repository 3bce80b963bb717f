/*
 * Holds one value that can be serialized, along with listeners that are kept outside
 * serialization. get and set lock on the holder. The listener list uses its own lock.
 * notifyDataChanged posts a shared notifier Runnable to the application handler, so listeners are
 * told later on the handler's thread. After deserialization, readObject rebuilds the listener list
 * and the notifier.
 */
package com.linecorp.lineec.android.data;

import com.linecorp.lineec.android.ApplicationKeeper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DataChangeNotifier;

/**
 * Holds a value and notifies listeners on the UI handler when it changes.
 */
public class DataHolder<T> implements Serializable {

    private static final long serialVersionUID = -3200996026511932884L;

    /**
     * interface for receive any loading data event.
     */
    public static interface OnChangeListener {

        public void onChange(DataHolder<?> dataHolder);

    }

    private volatile T value = null;

    // non-serializable
    private transient volatile List<OnChangeListener> listeners = new ArrayList<OnChangeListener>();

    /**
     * Hands out the live list itself; anyone iterating it should lock on the list as add and
     * remove do.
     */
    public static List<OnChangeListener> getListeners(DataHolder<?> holder) {
        return holder.listeners;
    }

    public synchronized T get() {
        return value;
    }

    /**
     * Does not notify; call notifyDataChanged after changing the value.
     */
    public synchronized void set(T value) {
        this.value = value;
    }

    // listener
    public void addOnChangeListener(OnChangeListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public void removeOnChangeListener(OnChangeListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * One Runnable reused for every post; transient because listeners must not be serialized.
     */
    private transient Runnable changeNotifier = new DataChangeNotifier(this);

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Field initializers do not run on deserialization, so these would otherwise be null and
        // later calls would throw.
        listeners = new ArrayList<OnChangeListener>();
        changeNotifier = new DataChangeNotifier(this);
    }

    public synchronized void notifyDataChanged() {
        ApplicationKeeper.getHandler().post(changeNotifier);
    }

}
