/*
 * Manages image files on external storage: temporary images kept under the temp directory and
 * keyed by item id or name, copies saved into the picture directory and registered with the media
 * store, and message thumbnails scaled to a fixed pixel budget and rotated. The save and delete
 * entry points first check that external storage is writable and throw
 * NotAvailableExternalStorageException if not, and they turn I/O failures into the same exception.
 * Saving a picture over an earlier one looks up the old gallery row before writing the copy and
 * removes that row only after the copy succeeds.
 */
package com.linecorp.lineec.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import com.linecorp.lineec.android.base.util.JavaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.PixelUtil;
import jp.quatenex.line.android.common.lib.util.UploadImageUtils;
import jp.quatenex.line.android.util.io.ExternalStorageUtil;
import jp.quatenex.line.android.util.io.FileUtil;
import jp.quatenex.line.android.util.io.NotAvailableExternalStorageException;

public class ImageFileManager extends BaseFileManager {

	/**
	 * Maximum thumbnail size in pixels; the thumbnail methods here use their own pixel budget
	 * instead.
	 */
	public static final int THUMBNAIL_MAX_HEIGHT_PX = 200;
	public static final int THUMBNAIL_MAX_WIDTH_PX = 200;

	/**
	 * Reports whether a .nomedia marker file sits in the base directory; it only checks and never
	 * creates one.
	 */
	public final static boolean isNomediaFileExists(Context context) throws NotAvailableExternalStorageException {
		File parent = FileUtil.getBaseDirectory(context);
		File nomedia = new File(parent, ".nomedia");
		return nomedia.exists();
	}
	
	/**
	 * Uses the decimal form of the id as the key, so id 42 and key "42" refer to the same temp
	 * file.
	 */
	public final static Bitmap saveTempImage(Context context, long itemId, Bitmap bitmp) throws NotAvailableExternalStorageException {
		return saveTempImage(context, String.valueOf(itemId), bitmp);
	}
	
