/*
 * Reads the Android media store to group images or videos by bucket (folder) and to turn media
 * rows into MediaItem objects. loadAllPhotosByFolder is meant to be called three times, FIRST,
 * SECOND, then THIRD, each time passing the list returned by the call before it. FIRST builds the
 * bucket rows, SECOND attaches a cover item to each row, and THIRD fills in per-bucket counts plus
 * a grand total. The other public methods return cursors or counts for a single bucket. Every
 * reader of a row relies on the shared column index constants matching the projection arrays.
 */
package jp.quatenex.gallery.android.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.VideoColumns;

import java.util.ArrayList;

import jp.quatenex.android.common.R;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.activity.LineGalleryActivity.LoadingPhase;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.line.android.common.lib.util.Logger;

/**
 * Bucket id 0 marks the synthetic "entire photos" row; when a query helper gets bucket id 0, it
 * drops the bucket filter.
 */
public class ImageFacade {

	public static final long ENTIRE_PHOTOS_BUCKET_ID = 0;
	public static final String DEFAULT_BUCKET_SORT_ORDER = "upper(bucket_display_name) ASC";

	public static final String CAMERA_STRING = "Camera";
	public static final String CAMERA_100ANDRO_STRING = "100ANDRO";

    /**
     * Positions inside BUCKET_PROJECTION_IMAGES and BUCKET_PROJECTION_VIDEOS; they must follow the
     * order of those arrays.
     */
    public static final int BUCKET_ID_INDEX      	= 0;
    public static final int BUCKET_NAME_INDEX   	= 1;

	public static final String [] BUCKET_PROJECTION_IMAGES = new String [] {
		ImageColumns.BUCKET_ID,
		ImageColumns.BUCKET_DISPLAY_NAME,
	};

	public static final String [] BUCKET_PROJECTION_VIDEOS = new String [] {
		VideoColumns.BUCKET_ID,
		VideoColumns.BUCKET_DISPLAY_NAME,
	};

    /**
     * Positions inside PROJECTION_IMAGES and PROJECTION_VIDEOS. Both arrays list their columns in
     * the same order, so populateMediaItemFromCursor can read either one with these indexes. Index
     * 9 holds the orientation for images and the duration for videos.
     */
    public static final int MEDIA_ID_INDEX               	= 0;
    public static final int MEDIA_CAPTION_INDEX			= 1;
    public static final int MEDIA_MIME_TYPE_INDEX         	= 2;
    public static final int MEDIA_LATITUDE_INDEX         	= 3;
    public static final int MEDIA_LONGITUDE_INDEX     		= 4;
    public static final int MEDIA_DATE_TAKEN_INDEX     		= 5;
    public static final int MEDIA_DATE_ADDED_INDEX        	= 6;
    public static final int MEDIA_DATE_MODIFIED_INDEX    	= 7;
    public static final int MEDIA_DATA_INDEX              	= 8;
    public static final int MEDIA_ORIENTATION_OR_DURATION_INDEX = 9;
    public static final int MEDIA_BUCKET_ID_INDEX 			= 10;
    public static final String [] PROJECTION_IMAGES = new String [] {
        ImageColumns._ID, 			//  0
        ImageColumns.TITLE,			//  1
        ImageColumns.MIME_TYPE,		//  2
        ImageColumns.LATITUDE,		//  3
        ImageColumns.LONGITUDE,		//  4
        ImageColumns.DATE_TAKEN,	//  5
        ImageColumns.DATE_ADDED,	//  6
        ImageColumns.DATE_MODIFIED,	//  7
        ImageColumns.DATA,			//  8
        ImageColumns.ORIENTATION,	//  9
        ImageColumns.BUCKET_ID,		// 10
    };
    public static final String [] PROJECTION_VIDEOS = new String [] {
        VideoColumns._ID,			//  0
        VideoColumns.TITLE,			//  1
        VideoColumns.MIME_TYPE,		//  2
        VideoColumns.LATITUDE,		//  3
        VideoColumns.LONGITUDE,		//  4
        VideoColumns.DATE_TAKEN,	//  5
        VideoColumns.DATE_ADDED,	//  6
        VideoColumns.DATE_MODIFIED,	//  7
        VideoColumns.DATA,			//  8
        VideoColumns.DURATION,		//  9
        VideoColumns.BUCKET_ID,		// 10
    };

