/*
 * Gathers the constants the gallery shares: request codes, cache slot indices, string keys for
 * passing and storing values, size limits, and names of image cachers, downloaders and listeners.
 * GalleryApplication uses four of the keys to register its config and MediaSet beans in the bean
 * container. The class is final and holds only static final values.
 */
package jp.quatenex.gallery.android;

public final class GalleryConstFields {
    /**
     * Request codes run from 1000 to 1015 with gaps, and every value here is distinct, so a result
     * can be matched to the request that caused it.
     */
    public static final int REQUEST_CODE_CANCEL = 1000;
    public static final int REQUEST_CODE_PHOTO_ATTACHED = 1001;
    public static final int REQUEST_CODE_PHOTO_EDIT = 1010;
    public static final int REQUEST_CODE_PHOTO_SHARE = 1011;
    public static final int REQUEST_CODE_PHOTO_SHARE_TO_HOME = 1012;
    public static final int REQUEST_CODE_PHOTO_SHARE_TO_LINE = 1013;
    public static final int REQUEST_CODE_PHOTO_SAVE_TO_ALBUM = 1014;
    public static final int REQUEST_CODE_PHOTO_SAVE_TO_DEVICE = 1015;
    
    /**
     * Index 0 is the small-image slot and 1 the big one; the default indices hold the same two
     * numbers, so changing one pair without the other makes them disagree.
     */
    public static final int SMALL_IMAGE_FILE_CACHER_IDX = 0;
    public static final int BIG_IMAGE_FILE_CACHER_IDX = 1;
    public static final int DEFAULT_SMALL_IMAGE_FILE_CACHER_IDX = 0;
    public static final int DEFAULT_BIG_IMAGE_FILE_CACHER_IDX = 1;
    
    /**
     * No two KEY_ values in this class share the same string, so a value stored under one key
     * never shadows another; a new key has to keep that.
     */
    public static final String KEY_ITEM                   	   = "photoDetailItem";
    public static final String KEY_TYPE                   	   = "galleryType";
    public static final String KEY_MODE                   	   = "galleryMode";
    public static final String KEY_ALBUM                  	   = "album";
    public static final String KEY_LAUNCH_CAMERA          	   = "launchCamera";
    public static final String KEY_MEDIA                  	   = "galleryMedia";
    /**
     * Also the bean name under which GalleryApplication.init registers the selected-items
     * MediaSet.
     */
    public static final String KEY_SELECTED_ITEMS         	   = "selectedItems";
    public static final String KEY_IS_SHOW_DETAIL         	   = "isShowDetail";
    public static final String KEY_CHAT_TYPE                   = "chatType";
    public static final String KEY_IS_MULTISELECT         	   = "multiselect";
    public static final String KEY_BUCKET_ID                   = "bucketId";
    public static final String KEY_BUCKET_NAME                 = "bucketName";
    public static final String KEY_DETAIL_MODE            	   = "detailMode";
    public static final String KEY_UPLOAD_MODE           	   = "uploadMode";
    public static final String KEY_DISPLAY_LANGUAGE       	   = "displayLanguage";
    public static final String KEY_IS_MAKE_ALBUM          	   = "isMakeAlbum";
    public static final String KEY_SELECTED_IMAGES        	   = "selectedImages";
    public static final String KEY_MAX_SELECT_COUNT       	   = "maxSelectCount";
    public static final String KEY_IMAGE_HEADER           	   = "imageHeader";
    public static final String KEY_ALBUM_ID               	   = "albumId";
    public static final String KEY_PAGE_TYPE              	   = "globalPageType";
    public static final String KEY_ALBUM_TITLE             	   = "albumTitle";
    public static final String KEY_IS_DECO_ENABLE         	   = "isDecoEnable";
    public static final String KEY_PHOTO_INPUT_TYPE            = "photoInputType";
    public static final String KEY_DELETED_OID                 = "deletedOid";
    public static final String KEY_PROJECT_ID                  = "projectId";
    public static final String KEY_GROUP_ID               	   = "groupId";
    public static final String KEY_REMAIN_COUNT           	   = "remainCount";
    /**
     * The value is the lowercase text "albumuploader", unlike the camel-case style of the
     * neighbouring keys.
     */
    public static final String KEY_ALBUM_UPLOAD_FOLDER_NAME    = "albumuploader";
    public static final String KEY_IS_TAKEN_DATE               = "isTakenDate";
    public static final String KEY_LAUNCH_APPS            	   = "launchApps";
    public static final String KEY_SAVE_MEDIA_ITEMS       	   = "saveMediaItems";
    public static final String KEY_ENABLE_FILETER         	   = "galleryEnableFilter";
    public static final String KEY_END_VIEW_TYPE          	   = "galleryEndViewType";
    public static final String KEY_IMAGE_SOURCE_URL            = "imageSourceUrl";
    public static final String KEY_FILE_NAME                   = "fileName";
    public static final String KEY_OBS_SELECTED_IMAGES         = "obsSelectedImages";