	public final static Bitmap saveTempImage(Context context, String imgKey, Bitmap bitmp) throws NotAvailableExternalStorageException {
		if (!ExternalStorageUtil.isWritableExternalStorage()) {
			throw new NotAvailableExternalStorageException("not writable external storage.");
		}
		
		if (bitmp == null) {
			return null;
		}
		
		// The file is named by the key alone, with no extension, so each key has at most one temp
		// image.
		File f = createTempImageFile(context, imgKey);
		FileOutputStream fos = null;
		boolean success = false;
		try {
			// An older file under the same key is deleted first, so each save replaces rather than
			// appends.
			if (f.exists()) {
				if (!f.delete()) {
					throw new NotAvailableExternalStorageException("failed delete file.(path=" + f.getAbsolutePath());
				}
			} 
			
			// If createNewFile returns false, nothing is written and the bitmap is still returned
			// without an error.
			if(f.createNewFile()){
				fos = new FileOutputStream(f);
				// Writes JPEG at quality 90; compress returns false when encoding fails, and this
				// is checked only after the stream has been flushed and closed.
				success = bitmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
				if (!success) {
					throw new NotAvailableExternalStorageException("failed compress bitmap.");
				}	
			}
		} catch (FileNotFoundException e) {
			Log.w("ImageFileManager", e);
			throw new NotAvailableExternalStorageException(e);
		} catch (IOException e) {
			Log.w("ImageFileManager", e);
			throw new NotAvailableExternalStorageException(e);
		} finally {
			// Closes the stream again so it is released when an exception skips the close above;
			// errors on this close are ignored.
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable t) {
				}
			}
		}
		
		// The caller gets back the same bitmap it passed in, not one decoded from the saved file.
		return bitmp;
	}
	
	/**
	 * Saves imageFile into the picture directory as fileNameToFind plus .jpg and returns the new
	 * file.
	 */
	public static final File savePictureImageFromFile(Context context, File imageFile, String fileNameToFind) throws NotAvailableExternalStorageException {
		if (!ExternalStorageUtil.isWritableExternalStorage()) {
			throw new NotAvailableExternalStorageException("not writable external storage.");
		}
		
		// 이전 파일이 갤러리에 있는지 찾아 본다.
		Long id = findGalleryImageId(context, fileNameToFind);
		
		// 이미지를 저장한다.
		File outputFile = saveToGallery(context, imageFile, fileNameToFind);
		
		// The old row is removed only after saveToGallery has succeeded, so a failed copy leaves
		// the earlier gallery entry in place.
		if(id != null){
			deleteFromGallery(context, id);
		}
		
		return outputFile;
	}
	
	/**
	 * 전달된 파일을 지정된 파일명으로 사진 디렉토리에 저장한다.</br>
	 * 갤러리 컨텐츠에도 추가한다.
	 * @param context
	 * @param inputFile 저장될 입력 파일
	 * @param fileName 저장될 대상 파일명
	 * @return inputFile을 복제한 파일
	 * @throws NotAvailableExternalStorageException
	 */
	private static File saveToGallery(Context context, File inputFile, String fileName) throws NotAvailableExternalStorageException {
		// A null fileName gets a timestamp name from createPictureImageFile.
		File outputFile = FileUtils.createPictureImageFile(context, fileName);
		
		FileInputStream is = null;
		try{
			is = new FileInputStream(inputFile);
			FileOutputStream os = new FileOutputStream(outputFile);
			// Only FileNotFoundException is caught here, so the input file must already exist and
			// the picture directory must be writable.
			copyStream(is, os);
			
			// The media store refuses a row that names its file (_data); the scanner adds the written file.
			MediaScannerConnection.scanFile(context, new String[] { outputFile.getPath() }, new String[] { "image/jpeg" }, null);
			
		} catch(FileNotFoundException e) {
			JavaUtils.close(is);
			Log.d("ImageFileManager", "failed insert image", e);
			throw new NotAvailableExternalStorageException("failed insert image.", e);
		}
		
		return outputFile;
	}
	
	/**
	 * Returns the media store id for the picture path built from fileNameToFind, or null when the
	 * query gives no cursor or no rows.
	 */
	private final static Long findGalleryImageId(Context context, String fileNameToFind) throws NotAvailableExternalStorageException {
		Cursor cursor = null;
        // Builds the same path that saveToGallery will write, so the lookup targets the entry that
        // is about to be replaced.
        File file = FileUtils.createPictureImageFile(context, fileNameToFind);
        
        try {
			cursor = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, new String[] { ImageColumns._ID }, // Select
					ImageColumns._ID + "=?", // Where
					new String[] { file.getAbsolutePath() }, null);

			if (cursor == null) {
				return null;
			}

			// 이미지를 찾을 수 없는 경우
			if (!cursor.moveToFirst()) {
				return null;
			}

			return cursor.getLong(0);

		} finally {
			// The cursor is closed on every exit, including the early null returns.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * 갤러리에 저장된 사진을 삭제한다.
	 * 
	 * @param context
	 * @param id 갤러리 DB에서의 ID
	 * @return 성공 여부
	 */
	private final static boolean deleteFromGallery(Context context, long id) {
        // Returns false only when the delete call throws; a delete that matches no rows still
        // returns true.
        boolean result = true;
        try {
            context.getContentResolver().delete(
            		Images.Media.EXTERNAL_CONTENT_URI,
                      BaseColumns._ID + "=?",
                      new String[] { String.valueOf(id)
                      });
        } catch (Exception e) {
        	Log.e("ImageFileManager", "deletePictureImageFromGallary() error", e);
        	result = false;
        }
        
        return result;
    }
	
	/**
	 * 썸네일 크기로 줄이고 orientation 만큼 회전한다. 원본 비트맵은 필요 없으면 recycle 한다.
	 * @param fullSizeBitmap 원본 비트맵
	 * @param orientation 회전 각도
	 * @return 썸네일, 실패하면 null
	 */
	public static final Bitmap resizeMessageThumbnailAndDisposal(Bitmap fullSizeBitmap, int orientation) {
		Bitmap thumbnail = null;
		try {
			int source_width = fullSizeBitmap.getWidth();
			int source_height = fullSizeBitmap.getHeight();
			// The pixel budget is the square of toPixel(133.33F), so it depends on the screen
			// density that PixelUtil uses.
			int target_area = PixelUtil.toPixel(133.33F) * PixelUtil.toPixel(133.33F);
			int original_area = source_width * source_height;
			
			// Both sides are scaled by the square root of the area ratio, which keeps the aspect
			// ratio. For example, with a budget of 40000 and a 400x300 source (120000), the factor
			// is about 0.577 and the result is 230x173.
			int new_width = (int) (source_width * Math.sqrt((double)target_area / original_area));
			int new_height = (int) (source_height * Math.sqrt((double)target_area / original_area));

			// A source that is already smaller is reused as is: a 100x100 source with a budget of
			// 40000 scales to 200x200, which is larger than the original.
			if (original_area < new_width * new_height) {
				// 원본 크기가 더 작으면 그대로 사용
				thumbnail = fullSizeBitmap;
			} else {
				thumbnail = Bitmap.createScaledBitmap(fullSizeBitmap, new_width, new_height, true);
			}
		} catch (Throwable t) {
			// out of memory 등 에러가 발생할 경우 썸네일을 만들지 않는다.
			return null;
		}

		try {
			if (orientation == 0) {
				// 0도면 회전없이 바로 반환
				if (!thumbnail.equals(fullSizeBitmap)) {
					fullSizeBitmap.recycle();
				}
				
				return thumbnail;
			} else {
				Bitmap rotated = ImageUtil.rotate(thumbnail, orientation);
				
				if (!thumbnail.equals(fullSizeBitmap)) {
					fullSizeBitmap.recycle();
				}
				
				// The intermediate thumbnail is freed only when rotate returned a new bitmap.
				if (!rotated.equals(thumbnail)) {
					thumbnail.recycle();
				}
				
				return rotated;
			}
		} catch (Throwable t) {
			// When an error occurs at 0 degrees, the original bitmap is returned; at any other
			// angle the result is null.
			if (orientation == 0) {
				return fullSizeBitmap;
			} else {
				return null;
			}
		}
		
	}

	/**
	 * Gives the local file behind a uri, or null when the content provider has no path or the path
	 * is an http or https address.
	 */
	public static final File getImageFile(Context context, Uri uri) {
		File imageFile;

		if (uri != null && "content".equals(uri.getScheme())) {
			// content uri 이면 DATA 컬럼의 로컬 경로로 파일을 찾는다.
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, new String[] { Media.ORIENTATION, Media.DATA }, null, null, null);
                if (cursor != null && cursor.moveToNext() ) {
                    // Column 1 is DATA, because the projection lists ORIENTATION first.
                    String filepath = cursor.getString(1);
                    if (filepath == null || filepath.startsWith("http://") || filepath.startsWith("https://")) {
                        imageFile = null;
                    } else {
                        imageFile = new File(filepath);
                    }
                } else {
                	imageFile = null;
                }
					
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else {
			// Uris that are not content uris, such as file uris, are used through their path
			// directly.
			imageFile = new File(uri.getPath());
		}
		return imageFile;
	}
	
	/**
	 * 이미지 첨부시 보여줄 썸네일 생성한다.
	 * @param imageFile
	 * @return
	 */
	public static final Bitmap createMessageImageThumbnail(File imageFile){
		 // Decodes the file with rotation under the same pixel budget as
		 // resizeMessageThumbnailAndDisposal.
		 return UploadImageUtils.decodeFileRotatedWithMaxPixels(imageFile, PixelUtil.toPixel(133.33F) * PixelUtil.toPixel(133.33F), true);
	}

	/**
	 * Returns false both when the temp file is missing and when deleting it fails.
	 */
	public final static boolean deleteTempImage(Context context, long itemId) throws NotAvailableExternalStorageException {
		if (!ExternalStorageUtil.isWritableExternalStorage()) {
			throw new NotAvailableExternalStorageException("not writable external storage.");
		} 
		
		File tempFile = createTempImageFile(context, itemId);
		if (tempFile.exists()) {
			return tempFile.delete();
		} 
		return false;
	}
	public final static void  deleteAllFile(Context context) throws NotAvailableExternalStorageException {
		if (!ExternalStorageUtil.isWritableExternalStorage()) {
			throw new NotAvailableExternalStorageException("not writable external storage.");
		} 	

		// Removes the whole Android/data/<package> tree on external storage, which also holds the
		// cache directory that FileUtils.getCacheDirIntelligently builds.
		File packageDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName());
		deleteRecursively(packageDir);
	}
	
	public final static void deleteAllTempImageFile(Context context) throws NotAvailableExternalStorageException { 
		if (!ExternalStorageUtil.isWritableExternalStorage()) {
			throw new NotAvailableExternalStorageException("not writable external storage.");
		} 
		
		File tempFolder = getTempDirectory(context);
		deleteRecursively(tempFolder);
	}
	
	/**
	 * Deletes children before their parent, because File.delete fails on a directory that is not
	 * empty.
	 */
	private final static void deleteRecursively(File file) {
		if (file == null || !file.exists()) return;
		
		if (file.isFile()) {
			if (file.exists()) {
				if (!file.delete()) {
					// A file that cannot be deleted now is scheduled with deleteOnExit, so it is
					// removed when the process exits.
					file.deleteOnExit();
				}
			}
		} else {
			// listFiles returns null on an I/O error; in that case only deleting the directory
			// itself is attempted.
			File[] contents = file.listFiles();
			if (contents != null) {
				for (int i = 0; i < contents.length; i++) {
					deleteRecursively(contents[i]);
				}
			}
			if (file.exists()) {
				if (!file.delete()) {
					file.deleteOnExit();
				}
			}
		}
	}

	public final static File createTempImageFile(Context context, long itemId) throws NotAvailableExternalStorageException {
		return createTempImageFile(context, String.valueOf(itemId));
	}
	
	/**
	 * Only builds the path; it creates neither the file nor the temp directory.
	 */
	public final static File createTempImageFile(Context context, String pathName) throws NotAvailableExternalStorageException {
		File parentDir = getTempDirectory(context);
		return new File(parentDir, pathName);
	}
	
	public static void updateGalleryContentResolver(Context context, File saveFile) {
		// 갤러리 정보 업데이트
		ContentValues contentValues = new ContentValues(5);
		contentValues.put(ImageColumns.DISPLAY_NAME, saveFile.getName());
		// DATE_TAKEN is set to the time of the insert, not the time the picture was taken.
		contentValues.put(ImageColumns.DATE_TAKEN, System.currentTimeMillis());
		contentValues.put(ImageColumns.MIME_TYPE, "image/jpeg");
		contentValues.put(ImageColumns.DATA, saveFile.getPath());
		// The size is read when this method is called, so the file must already be fully written.
		contentValues.put(ImageColumns.SIZE, saveFile.length());
		context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, contentValues);
	}
	
	/**
	 * Both download helpers pass on to the inherited downloadFile and differ only in the flag:
	 * true for images, false for videos.
	 */
	public static String downloadImageFile(Uri fileUri) {
		return downloadFile(true, fileUri);
	}
	
	public static String downloadVideoFile(Uri fileUri) {
		return downloadFile(false, fileUri);
	}
	
}
