/*
 * Builds, creates and clears app cache directories on external storage. Path strings are built
 * lazily from Wrappers.environment and Wrappers.application and kept in volatile fields. Each
 * public getter passes a path, an optional child name and a .nomedia flag to resolveCacheDir. That
 * method creates the directory through ensureDirectory and falls back to the Context cache
 * directory only when no child was requested. The static block creates the environment wrapper,
 * but the path getters also dereference Wrappers.application, so ToyboxContext.init must have been
 * called with a real Context first.
 */
package jp.quatenex.toybox.common.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import jp.quatenex.toybox.ToyboxContext;
import jp.quatenex.toybox.common.lang.StringBuilderPool;
import jp.quatenex.toybox.common.util.Wrappers;

public final class IOUtils {

	public static final String NO_MEDIA = ".nomedia";
	public static final String DEFAULT_CUSTOM_CACHE_DIR = "storage";

	/**
	 * These hold the cached paths, null until first built. setCustomCacheDir resets
	 * customCacheDirPath so the path is rebuilt.
	 */
	private static volatile String cacheDirPath;
	private static volatile String customCacheDirPath;
	private static volatile String customCacheDirName = DEFAULT_CUSTOM_CACHE_DIR;

    /**
     * closeする.
     * nullや例外発生じは処理しない.
     * @param closeable 対象のCloseable
     */
    public static void close(final Closeable closeable) {

    	// A null argument is ignored, and only an IOException from close is swallowed; other
    	// exceptions propagate.
    	if (closeable != null) {

	    	try {
				closeable.close();

			} catch (final IOException e) {
				;
			}
    	}
    }

    /**
     * 指定したディレクトリ内のファイルを削除する.
     * 再帰的にファイルを削除しない.
     * @param dir 対象ディレクトリ
     * @param filter ファイルフィルター. nullの場合は全ファイル対象
     * @return 何かひとつでも削除できた場合はtrue
     */
    public static boolean deleteFiles(final File dir, final FileFilter filter)
    	throws IllegalArgumentException {

    	// A null directory returns true without deleting anything.
    	if (dir == null) {
    		return true;
    	}

    	assertDirectory(dir);

    	boolean ret = false;

    	// Only direct children are listed. A non-empty subdirectory fails File.delete and stays,
    	// while an empty one is removed.
    	for (final File file : (filter == null) ? dir.listFiles() : dir.listFiles(filter)) {
    		// delete() is called before the OR, so every file is tried even after ret is already
    		// true. For example, with three files where only the second deletes, the result is
    		// true.
    		ret = file.delete() || ret;
    	}

    	return ret;
    }

    /**
     * キャッシュ用ディレクトリを取得する.
     * 必要があれば自動で作成する.
     * ディレクトリが作成されないなどの異常が発生した場合は、Contextが提供するキャッシュディレクトリを返す.
     * @return キャッシュ用ディレクトリ
     * @throws IOException ContextからIOExceptionが投げられた場合
     */
    public static File getCacheDir() throws IOException {

    	return resolveCacheDir(getCacheDirPath(), null, false);
    }

    /**
     * 子ディレクトリ指定でキャッシュ用ディレクトリを取得する.
     * 子ディレクトリの作成を含めて、必要なディレクトリを自動で作成する.
     * 子ディレクトリが作成できなかった場合はIOExceptionを投げる.
     * @param childDir 子ディレクトリ名
     * @return 子ディレクトリ.
     * @throws IOException 子ディレクトリの作成に失敗した場合
     */
    public static File getCacheDir(final String childDir) throws IOException {

    	return resolveCacheDir(getCacheDirPath(), childDir, false);
    }

	/**
     * キャッシュ用ディレクトリのパス文字列を取得する.
     * ディレクトリの作成は行わない.
     * @return キャッシュ用ディレクトリの.パス文字列.
     */
    public static String getCacheDirPath() {

    	// The path is built on first use and then reused. Two threads racing here each build the
    	// same string, for example <external root>/Android/data/<package>/cache.
    	if (cacheDirPath == null) {
			cacheDirPath = new StringBuilder(128)
			.append(Wrappers.environment.getExternalStorageDirectory().getAbsolutePath())
			.append(File.separatorChar)
			.append("Android")
			.append(File.separatorChar)
			.append("data")
			.append(File.separatorChar)
			.append(Wrappers.application.getPackageName())
			.append(File.separatorChar)
			.append("cache")
			.toString();
    	}

		return cacheDirPath;
	}

