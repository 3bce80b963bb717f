package com.linecorp.lineec.android.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.definition.Constants;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.line.android.util.io.NotAvailableExternalStorageException;

public class FileUtils {

	public static volatile Context context = null;

	public final static File createPictureImageFile(Context context, String fileName) throws NotAvailableExternalStorageException {
		if (fileName == null) {
			// 임의 파일명을 붙인다.
			fileName = String.valueOf(System.currentTimeMillis());
		}
		File parentDir = getPictureDirectory(context);
		return new File(parentDir, fileName + ".jpg");
	}

	/**
	 * 외부 저장소의 사진 디렉토리 경로를 리턴한다.
	 * 없으면 'Pictures' 아래에 디렉토리를 만든다.
	 * @param context
	 * @return
	 * @throws NotAvailableExternalStorageException
	 */
	public final static File getPictureDirectory(Context context) throws NotAvailableExternalStorageException {
		File picDir = new File(Environment.getExternalStorageDirectory(), Constants.PICTURE_DIRECTORY);
		if (!picDir.exists()) {
			File picSuperDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
			mkdirToExternalStorage(picSuperDir, false); 
			picDir = new File(picSuperDir, Constants.PICTURE_DIRECTORY); 
			mkdirToExternalStorage(picDir, false);
		}
		return picDir;
	}