    /**
     * The second column in each sort order breaks ties on the first, so rows with equal taken
     * dates come out newest-added first.
     */
    public static final String TAKEN_DATE_IMAGE_SORT_ORDER = String.format("%s DESC, %s DESC", ImageColumns.DATE_TAKEN, ImageColumns.DATE_ADDED);
    public static final String TAKEN_DATE_VIDEO_SORT_ORDER = String.format("%s DESC, %s DESC", VideoColumns.DATE_TAKEN, VideoColumns.DATE_ADDED);
    public static final String ADDED_DATE_IMAGE_SORT_ORDER = String.format("%s DESC, %s DESC", ImageColumns.DATE_ADDED, ImageColumns.DATE_TAKEN);
    public static final String ADDED_DATE_VIDEO_SORT_ORDER = String.format("%s DESC, %s DESC", VideoColumns.DATE_ADDED, VideoColumns.DATE_TAKEN);

    /**
     * The trailing slash lets a row id be appended directly, for example the base string followed
     * by 42.
     */
    public static final String BASE_CONTENT_STRING_IMAGES = Media.EXTERNAL_CONTENT_URI.toString() + "/";
    public static final String BASE_CONTENT_STRING_VIDEOS = Video.Media.EXTERNAL_CONTENT_URI.toString() + "/";
	public static final String VIDEO = "video/";

	// Serializes the folder loading phases.
	private static final Object sLock = new Object();

	public static final String INTERNAL_SD_PATH = Environment.getExternalStorageDirectory().toString() + "/";
	public static final String CAMERA_DCIM_PATH = INTERNAL_SD_PATH + "DCIM/";

	/**
	 * These are computed once when the class loads, from the storage directory reported at that
	 * moment.
	 */
	public static final String CAMERA_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + CAMERA_STRING;
	public static final int CAMERA_BUCKET_ID = getBucketId(CAMERA_BUCKET_NAME);

	public static final int INTERNAL_CAMERA_BUCKET_ID = getBucketId(CAMERA_DCIM_PATH + CAMERA_STRING);
	public static final int INTERNAL_100ANDRO_BUCKET_ID = getBucketId(CAMERA_DCIM_PATH + CAMERA_100ANDRO_STRING);

	/**
	 * This is static state that buildAlbums sets and never resets before each run. After one run
	 * finds an external card, the flag stays true for later runs unless the fallback search clears
	 * it.
	 */
	public static boolean isExternalSdCard = false;
	public static String externalSdCardPath = "";

	/**
	 * Loads the folder view. There are three phases. Phase one: Get the bucket_id's and
	 * names. Phase two: Get Cover Image. Phase three: Get the count.
	 */
	public static final ArrayList<SimpleMediaSet> loadAllPhotosByFolder(Context context, GalleryMode mode, LoadingPhase loadingPhase, ArrayList<SimpleMediaSet> photoFolderList) {
		// If loadingPhase is null or matches none of the three phases, the caller gets this empty
		// list back.
		ArrayList<SimpleMediaSet> newPhotoFolderList = new ArrayList<SimpleMediaSet>();

		// Holding sLock stops two phases from running at the same time against the media store.
		synchronized(sLock) {

			// FIRST ignores photoFolderList and starts a fresh list.
			if (loadingPhase == LoadingPhase.FIRST) {
				buildAlbums(context, mode, newPhotoFolderList);
				return newPhotoFolderList;
			}
			else if (loadingPhase == LoadingPhase.SECOND) {
				// Copy the old list into the new list.
				for (SimpleMediaSet set : photoFolderList) {
					// The later phases write into new SimpleMediaSet objects built from the old
					// ones. They never write into the objects in the caller's list.
					newPhotoFolderList.add(new SimpleMediaSet(set));
				}

				loadCoverImages(context, newPhotoFolderList, mode);
				return newPhotoFolderList;
			}
			else if (loadingPhase == LoadingPhase.THIRD) {
				// Copy the old list into the new list.
				for (SimpleMediaSet set : photoFolderList) {
					newPhotoFolderList.add(new SimpleMediaSet(set));
				}

				loadImageCounts(context, newPhotoFolderList, mode);
				return newPhotoFolderList;
			}
		}

		return newPhotoFolderList;

	}