    /**
     * 子ディレクトリ指定でキャッシュ用ディレクトリのパス文字列を取得する.
     * ディレクトリの作成は行わない.
     * @param childDir 子ディレクトリ名
     * @return 子ディレクトリのパス文字列.
     */
    public static String getCacheDirPath(final String childDir) {

    	String ret = getCacheDirPath();

    	// A null or empty child name returns the base path unchanged.
    	if (childDir != null && childDir.length() > 0) {
    		// The pooled builder is released only after toString has produced the result, because
    		// another caller may reuse the builder once it is back in the pool.
    		final StringBuilder sb = StringBuilderPool.getInstance().acquire();
			sb.append(ret).append(File.separatorChar).append(childDir);
			ret = sb.toString();
			StringBuilderPool.getInstance().release(sb);
    	}

    	return ret;
    }

    /**
     * .nomedia が存在するキャッシュ用ディレクトリを返す.
     * 必要があれば自動で作成する.
     * ディレクトリが作成されないなどの異常が発生した場合は、Contextが提供するキャッシュディレクトリを返す.
     * @return キャッシュ用ディレクトリ
     * @throws IOException ContextからIOExceptionが投げられた場合
     */
    public static File getCacheDirWithNoMedia() throws IOException {

    	return resolveCacheDir(getCacheDirPath(), null, true);
    }

    /**
     * .nomedia が存在する子ディレクトリ指定でキャッシュ用ディレクトリを取得する.
     * 子ディレクトリの作成を含めて、必要なディレクトリを自動で作成する.
     * 子ディレクトリが作成できなかった場合はIOExceptionを投げる.
     * @param childDir 子ディレクトリ名
     * @return 子ディレクトリ.
     * @throws IOException 子ディレクトリの作成に失敗した場合
     */
    public static File getCacheDirWithNoMedia(final String childDir) throws IOException {

    	return resolveCacheDir(getCacheDirPath(), childDir, true);
    }


    /**
     * カスタムディレクトリを取得する.
     * 必要があれば自動で作成する.
     * ディレクトリが作成されないなどの異常が発生した場合は、Contextが提供するキャッシュディレクトリを返す.
     * @return キャッシュ用ディレクトリ
     * @throws IOException ContextからIOExceptionが投げられた場合
     */
    public static File getCustomCacheDir() throws IOException {

    	return resolveCacheDir(getCustomCacheDirPath(), null, false);
    }

    /**
     * 子ディレクトリ指定でカスタムディレクトリを取得する.
     * 子ディレクトリの作成を含めて、必要なディレクトリを自動で作成する.
     * 子ディレクトリが作成できなかった場合はIOExceptionを投げる.
     * @param childDir 子ディレクトリ名
     * @return 子ディレクトリ.
     * @throws IOException 子ディレクトリの作成に失敗した場合
     */
    public static File getCustomCacheDir(final String childDir) throws IOException {

    	return resolveCacheDir(getCustomCacheDirPath(), childDir, false);
    }

    /**
     * カスタムディレクトリのパス文字列を取得する.
     * ディレクトリの作成は行わない.
     * @return カスタムキャッシュ用ディレクトリの.パス文字列.
     */
    public static String getCustomCacheDirPath() {

    	// This is built the same way as the cache path but ends in customCacheDirName, which
    	// defaults to "storage".
    	if (customCacheDirPath == null) {
			customCacheDirPath = new StringBuilder(128)
			.append(Wrappers.environment.getExternalStorageDirectory().getAbsolutePath())
			.append(File.separatorChar)
			.append("Android")
			.append(File.separatorChar)
			.append("data")
			.append(File.separatorChar)
			.append(Wrappers.application.getPackageName())
			.append(File.separatorChar)
			.append(customCacheDirName)
			.toString();
    	}

		return customCacheDirPath;
	}

    /**
     * 子ディレクトリ指定でカスタムディレクトリのパス文字列を取得する.
     * ディレクトリの作成は行わない.
     * @param childDir 子ディレクトリ名
     * @return 子ディレクトリのパス文字列.
     */
    public static String getCustomCacheDirPath(final String childDir) {

    	String ret = getCustomCacheDirPath();

    	if (childDir != null && childDir.length() > 0) {
    		final StringBuilder sb = StringBuilderPool.getInstance().acquire();
			sb.append(ret).append(File.separatorChar).append(childDir);
			ret = sb.toString();
			StringBuilderPool.getInstance().release(sb);
    	}

    	return ret;
    }

    /**
     * .nomedia が存在するカスタムディレクトリを返す.
     * 必要があれば自動で作成する.
     * ディレクトリが作成されないなどの異常が発生した場合は、Contextが提供するキャッシュディレクトリを返す.
     * @return カスタムディレクトリ
     * @throws IOException ContextからIOExceptionが投げられた場合
     */
    public static File getCustomCacheDirWithNoMedia() throws IOException {

    	return resolveCacheDir(getCustomCacheDirPath(), null, true);
    }

