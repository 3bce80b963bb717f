/*
 * Wraps one SharedPreferences with typed getters and setters. On SDK 9 and later each write goes
 * through Editor.apply. Below SDK 9 the wrapper keeps memoryValues and removedKeys as an in-memory
 * overlay and queues the editor as a task on the single-thread SERIAL_EXECUTOR, so reads see new
 * values before that task runs. Getters ask lookupCache first, where SENTINEL marks a pending
 * removal, and only then read the preferences.
 */
package jp.quatenex.line.android.sharedpref;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.SharedPrefListCommitTask;
import unnamed.SharedPrefStringCommitTask;
import unnamed.SharedPrefThreadFactory;

public class SharedPrefWrapper
{
    /**
     * Returned by lookupCache for a key marked as removed. It is compared by identity, so it can
     * never be mistaken for a stored value.
     */
    private static final Object SENTINEL = new Object();
    /**
     * Shared by all wrappers, so queued tasks from every instance run one at a time in submission
     * order.
     */
    public static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(new SharedPrefThreadFactory());
    private final SharedPreferences prefs;
    /**
     * Both overlay collections exist only below SDK 9, and every access sits behind the same
     * version check, so they are never touched while null.
     */
    private Map<String, Object> memoryValues;
    private Set<String> removedKeys;