	/**
	 * Builds the album list.
	 * Here we obtain the id and corresponding bucket (or Folder).
	 * The Camera is put to top.
	 * A fake image mediaSet is added in at the beginning of the list for entire photos.
	 */
	private static final void buildAlbums(Context context, GalleryMode mode, ArrayList<SimpleMediaSet> photoFolderList) {

		Logger.i("Building albums.");

		Uri uri;
		if (mode == GalleryMode.IMAGE) {
			uri = Media.EXTERNAL_CONTENT_URI;
			// The "distinct" query parameter asks the provider for one row per bucket id and name
			// pair rather than one row per media item.
			uri = uri.buildUpon().appendQueryParameter("distinct", "true").build();
		} else {
			uri = Video.Media.EXTERNAL_CONTENT_URI;
			uri = uri.buildUpon().appendQueryParameter("distinct", "true").build();
		}

		ContentResolver resolver = context.getContentResolver();

		Cursor cursor = null;

		try {
			if (mode == GalleryMode.IMAGE) {
				cursor = resolver.query(
						uri,
						BUCKET_PROJECTION_IMAGES,
						null, null,
						DEFAULT_BUCKET_SORT_ORDER);
			} else {
				cursor = resolver.query(
						uri,
						BUCKET_PROJECTION_VIDEOS,
						null, null,
						DEFAULT_BUCKET_SORT_ORDER);
			}

			// Iterate through all the albums.
			if (cursor != null && cursor.moveToFirst()) {
				do {

					// Thread.interrupted() clears the interrupt flag. If this returns early, the
					// caller gets the partial list without the entire-photos row and without any
					// reordering.
					if (Thread.interrupted()) {
						return;
					}

					long bucketId = cursor.getLong(BUCKET_ID_INDEX);

					SimpleMediaSet mediaSet = new SimpleMediaSet();
					// Replace the name with 'Camera' for the camera bucket name.
					if (bucketId == INTERNAL_CAMERA_BUCKET_ID) {
						mediaSet.mId = INTERNAL_CAMERA_BUCKET_ID;
						mediaSet.mName = context.getResources().getString(R.string.gallery_camera);
					} else {
						mediaSet.mId = bucketId;
						mediaSet.mName = cursor.getString(BUCKET_NAME_INDEX);
					}
					mediaSet.mLoadingPhase = LoadingPhase.FIRST;

					photoFolderList.add(mediaSet);

				} while (cursor.moveToNext());

				// The finally block closes the cursor again, so the cursor is closed whether or
				// not this line runs.
				cursor.close();
			}

			Logger.i("Done building albums.");

			// Check the mounted volumes for an external sd card so that
			// its Camera buckets can be brought to the top as well.
			final ExternalStorageChecker storageChecker = new ExternalStorageChecker();
			String storageOptions[] = storageChecker.determineStorageOptions();
			String internalSdCardPath = Environment.getExternalStorageDirectory().toString();

			// Index 1 of the storage options is taken to be the external card.
			if (storageOptions != null && storageOptions.length > 1 && StringUtils.isNotBlank(storageOptions[1])) {
				externalSdCardPath = storageOptions[1];
				isExternalSdCard = true;
			}

			// If the detected external path is the internal one, look for another volume.
			if (internalSdCardPath.equals(externalSdCardPath) && storageOptions.length > 2)  {
				isExternalSdCard = false;
				for (int i = 2; i < storageOptions.length; ++i) {
					if (!internalSdCardPath.equals(storageOptions[i])) {
						externalSdCardPath = storageOptions[i];
						isExternalSdCard = true;
						break;
					}
				}
			}

			// Each call moves its bucket to index 0, so the bucket moved last ends up first. With
			// an external card the resulting order is external Camera, internal Camera, external
			// 100ANDRO, internal 100ANDRO, then the remaining buckets by name. Buckets that do not
			// exist are skipped.
			if (isExternalSdCard) {
				int bucketId100Andor = getBucketId(externalSdCardPath + "/DCIM/" + CAMERA_100ANDRO_STRING);
				int bucketIdCamera = getBucketId(externalSdCardPath + "/DCIM/" + CAMERA_STRING);
				moveBucketToFront(photoFolderList, INTERNAL_100ANDRO_BUCKET_ID);
				moveBucketToFront(photoFolderList, bucketId100Andor);
				moveBucketToFront(photoFolderList, INTERNAL_CAMERA_BUCKET_ID);
				moveBucketToFront(photoFolderList, bucketIdCamera);
			} else {
				moveBucketToFront(photoFolderList, INTERNAL_100ANDRO_BUCKET_ID);
				moveBucketToFront(photoFolderList, INTERNAL_CAMERA_BUCKET_ID);
			}

			// At the very front of the list, we insert a row that corresponds to
			// the entire set of images.  It is simulated by a bucket id of 0.
			SimpleMediaSet mediaSet = new SimpleMediaSet();
			mediaSet.mId = ENTIRE_PHOTOS_BUCKET_ID;

			if (mode.equals(GalleryMode.IMAGE)) {
				mediaSet.mName = context.getResources().getString(R.string.gallery_entire_photos);
			} else {
				mediaSet.mName = context.getResources().getString(R.string.gallery_entire_videos);
			}
			mediaSet.mLoadingPhase = LoadingPhase.FIRST;

			// This is inserted last so that it sits ahead of the camera buckets that were just
			// moved. loadImageCounts depends on this row being at index 0.
			photoFolderList.add(0, mediaSet);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Each call moves at most one bucket. The break right after the remove is required, because
	 * continuing the for-each over a list that was just modified would throw
	 * ConcurrentModificationException. The int target is widened to long for the comparison with
	 * mId.
	 */
	private static void moveBucketToFront(ArrayList<SimpleMediaSet> photoFolderList, int targetBucketId) {
		for (final SimpleMediaSet bucket : photoFolderList) {
			if (bucket.mId == targetBucketId) {
				photoFolderList.remove(bucket);
				photoFolderList.add(0, bucket);
				break;
			}
		}
	}

	/**
	 * Get the total count of images in the Media Store. The Count is located in the entire photos
	 * row of the mediaSetList.
	 */
	private static final void loadImageCounts(Context context, ArrayList<SimpleMediaSet> folderList, GalleryMode mode) {

		if (folderList.size() == 0 || Thread.interrupted()) {
			return;
		}

		Logger.i("Loading Image Count.");

		int imagesCount = 0;

		// Every row is marked THIRD, including the entire row, which is skipped. Each other bucket
		// costs one count query.
		for (SimpleMediaSet set : folderList) {
			set.mLoadingPhase = LoadingPhase.THIRD;

			// Skip the entire photo row.
			if (set.mId == 0) {
				continue;
			}

			set.mCount = getFolderImagesCount(context, mode, set.mId);
			imagesCount += set.mCount;
		}

		if (folderList.size() > 0) {
			Logger.i("Done Loading Image Count.");
		}

		// Assign the total to the entire photos row
		folderList.get(0).mCount = imagesCount;
	}

	/**
	 * Loads the cover image for each set. asks for one item sorted by taken date.
	 */
	private static final void loadCoverImages(Context context, ArrayList<SimpleMediaSet> folderList, GalleryMode mode) {

		if (folderList.size() == 0 || Thread.interrupted()) {
			return;
		}

		Logger.i("Loading Cover Image.");

		Uri uri = Media.EXTERNAL_CONTENT_URI;
		Uri videoUri = Video.Media.EXTERNAL_CONTENT_URI;

		ContentResolver resolver = context.getContentResolver();
        // Taken date descending puts the most recently taken item first, so the single row
        // returned is the newest one.
        String sortOrder = TAKEN_DATE_IMAGE_SORT_ORDER;
        String videoOrder = TAKEN_DATE_VIDEO_SORT_ORDER;

        String whereClause = null;

        Cursor c = null;
        for (SimpleMediaSet set : folderList) {

    		// The entire row keeps a null where clause, so its cover is the newest item across all
    		// buckets.
    		whereClause = null;
    		// Skip the entire photo row.
    		if (set.mId != 0) {
    			whereClause = new String(ImageColumns.BUCKET_ID + " = " + set.mId);
    		}

    		try {
    			if (mode == GalleryMode.IMAGE) {
         	        // Appending " LIMIT 1" to the sort order asks the provider to return at most
         	        // one row.
         	        c = resolver.query(uri, PROJECTION_IMAGES, whereClause, null, sortOrder + " LIMIT 1");
    			} else {
        	        c = resolver.query(videoUri, PROJECTION_VIDEOS, whereClause, null, videoOrder + " LIMIT 1");
    			}

    			if (Thread.interrupted()) {
    				c.close();
    				return;
    			}

    			if (c != null && c.moveToFirst()) {
    				do {
    					if (Thread.interrupted()) {
    						return;
    					}

    					MediaItem item = new MediaItem();
    					if (mode == GalleryMode.IMAGE) {
        	                populateMediaItemFromCursor(item, c, BASE_CONTENT_STRING_IMAGES);
    					} else {
    						populateVideoItemFromCursor(item, c, BASE_CONTENT_STRING_VIDEOS);
    					}

    					// Only an item with a nonzero id and a file path becomes the cover.
    					// Otherwise mItem keeps whatever value it was copied with.
    					if (item.id != 0 && !StringUtils.isEmpty(item.filePath)) {
    						set.mItem = item;
    					}
    				} while (c.moveToNext());
    			}

    		} catch (Exception e) {
    			if (c != null) {
    				c.close();
    			}
    		} finally {
    			if (c != null) {
    				c.close();
    			}

    			// Record that we processed one group.
    			set.mLoadingPhase = LoadingPhase.SECOND;
    		}
        }

        if (folderList.size() > 0) {
        	Logger.i("Done Loading Cover Image.");
        }
	}

	/**
	 * Get the folder cursor.
	 */
	public static final Cursor loadFolderImages(Context context, GalleryMode mode, long bucketId) {

		Cursor c = null;

		Uri uri = Media.EXTERNAL_CONTENT_URI;
		Uri videoUri = Video.Media.EXTERNAL_CONTENT_URI;

		ContentResolver resolver = context.getContentResolver();

        String sortOrder = TAKEN_DATE_IMAGE_SORT_ORDER;
        String videoOrder = TAKEN_DATE_VIDEO_SORT_ORDER;

        String whereClause = null;

		// For example, bucket id 123 gives "bucket_id in (123)". Id 0 leaves the query unfiltered
		// and returns every item.
		if (bucketId != 0) {
			whereClause = new StringBuffer().append(ImageColumns.BUCKET_ID + " in (").
					append(bucketId).
					append(")").
					toString();
		}

		try {
			// Any mode other than IMAGE or VIDEO produces no query.
			switch (mode) {
				case IMAGE:
	    	        c = resolver.query(uri, PROJECTION_IMAGES, whereClause, null, sortOrder);
	    	        break;

				case VIDEO:
	    	        c = resolver.query(videoUri, PROJECTION_VIDEOS, whereClause, null, videoOrder);
	    	        break;

				default:
	    	        c = null;
	    	        break;
			}

			if (Thread.interrupted()) {
				c.close();
				return null;
			}

	        Logger.i("Done querying items.");
		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
			return null;
		}

		return c;
	}

	/**
	 * This builds the same query as loadFolderImages but takes an Activity so that the caller can
	 * hand the cursor over for managed closing.
	 */
	public static final Cursor getFolderImagesCursor(Activity context, GalleryMode mode, long bucketId) {

		Cursor c = null;

		Uri uri = Media.EXTERNAL_CONTENT_URI;
		Uri videoUri = Video.Media.EXTERNAL_CONTENT_URI;

		ContentResolver resolver = context.getContentResolver();

        String sortOrder = TAKEN_DATE_IMAGE_SORT_ORDER;
        String videoOrder = TAKEN_DATE_VIDEO_SORT_ORDER;

        String whereClause = null;

		if (bucketId != 0) {
			whereClause = new StringBuffer().append(ImageColumns.BUCKET_ID + " in (").
					append(bucketId).
					append(")").
					toString();
		}

		try {
			switch (mode) {
				case IMAGE:
	    	        c = resolver.query(uri, PROJECTION_IMAGES, whereClause, null, sortOrder);
	    	        break;

				case VIDEO:
	    	        c = resolver.query(videoUri, PROJECTION_VIDEOS, whereClause, null, videoOrder);
	    	        break;

				default:
	    	        c = null;
	    	        break;
			}

			if (Thread.interrupted()) {
				c.close();
				return null;
			}

		} catch (Exception e) {
			Logger.e("ImageFacade", e.getMessage());
		}

		return c;
	}

	/**
	 * Get all the images in a folder.
	 * @param mode can be GalleryMode.IMAGE or GalleryMode.VIDEO.
	 */
	public static final MediaSet loadFolderImagesWithCursor(Activity context, GalleryMode mode, long bucketId) {

		MediaSet set = new MediaSet();
		set.mIsLocalExifRotaion = true;
		// A null cursor means the query failed or the thread was interrupted, and the caller gets
		// null rather than an empty set.
		Cursor cursor = getFolderImagesCursor(context, mode, bucketId);

		if (cursor == null) {
			return null;
		}
		// The activity takes ownership of the cursor's lifecycle, so this method does not close
		// it.
		context.startManagingCursor(cursor);

		set.setCursor(cursor, mode);

		return set;
	}

	/**
	 * Get the number of items in the folder.
	 */
	public static final int getFolderImagesCount(Context context, GalleryMode mode, long bucketId) {
		Cursor c = null;

		Uri uri = Media.EXTERNAL_CONTENT_URI;
		Uri videoUri = Video.Media.EXTERNAL_CONTENT_URI;

		ContentResolver resolver = context.getContentResolver();

        // An aggregate projection makes the provider return a single row whose first column holds
        // the count.
        String [] projection = new String [] {
                "count(*) AS count",
        };

        String whereClause = null;

		if (bucketId != 0) {
			whereClause = new StringBuffer().append(ImageColumns.BUCKET_ID + " in (").
					append(bucketId).
					append(")").
					toString();
		}

		try {
			if (mode == GalleryMode.IMAGE) {
				c = resolver.query(uri, projection, whereClause, null, null);
			} else {
				c = resolver.query(videoUri, projection, whereClause, null, null);
			}

			if (Thread.interrupted()) {
				c.close();
				return 0;
			}

			// The result is read before the finally block closes the cursor. Interruption and
			// exceptions both yield 0.
			c.moveToFirst();
    		return c.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return 0;
	}

	/**
	 * A path containing "/image" is treated as an image (type 0), and anything else as a video
	 * (type 1). For example, a media store images content URI contains "/images/" and is read as
	 * an image.
	 */
	public static final MediaItem populateItemFromCursor(final String fileContent) {
		int decideType;
  		if (fileContent.indexOf("/image") >= 0) {
  			decideType = 0;
  		} else {
  			decideType = 1;
  		}

  		return populateItemFromCursor(decideType, fileContent);
	}

	/**
	 * The path is used as a content URI and queried directly, so a URI for a single item yields
	 * that item's row. The image sort order is passed for both types. If no row comes back, the
	 * caller gets a MediaItem with its fields left at their defaults.
	 */
	public static final MediaItem populateItemFromCursor(final int mediaType, final String path) {
		MediaItem item = new MediaItem();

        String sortOrder = TAKEN_DATE_IMAGE_SORT_ORDER;
        ContentResolver resolver = GalleryApplication.getAppContext().getContentResolver();
        Cursor cursor;

        if (mediaType == 0) {
              cursor = resolver.query(
                     Uri.parse(path),
                     PROJECTION_IMAGES,
                     null,
                     null,
                     sortOrder);
		} else {
             cursor = resolver.query(
                     Uri.parse(path),
                     PROJECTION_VIDEOS,
                     null,
                     null,
                     sortOrder);
		}

		try {
	        if (cursor != null && cursor.moveToFirst()) {
                if (mediaType == 0) {
                	ImageFacade.populateMediaItemFromCursor(item, cursor, BASE_CONTENT_STRING_IMAGES);
				} else {
					ImageFacade.populateVideoItemFromCursor(item, cursor, BASE_CONTENT_STRING_VIDEOS);
				}
	        }
	    } catch (Exception e) {
	           e.printStackTrace();
	    } finally {
	           if (cursor != null) {
	                  cursor.close();
	           }
	    }

        return item;
	}

	public static final void populateVideoItemFromCursor(MediaItem item, Cursor cursor, String baseContent) {
		// The media type is set first, because populateMediaItemFromCursor reads it to decide that
		// index 9 is a duration.
		item.setMediaType(1);
		populateMediaItemFromCursor(item, cursor, baseContent);
	}

	public static final void populateMediaItemFromCursor(MediaItem item, Cursor cursor, String baseContent) {
		item.id = cursor.getLong(MEDIA_ID_INDEX);
		item.caption = cursor.getString(MEDIA_CAPTION_INDEX);
		item.mimeType = cursor.getString(MEDIA_MIME_TYPE_INDEX);
		item.latitude = cursor.getDouble(MEDIA_LATITUDE_INDEX);
		item.longitude = cursor.getDouble(MEDIA_LONGITUDE_INDEX);
		item.dateTakenInMs = cursor.getLong(MEDIA_DATE_TAKEN_INDEX);
		item.dateAddedInSec = cursor.getLong(MEDIA_DATE_ADDED_INDEX);
		item.dateModifiedInSec = cursor.getLong(MEDIA_DATE_MODIFIED_INDEX);

		// A date taken equal to the modification time in seconds is converted to milliseconds.
		if (item.dateTakenInMs == item.dateModifiedInSec) {
			item.dateTakenInMs = item.dateModifiedInSec * 1000;
		}

		item.filePath = cursor.getString(MEDIA_DATA_INDEX);

		// A null baseContent leaves contentUri unset.
		if (baseContent != null) {
			item.contentUri = baseContent + item.id;
		}

        int mediaType = item.getMediaType();
        int orientationInDegree = cursor.getInt(MEDIA_ORIENTATION_OR_DURATION_INDEX);

        // Type 0 is an image, so index 9 is its orientation in degrees. Any other type reads index
        // 9 as a duration.
        if (mediaType == 0) {
            item.rotation = orientationInDegree;
            item.decoedRotation = item.rotation;
        } else {
            item.durationInSec = orientationInDegree;
        }

		item.bucketId = cursor.getLong(MEDIA_BUCKET_ID_INDEX);
	}

    /**
     * The bucket id is the hash of the lower-cased folder path. For example, "/A/DCIM/Camera" and
     * "/a/dcim/camera" give the same id. These ids are compared against the media store's bucket
     * ids, so they match only when the store derives its ids the same way.
     */
    public static int getBucketId(String bucket) {
        return bucket.toLowerCase().hashCode();
    }

}