    /**
     * .nomedia が存在する子ディレクトリ指定でカスタムディレクトリを取得する.
     * 子ディレクトリの作成を含めて、必要なディレクトリを自動で作成する.
     * 子ディレクトリが作成できなかった場合はIOExceptionを投げる.
     * @param childDir 子ディレクトリ名
     * @return 子ディレクトリ.
     * @throws IOException 子ディレクトリの作成に失敗した場合
     */
    public static File getCustomCacheDirWithNoMedia(final String childDir) throws IOException {

    	return resolveCacheDir(getCustomCacheDirPath(), childDir, true);
    }

	/**
     * カスタム キャッシュ用のディレクトリ名(非パス文字列)を設定する.
     * @param dir ディレクトリ名(非パス文字列)
      * @throws IllegalArgumentException ディレクトリ名が "" もしくは null を指定された場合
     */
    public static void setCustomCacheDir(final String dir) throws IllegalArgumentException {

    	if (dir == null || dir.length() == 0) {
    		throw new IllegalArgumentException("dir is empty.");
    	}

    	customCacheDirName = dir;
    	// Clearing the cached path makes the next getCustomCacheDirPath rebuild it with the new
    	// name.
    	customCacheDirPath = null;
    }

    /**
     * Deletes a directory's direct files and then the directory itself. A null argument returns
     * true, and a non-directory throws IllegalArgumentException.
     */
    public static boolean rmdir(final File dir) throws IllegalArgumentException {

    	boolean ret = true;

    	if (dir == null) {
    		return ret;
    	}

    	assertDirectory(dir);

    	// The deleteFiles result is ignored. The return value depends only on dir.delete, which
    	// fails if any subdirectory or undeletable file remains.
    	deleteFiles(dir, null);
    	ret = dir.delete();

    	return ret;
    }

    // ------------------------------------------------------------
	// private method
    // ------------------------------------------------------------

    private static void assertDirectory(final File dir) throws IllegalArgumentException {

    	if (!dir.isDirectory()) {
    		throw new IllegalArgumentException(dir + " isn't directory.");
    	}
    }

    private static File resolveCacheDir(
    		final String cacheDirPath,
    		final String childDir,
    		final boolean hasNoMedia) throws IOException {

    	// A child is used only when its name is non-empty, so "" behaves like null and allows the
    	// fallback.
    	final boolean chd = (childDir != null && childDir.length() != 0);

    	File dir;
		dir = (chd) ? new File(cacheDirPath, childDir) : new File(cacheDirPath);
		// ensureDirectory returns the same File it was given. Only the isDirectory check below
		// detects whether creation failed.
		dir = ensureDirectory(dir, hasNoMedia);

    	// ディレクトリ作成できなければ Contextが提供するディレクトリを返す
    	if (!dir.isDirectory()) {

    		// When a child was requested there is no fallback: failure is an IOException naming
    		// the child.
    		if (chd) {
    			throw new IOException("mkdirs was failed. (childDir=" + childDir + ")");
    		}
    		// The fallback directory is used as returned and gets no .nomedia file.
    		dir = Wrappers.application.getCacheDir();
    	}

    	return dir;
    }

    private static File ensureDirectory(File dir, final boolean createNoMedia) {

    	// The unlocked check skips the lock when the directory already exists. The second check
    	// inside the lock keeps two threads from both creating the directory and .nomedia. The
    	// lock is IOUtils.class, shared by every directory.
    	if (!dir.isDirectory()) {

    		synchronized (IOUtils.class) {

		    	// A .nomedia file is only created when the directory itself was missing; an
		    	// existing directory without one does not get it.
		    	if (!dir.isDirectory()) {
		    		// ディレクトリ未作成の場合は処理する.

		    		dir.mkdirs();

		    		// .nomedia を作成する
		    		if (createNoMedia) {

		    			try {
							// createNewFile returning false because the file already exists is not
							// treated as an error.
							new File(dir, NO_MEDIA).createNewFile();

						} catch (final IOException e) {
							// After logging, the directory is deleted, which succeeds only if it
							// is empty. resolveCacheDir then sees no directory and either falls
							// back or throws.
							ToyboxContext.getCommonLogger().info("nomedia file creation was failed.", e);
							// 作成に失敗した場合はディレクトリも削除
							dir.delete();
						}
		    		}
		    	}
    		}
    	}

    	return dir;
    }

    // ------------------------------------------------------------
    // initialized method
    // ------------------------------------------------------------

    static {
		// This ensures the environment and StatFs wrappers exist before any path getter runs.
		ToyboxContext.init(null);
    }

}
