/*
 * Builds the media set that the photo detail pager shows, choosing its source by the activity's
 * detailMode. SELECTED and WRITE_POST copy the container's selectedItems on the first load and the
 * activity's own set afterwards. EXTERNAL_GALLERY, CROP and ALBUM_CAMERA_END build one item from
 * contentUri, while ALBUM_END reuses the current set and any other mode queries the folder.
 * onSucceeded installs the set, can drop the old pages, and rebuilds the adapter and info bar.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import java.io.File;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.controller.EditedSetController;
import jp.quatenex.gallery.android.enums.DetailViewMode;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.media.ImageFacade;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.util.ImageFilePathUtil;
import jp.quatenex.line.android.common.ApplicationContextKeeper;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

public final class LoadSelectedItemsTask extends DefaultExtAsyncCommand
{
    /**
     * Starts empty and is filled by executeExceptionSafely. The folder branch replaces it
     * outright, so a null from that query fails the task.
     */
    private MediaSet mediaSet;
    final PhotoDetailActivity activity;
    private boolean clearSelection;
    private GalleryMode galleryMode;
    private long folderId;

    public LoadSelectedItemsTask(PhotoDetailActivity photodetailactivity, GalleryMode gallerymode, long folderId, boolean clearSelection)
    {
        mediaSet = new MediaSet();
        activity = photodetailactivity;
        galleryMode = gallerymode;
        this.folderId = folderId;
        this.clearSelection = clearSelection;
    }

    public final boolean executeExceptionSafely()
    {
        if (activity.detailMode == DetailViewMode.SELECTED)
        {
            // isItemLoaded makes the container copy happen only once; later runs rebuild from
            // activity.mediaSet instead.
            if (!activity.isItemLoaded)
            {
                MediaSet selectedItems = (MediaSet)activity.container.getBean("selectedItems", MediaSet.class);
                mediaSet.addAllItem(selectedItems.getItems());
                activity.isItemLoaded = true;
            } else
            {
                mediaSet.addAllItem(activity.mediaSet.getItems());
            }
            // restoreEditedSet runs on the newly built set in the SELECTED, WRITE_POST and
            // single-item branches, but not for ALBUM_END or the folder query.
            EditedSetController.restoreEditedSet(mediaSet);
        } else
        if (activity.detailMode == DetailViewMode.WRITE_POST)
        {
            if (!activity.isItemLoaded)
            {
                MediaSet selectedItems = (MediaSet)activity.container.getBean("selectedItems", MediaSet.class);
                mediaSet.addAllItem(selectedItems.getItems());
                activity.isItemLoaded = true;
            } else
            {
                mediaSet.addAllItem(activity.mediaSet.getItems());
            }
            EditedSetController.restoreEditedSet(mediaSet);
        } else
        if (activity.detailMode == DetailViewMode.EXTERNAL_GALLERY || activity.detailMode == DetailViewMode.CROP || activity.detailMode == DetailViewMode.ALBUM_CAMERA_END)
        {
            MediaItem mediaitem;
            if (activity.isFileUri(activity.contentUri))
            {
                mediaitem = createMediaItemFromUri(activity.contentUri);
            } else
            {
                mediaitem = ImageFacade.populateItemFromCursor(activity.contentUri);
                // If a content URI resolves to a missing path, or to a path with no file, it is
                // turned into a file path with ImageFilePathUtil. That path is stored back into
                // contentUri and the item is built from it as from a file URI.
                if (mediaitem.filePath == null || !(new File(mediaitem.filePath)).exists())
                {
                    activity.contentUri = Uri.parse(ImageFilePathUtil.getPath(ApplicationContextKeeper.getApplication(), Uri.parse(activity.contentUri))).toString();
                    mediaitem = createMediaItemFromUri(activity.contentUri);
                }
            }
            // The single item replaces whatever the shared selectedItems set held, so afterwards
            // that set contains exactly this one item.
            MediaSet selectedItems = (MediaSet)activity.container.getBean("selectedItems", MediaSet.class);
            selectedItems.getItems().clear();
            selectedItems.getItems().add(mediaitem);
            mediaSet.addItem(mediaitem);
            EditedSetController.restoreEditedSet(mediaSet);
        } else
        if (activity.detailMode == DetailViewMode.ALBUM_END)
        {
            mediaSet.addAllItem(activity.mediaSet.getItems());
        } else
        {
            // The spinner appears only if the folder query takes longer than 800 ms; removing the
            // callback afterwards cancels it when the query is faster.
            activity.handler.postDelayed(activity.showViewRunnable, 800L);
            mediaSet = ImageFacade.loadFolderImagesWithCursor(activity, galleryMode, folderId);
            activity.handler.removeCallbacks(activity.showViewRunnable);
        }
        return mediaSet != null;
    }

    /**
     * Builds an item from the URI string alone: the file path is the URI's path part, and the
     * rotation read from that file also seeds decoedRotation.
     */
    private static MediaItem createMediaItemFromUri(String contentUri)
    {
        MediaItem mediaitem = new MediaItem();
        mediaitem.contentUri = contentUri;
        mediaitem.filePath = Uri.parse(contentUri).getPath();
        mediaitem.rotation = ImageUtil.getRotationDegrees(mediaitem.filePath);
        mediaitem.decoedRotation = mediaitem.rotation;
        return mediaitem;
    }

    public final void onSucceeded()
    {
        activity.loadingProgress.setVisibility(View.GONE);
        activity.mediaSet = mediaSet;
        // With clearSelection, the item at index 0 is removed from the pager and the cached
        // fragments are dropped before setAdapter rebuilds the pages.
        if (clearSelection)
        {
            activity.adapter.removeItem(activity.viewPager, 0);
            activity.fragmentMap.clear();
        }
        activity.setAdapter();
        activity.updateInfoBar();
    }

    /**
     * A failure or exception leaves activity.mediaSet as it was.
     */
    public final void onFailed()
    {
    }

    public final void onException(Exception exception, String s)
    {
    }
}