	/** shop 업로드 캐시 디렉토리 아래의 업로드 이미지 목록 파일을 리턴한다. 없으면 만든다. */
	public final static File getShopGoodsOBSUplaodItemFile(String cacheDirName){

		File cacheDir = getMediaCacheDir(ApplicationKeeper.getApplication(), "shopuploader/"+cacheDirName);
		File cacheFile = new File(cacheDir, "uploadImageSet");

		if (false == cacheFile.exists()) {
			try {
				cacheFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cacheFile;
	}

	/**
	 * externalStorage에 directory를 생성한다.
	 * @param path 생성할 디렉토리 이름
	 * @param fileExistReplace true면 해당 경로와 이름의 파일이 있을 경우 지운다.
	 * @throws NotAvailableExternalStorageException when failed create new directory.
	 */
	public final static void mkdirToExternalStorage(File path, boolean fileExistReplace) throws NotAvailableExternalStorageException {
		if (!path.exists()) {
			if (!path.mkdir()) {
				// make failed.
				throw new NotAvailableExternalStorageException("failed mkdir.(path = " + path.getAbsolutePath() + ")");
			}
		}

		if (!path.isDirectory()) {
			if (fileExistReplace) {
				if (path.delete()) {
					if (!path.mkdir()) {
						// make failed.
						throw new NotAvailableExternalStorageException("failed mkdir. exists file.(path = " + path.getAbsolutePath() + ")");
					}
				} else {
					// delete failed.
					throw new NotAvailableExternalStorageException("failed mkdir. exists file.(path = " + path.getAbsolutePath() + ")");
				}
			} else {
				// file exists.
				throw new NotAvailableExternalStorageException("failed mkdir. exists file.(path = " + path.getAbsolutePath() + ")");
			}
		}
	}

	/** SD Card과 같은 External 사용이 불가능 할 때를 대비한 캐쉬디렉토리 주소 **/
	public static File getInternalCacheDir() {
		File path = context.getCacheDir();
		if (path == null) {
			// 캐시 디렉토리를 얻지 못하면 패키지 경로 아래를 대신 사용한다.
			path = new File("/data/data/" + context.getPackageName() + "/" + DirType.CACHE.directoryName);
		}
		return path;
	}

	/**
	 * 캐쉬파일을 저장하기 위한 디렉토리
	  ExternalStorage 사용이 불가능 할 때는 InternalStorage를 사용한다.
	 */
	public static File getCacheDirIntelligently() {
		String cacheDir = String.format("%s/Android/data/%s/%s/", Environment.getExternalStorageDirectory().getAbsolutePath(), context.getPackageName(), DirType.CACHE.directoryName);
		File cacheDirectory = new File(cacheDir);
		cacheDirectory.mkdirs();
		if (cacheDirectory.exists() == false) {
			cacheDirectory = FileUtils.getInternalCacheDir();
		}
		return cacheDirectory;
	}

	/**
	 * cacheDir 아래 path에 해당하는 디렉토리를 리턴한다.
	 * 디렉토리를 만들지 못하면 null을 리턴한다.
	 * @param context Context
	 * @param path 생성할 디렉토리 이름
	 * @return
	 */
	public static File getMediaCacheDir(Context context, String path) {
		
		String cachePath = "";
		try{
			cachePath = FileUtils.getCacheDirIntelligently().getAbsolutePath();
		} 
		catch(Exception e){
		}
			
		if(StringUtils.isEmpty(cachePath)){
			// 외부 캐시 디렉토리를 우선 사용하고, 없으면 내부 캐시 디렉토리를 사용한다.
			File externalCacheDir = getExternalCacheDir(context);
			if (externalCacheDir != null) {
				cachePath = externalCacheDir.getAbsolutePath();
			} else {
				File internalCacheDir = getInternalCacheDir(context);
				if (internalCacheDir != null) {
					cachePath = internalCacheDir.getAbsolutePath();
				}
			}
		}
		
		File fullPath = new File(cachePath + "/" + path + "/");  
		if (fullPath == null || fullPath.exists() == false)
		{
			if (fullPath == null || fullPath.mkdirs() == false) {
				NeloLog.warn("NullDereference", MessageFormat.format("cacheDir={0}, cacheDirPath={1}, path={2}", fullPath, cachePath, path));
				fullPath = null;
			}
		}
		return fullPath;
	}

	/**
	 * 외부 저장소의 캐시 디렉토리를 리턴한다.
	 * 얻지 못하면 외부 메모리의 Android/data/패키지명/storage 디렉토리를 사용한다.
	 */
	public static File getExternalCacheDir(Context context) {
		File cacheDir = null;
		// getExternalCacheDir 는 FroYo 부터 사용 가능하다.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "storage");
			if (cacheDir.exists() != true) {
				cacheDir.mkdirs();
			}
		}
		return cacheDir;
	}

	/**
	 * 내부 저장소의 캐시 디렉토리를 리턴한다.
	 * 얻지 못하면 /data/data/패키지명/storage 디렉토리를 사용한다.
	 */
	public static File getInternalCacheDir(Context context) {
		File cacheDir = context.getCacheDir();
		if (cacheDir == null) {
			cacheDir = new File( File.separator + "data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "storage");
			if (cacheDir.exists() != true) {
				cacheDir.mkdirs();
			}
		}
		return cacheDir;
	}
	
	/**
	 * 디렉토리명
	 */
	public enum DirType {
	    CACHE("storage"),
	    FILES("files");
	 
	    private DirType(String dirName) {
	        directoryName = dirName;
	    }
	 
	    /**
	     * The specific directory to use
	     */
	    String directoryName;
	}
	
	public final static long getAvailableSize()
	{
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory( ).getAbsolutePath());
		long bs = fs.getBlockSize();
		long ba = fs.getAvailableBlocks();
		return bs * ba;
	}
	
	public final static void deleteRecursive(File fileOrDirectory)
	{
	    if (fileOrDirectory != null) {
	        if (fileOrDirectory.isDirectory()) {
                try {                   
                    File[] files = fileOrDirectory.listFiles();
                    if(files != null) {
                        for (File child : files)
                            deleteRecursive(child);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
	        }
	        
	        fileOrDirectory.delete();
	    }
	}

	public final static void deleteRecursiveWithoutDir(File fileOrDirectory)
	{
		if (fileOrDirectory == null)
			return;
	    if (fileOrDirectory.isDirectory()) {
	    	try {    
		    	File[] files = fileOrDirectory.listFiles();
			    if(files != null) {
			        for (File child : files)
			            deleteRecursive(child);			        	
			    }
    		}
	    	catch (Exception e) {
	    		e.printStackTrace();
	    		return;
	    	}
	    }
	}

}
