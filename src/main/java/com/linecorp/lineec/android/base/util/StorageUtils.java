/*
 * Tracks whether external storage is readable and writable, and picks cache and file directories
 * to match. updateExternalState reads the storage state, sets two static flags and tells every
 * registered listener whether storage is fully usable. It runs once at class load and again on
 * each broadcast the receiver gets. The directory getters use those flags or the Context
 * directories, and fall back to a built path, created if missing, when the Context returns null.
 */
package com.linecorp.lineec.android.base.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.linecorp.lineec.android.ApplicationKeeper;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public class StorageUtils {

	public interface OnStorageMountListener {
		void onChangeExternal(boolean isExternalStorageValid);
	}

	/**
	 * register your listener to get storage mount state
	 */
	public static void addOnChangeListener(OnStorageMountListener changeListener) {
		// Removing before adding keeps one entry per listener, as judged by its equals, so it is
		// notified only once.
		if (null != changeListener) {
			listeners.remove(changeListener);
			listeners.add(changeListener);
		}
	}

	/**
	 * unregister your listener if not used
	 */
	public static void removeOnChangeListener(OnStorageMountListener changeListener) {
		if (null != changeListener) {
			listeners.remove(changeListener);
		}
	}

	/**
	 * Declared above the static block, so the queue already exists when class loading runs
	 * updateExternalState and iterates it. The concurrent queue lets listeners be added or removed
	 * while a notification loop walks it.
	 */
	private static volatile ConcurrentLinkedQueue<OnStorageMountListener> listeners = new ConcurrentLinkedQueue<OnStorageMountListener>();

	public static class StorageMountReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			StorageUtils.updateExternalState();
		}

	}

	static {
		// Sets the flags at class load, so isExternalStorageValid has a real answer before any
		// broadcast arrives.
		StorageUtils.updateExternalState();
	}

	static void updateExternalState() {
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			externalWritable = true;
			externalReadable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			externalReadable = true;
			externalWritable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
			externalWritable = false;
			externalReadable = false;
		}

		// Listeners run on the thread that calls this and receive true only for a read-write
		// mount; a read-only mount gives false.
		for (OnStorageMountListener listener : listeners) {
			listener.onChangeExternal(externalReadable && externalWritable);
		}
	}

	public static boolean isExternalStorageValid()
	{
		return externalReadable && externalWritable;
	}
	
     public static File getAvailableCacheDir()
     {
         File outputDir = null;

         // Uses the external cache only when storage is mounted read-write; read-only or absent
         // storage falls back to the internal cache.
         if (isExternalStorageValid()) {
             outputDir = getExternalCacheDir();
         } else {
             outputDir = getInternalCacheDir();
         }

         return outputDir;
     }

     @SuppressLint("NewApi")
     public static File getExternalCacheDir()
     {
         final Context context = ApplicationKeeper.getApplication();
         File outputDir        = null;

         if (true == PlatformUtils.isFroyoOrHigher()) {

             try {
                 outputDir = context.getExternalCacheDir();
             } catch (Exception ex) { JavaUtils.eat(ex); }
         }

         // Fallback when the platform check fails or the Context returns null: <external
         // storage>/Android/data/<package>/cache, created if missing.
         if (null == outputDir) {

             final StringBuilder sb = new StringBuilder();
             sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
             sb.append(File.separator);
             sb.append("Android");
             sb.append(File.separator);
             sb.append("data");
             sb.append(File.separator);
             sb.append(context.getPackageName());
             sb.append(File.separator);
             sb.append("cache");

             outputDir = new File(sb.toString());

             if (!outputDir.exists()) {
                 outputDir.mkdirs();
             }
         }

         return outputDir;
     }

     public static File getInternalCacheDir()
     {
         File outputDir = ApplicationKeeper.getApplication().getCacheDir();

         if (null == outputDir) {

             final StringBuilder sb = new StringBuilder();
             sb.append(getInternalRootDir());
             sb.append("cache");

             outputDir = new File(sb.toString());

             if (!outputDir.exists()) {
                 outputDir.mkdirs();
             }
         }

         return outputDir;
     }
     
     public static File getInternalFilesDir()
     {
         File outputDir = ApplicationKeeper.getApplication().getFilesDir();

         if (null == outputDir) {

             final StringBuilder sb = new StringBuilder();
             sb.append(getInternalRootDir());
             sb.append("files");

             outputDir = new File(sb.toString());

             if (!outputDir.exists()) {
                 outputDir.mkdirs();
             }
         }

         return outputDir;
     }

     /**
      * Builds /data/data/<package>/ with a trailing separator, which the cache and files fallbacks
      * rely on when they append their folder name.
      */
     public static String getInternalRootDir()
     {
         String path = null;

         final StringBuilder sb = new StringBuilder();
         sb.append(File.separator);
         sb.append("data");
         sb.append(File.separator);
         sb.append("data");
         sb.append(File.separator);
         sb.append(ApplicationKeeper.getApplication().getPackageName());
         sb.append(File.separator);

         path = sb.toString();

         return path;
    }

	/**
	 * These two carry no initializer. An initializer would run after the static block above, which
	 * comes earlier in the text, and reset the flags it set.
	 */
	private static boolean externalWritable; // Is external storage writable?
	private static boolean externalReadable; // Is external storage readable?
}
