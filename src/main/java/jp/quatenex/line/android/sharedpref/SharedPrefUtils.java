/*
 * Hands out SharedPreferences by the name of a SharedPrefKey, either raw or wrapped in a
 * SharedPrefWrapper. The last wrapper opened for each key stays in a singleton's SparseArray until
 * close removes it. Every static method reads the shared static context, so setContext must run
 * before any of them.
 */
package jp.quatenex.line.android.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.SparseArray;

import java.io.File;

public class SharedPrefUtils
{
    private static volatile SharedPrefUtils instance;
    static Context context;

    public static void setContext(Context context)
    {
        SharedPrefUtils.context = context;
    }

    /**
     * Keyed by the enum ordinal, so opening the same key again replaces the stored wrapper.
     */
    private SparseArray<SharedPrefWrapper> wrappersByKey = new SparseArray();

    public static final SharedPreferences get(SharedPrefKey key)
    {
        return context.getSharedPreferences(key.name, Context.MODE_PRIVATE);
    }

    public static final SharedPrefWrapper open(SharedPrefKey key)
    {
        return openWithMode(key, Context.MODE_PRIVATE);
    }

    public static final SharedPrefWrapper openForMultiProcess(SharedPrefKey key)
    {
        int mode;
        // MODE_MULTI_PROCESS is passed only when SDK_INT is above 9; older releases get
        // MODE_PRIVATE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
            mode = Context.MODE_MULTI_PROCESS;
        else
            mode = Context.MODE_PRIVATE;
        return openWithMode(key, mode);
    }

    /**
     * Each call builds a fresh wrapper, even when one for the key is already stored.
     */
    private static final SharedPrefWrapper openWithMode(SharedPrefKey key, int mode)
    {
        SharedPreferences prefs = context.getSharedPreferences(key.name, mode);
        SharedPrefWrapper wrapper = new SharedPrefWrapper(prefs);
        getInstance().wrappersByKey.put(key.ordinal(), wrapper);
        return wrapper;
    }

    public static final void close(SharedPrefKey key)
    {
        getInstance().wrappersByKey.delete(key.ordinal());
    }

    /**
     * Double-checked locking: the volatile field makes an instance published inside the lock
     * visible to threads that skip the lock.
     */
    public static SharedPrefUtils getInstance()
    {
        if (instance == null)
            synchronized (SharedPrefUtils.class)
            {
                if (instance == null)
                    instance = new SharedPrefUtils();
            }
        return instance;
    }

    public static void deletePreferenceFile(SharedPrefKey prefkey)
    {
        // The path is the parent of the files directory plus shared_prefs, and the file name is
        // the key name plus ".xml".
        File folder = new File(context.getFilesDir().getParent() + "/shared_prefs/");

        File file = null;
        try
        {
            file = new File(folder + File.separator + prefkey.name + ".xml");
            if (file.exists())
                file.delete();
        }
        catch (Exception e)
        {
            // A failed delete is only printed, and nothing is thrown to the caller.
            e.printStackTrace();
        }
    }

    public static void clearPreferenceInfo(String prefName)
    {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread.
        prefs.edit().clear().commit();
    }
}