    public SharedPrefWrapper(SharedPreferences prefs)
    {
        this.prefs = prefs;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            this.memoryValues = new HashMap();
            this.removedKeys = new HashSet();
        }
    }

    public boolean existKey(String key)
    {
        return this.prefs.contains(key);
    }

    public void clearAll()
    {
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            edit.apply();
            return;
        }
        // Below SDK 9 the clear is handed to the executor, and the overlay itself is left as it
        // is.
        commitAsync(edit, null);
    }

    public void putValues(List<Pair<String, Object>> entries)
    {
        SharedPreferences.Editor editor = prefs.edit();
        // Collects every written key in list order, duplicates included, for the list commit task.
        List removedKeys = new ArrayList();

        for (Pair entry : entries)
        {
            // Passing false defers caching and saving, so all pairs land in one editor and are
            // saved together.
            applyValue(editor, (String)entry.first, entry.second, false);
            removedKeys.add(entry.first);
            cacheValue((String)entry.first, entry.second);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            editor.apply();
            return;
        }
        SERIAL_EXECUTOR.execute(new SharedPrefListCommitTask(this, editor, removedKeys));
    }

    public final void putValue(String key, Object value)
    {
        // Passing true caches the value and saves it at once, with a new editor for each call.
        applyValue(prefs.edit(), key, value, true);
    }

    public final String getString(String key, String defValue)
    {
        // Example below SDK 9: after putValue("a", "x"), this returns "x" from the overlay even if
        // the queued task has not run yet.
        Object cached = lookupCache(key);
        // A removal still pending commit returns defValue here.
        if (cached == SENTINEL)
            return defValue;
        // A cached null cannot be told apart from a miss, so it falls through to the stored
        // preference.
        if (cached != null)
        {
            return (String)cached;
        }

        return this.prefs.getString(key, defValue);
    }

    public final long getLong(String key, long defValue)
    {
        Object cached = lookupCache(key);
        // Same order as getString: a pending removal gives defValue, a cached value is unboxed,
        // and otherwise the preferences are read. A cached value of another type fails the cast
        // with ClassCastException.
        if (cached != SENTINEL)
        {
            if (cached != null)
                defValue = ((Long)cached).longValue();
            else
                defValue = this.prefs.getLong(key, defValue);
        }
        return defValue;
    }

    public final int getInt(String key, int defValue)
    {
        Object cached = lookupCache(key);
        if (cached != SENTINEL)
        {
            if (cached != null)
                defValue = ((Integer)cached).intValue();
            else
                defValue = this.prefs.getInt(key, defValue);
        }
        return defValue;
    }

    public final float getFloat(String key, float defValue)
    {
        Object cached = lookupCache(key);
        if (cached != SENTINEL)
        {
            if (cached != null)
                defValue = ((Float)cached).floatValue();
            else
                defValue = this.prefs.getFloat(key, defValue);
        }
        return defValue;
    }

    public final boolean getBoolean(String key, boolean defValue)
    {
        Object cached = lookupCache(key);
        if (cached != SENTINEL)
        {
            if (cached != null)
                defValue = ((Boolean)cached).booleanValue();
            else
                defValue = this.prefs.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * Each requested class picks the getter. Missing keys get null, 0, 0L, 0.0F or false, and any
     * other class maps to null. Example: {"n": Integer.class} with no stored "n" gives {"n": 0}.
     */
    public final Map<String, Object> getValues(Map<String, Class> key_classes)
    {
        Map map = new HashMap();
        String key;
        Class clazz;

        for (Map.Entry<String, Class> entry : key_classes.entrySet())
        {
            key = entry.getKey();
            clazz = entry.getValue();
            if (clazz.equals(String.class))
                map.put(key, getString(key, null));
            else if (clazz.equals(Integer.class))
                map.put(key, Integer.valueOf(getInt(key, 0)));
            else if (clazz.equals(Long.class))
                map.put(key, Long.valueOf(getLong(key, 0L)));
            else if (clazz.equals(Float.class))
                map.put(key, Float.valueOf(getFloat(key, 0.0F)));
            else if (clazz.equals(Boolean.class))
                map.put(key, Boolean.valueOf(getBoolean(key, false)));
            else
                map.put(key, null);
        }
        return map;
    }

    public final void removeValue(String key)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            editor.apply();
            return;
        }
        // Marking the key before queuing the task makes getters return defValue at once, before
        // the key leaves the file.
        markRemoved(key);
        commitAsync(editor, key);
    }

    private final void applyValue(SharedPreferences.Editor editor, String key, Object value, boolean apply)
    {
        // putString with a null value has the same effect as removing the key. A value of any
        // other type adds nothing to the editor.
        if (value == null)
        {
            editor.putString(key, null);
        }
        else if ((value instanceof String))
            editor.putString(key, (String)value);
        else if ((value instanceof Long))
            editor.putLong(key, ((Long)value).longValue());
        else if ((value instanceof Integer))
            editor.putInt(key, ((Integer)value).intValue());
        else if ((value instanceof Float))
            editor.putFloat(key, ((Float)value).floatValue());
        else if ((value instanceof Boolean))
            editor.putBoolean(key, ((Boolean)value).booleanValue());
        // Only when apply is true does this method cache and save; putValues does both itself.
        if (apply)
        {
            cacheValue(key, value);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            {
                editor.apply();
                return;
            }
            commitAsync(editor, key);
        }
    }

    private synchronized void cacheValue(String key, Object value)
    {
        // Caching also drops a pending-removal mark, so a put after removeValue is visible at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            this.memoryValues.put(key, value);
            this.removedKeys.remove(key);
        }
    }

    private synchronized Object lookupCache(String key)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            if (this.removedKeys.contains(key))
                return SENTINEL;

            return memoryValues.get(key);
        }
        return null;
    }

    private synchronized void markRemoved(String key)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            this.removedKeys.add(key);
    }

    /**
     * Drops both the cached value and any pending-removal mark for each key, so later reads go to
     * the preferences.
     */
    public final synchronized void removeCachedValues(List<String> keys)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            for (String key : keys)
            {
                memoryValues.remove(key);
                removedKeys.remove(key);
            }
        }
    }

    public final synchronized void removeCachedValue(String key)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            memoryValues.remove(key);
    }

    private final void commitAsync(SharedPreferences.Editor editor, String mandatoryRemoveKey)
    {
        SERIAL_EXECUTOR.execute(new SharedPrefStringCommitTask(this, editor, mandatoryRemoveKey));
    }
}