    public static final String KEY_CACHE_FILE_PATH = "cacheFilePath";
    public static final String KEY_CACHE_FOLDER_PATH = "cacheFolderPath";
    public static final String KEY_PATH = "path";
    public static final String KEY_URI = "uri";
    public static final String KEY_SELECTED_COUNT = "selectedCount";
    /**
     * The stored text is "currentPosistion", not the constant's name, so code reading this value
     * must go through the constant rather than retyping the key.
     */
    public static final String KEY_CURRENT_POSITION = "currentPosistion";
    public static final String KEY_PHOTO_HEIGHT = "photoHeight";
    public static final String KEY_PHOTO_WIDTH = "photoWidth";
    public static final String KEY_USE_GIF = "useGif";
    public static final String KEY_LIMIT_SELECT_COUNT = "limitSelectCount";
    public static final String KEY_IS_MASS_DATA_LOADED = "isMassDataLoaded";

	public static final String KEY_IMAGE_LAST_SELECTED_TAB = "imageLastSelectedTab";
	public static final String KEY_VIDEO_LAST_SELECTED_TAB = "videoLastSelectedTab";
	
	public static final String KEY_ALBUM_CREATED = "albumCreated";
    
	/**
	 * Together with KEY_GALLERY_CONFIG and KEY_ALBUM_SELECTED_ITEMS, this is a bean-container key
	 * registered in GalleryApplication.init.
	 */
	public static final String KEY_EDITED_ITEMS = "editedItems";
	public static final String KEY_GALLERY_CONFIG = "galleryConfig";

	public static final String KEY_ALBUM_SELECTED_ITEMS = "albumSelectedItems";
	
	public static final String KEY_CURRENT_ALBUM_COUNT = "currentAlbumCount";

	public static final String KEY_CURRENT_ALBUM_ITEM_COUNT = "currentAlbumItemCount";
	
	public static final String KEY_CHAT_ROOM_SELECTED_ITEMS = "chatRoomSelectedItems";
	/**
	 * The text "selectedMode" carries no chat-room prefix, unlike KEY_CHAT_ROOM_SELECTED_ITEMS.
	 */
	public static final String KEY_CHAT_ROOM_SELECTED_MODE = "selectedMode";

	
	public static final String KEY_FROM_LISTVIEW = "fromList";
    
	public static final int MAX_QUEUE_SIZE = 3;

    /**
     * Evaluates to 4 * 1048576 = 4,194,304.
     */
    public static final int MAX_GIF_FILE_SIZE = 1024 * 1024 * 4;
    
    /**
     * Cacher, downloader and listener names come in "gallery"-prefixed and "cafe"-prefixed
     * families, each split into small and big variants; every name is a distinct string.
     */
    public static final String GALLERY_SMALL_IMAGE_FILE_CACHER = "gallerySmallImageFileCacher";
    public static final String GALLERY_SMALL_IMAGE_MEMORY_CACHER = "gallerySmallImageMemoryCacher";
    public static final String SMALL_IMAGE_FILE_CACHER = "cafeSmallImageFileCacher";
    public static final String SMALL_IMAGE_MEMORY_CACHER = "cafeSmallImageMemoryCacher";
    public static final String BIG_IMAGE_FILE_CACHER = "cafeBigImageFileCacher";
    public static final String BACKGROUND_DOWNLOADER = "backgroundDownloader";
    public static final String BIG_IMAGE_MEMORY_CACHER = "cafeBigImageMemoryCacher";
    public static final String BIG_IMAGE_DOWNLOADER = "cafeBigImageDownloader";
    public static final String GALLERY_BIG_IMAGE_FILE_CACHER = "galleryBigImageFileCacher";
    public static final String GALLERY_BIG_IMAGE_MEMORY_CACHER = "galleryBigImageMemoryCacher";
    public static final String GALLERY_BIG_IMAGE_DOWNLOADER = "galleryBigImageDownloader";
    public static final String GALLERY_SMALL_IMAGE_DOWNLOADER = "gallerySmallImageDownloader";
    public static final String GALLERY_SMALL_IMAGE_DOWNLOADER_LISTENER = "gallerySmallImageDownloaderListener";
    public static final String GALLERY_BIG_IMAGE_DOWNLOADER_LISTENER = "galleryBigImageDownloaderListener";
    public static final String SMALL_IMAGE_DOWNLOADER = "cafeSmallImageDownloader";
    public static final String SMALL_IMAGE_DOWNLOADER_LISTENER = "cafeSmallImageDownloaderListener";
    public static final String BIG_IMAGE_DOWNLOADER_LISTENER = "cafeBigImageDownloaderListener";
}
