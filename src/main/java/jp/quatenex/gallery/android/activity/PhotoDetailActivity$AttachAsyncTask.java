/*
 * Builds the list of media URIs that the photo viewer hands back to its caller, then returns them
 * and closes the viewer. executeExceptionSafely decides which items to send: the shared
 * "selectedItems" set, or the current page when nothing is selected or only one item may be
 * chosen. Items whose rotation or filter was changed inside the viewer are written to new files
 * first. The collected URIs stay in uriList, which onSucceeded reads to build the result Intent.
 * onFailed and onException put the viewer back on screen unless it is already finishing.
 */
package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.controller.EditedSetController;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.enums.DetailViewMode;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.util.FileUtils;
import jp.quatenex.gallery.android.util.FilterUtils;
import jp.quatenex.gallery.android.util.UploadExifUtils;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;
import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.ImageUtil.ImageUtilOutOfMemoryException;

public class PhotoDetailActivity$AttachAsyncTask extends DefaultExtAsyncCommand {
    /**
     * Owning viewer. The task reads its config, mediaSet, currentPosition and bean container, and
     * drives its progress bar, adapter and result from the callbacks.
     */
    final PhotoDetailActivity activity;
    /**
     * Filled by executeExceptionSafely and read by onSucceeded, with at most one entry per item
     * sent; an item that yields no URI adds nothing.
     */
    ArrayList<Uri> uriList;


    @Override
    public boolean executeExceptionSafely() {
        // The shared selection set is mutated in place here and cleared again in onSucceeded. When
        // the container holds none, a local empty set lets the code below treat both cases alike.
        MediaSet sendMediaSet = activity.container.getBean("selectedItems", MediaSet.class);
        MediaItem currentItem;
        File file;
        if(sendMediaSet == null) {
            sendMediaSet = new MediaSet();
        }

        // In multi-select mode the current page is used only when nothing is selected yet. In
        // single mode the selection is replaced by the current page. In both cases an item whose
        // file no longer exists is not added.
        if(activity.config.isMultiSelected) {
            if(activity.mediaSet != null && activity.mediaSet.getItems() != null && sendMediaSet.getNumItems() == 0) {
                currentItem = activity.mediaSet.getItem(activity.currentPosition);
                file = new File(currentItem.filePath);
                if(file.exists()) {
                    sendMediaSet.clear();
                    sendMediaSet.addItem(currentItem);
                }
            }
        } else {
            // Assumes mediaSet is loaded and currentPosition indexes a real item.
            currentItem = activity.mediaSet.getItem(activity.currentPosition);
            file = new File(currentItem.filePath);
            if(file.exists()) {
                sendMediaSet.clear();
                sendMediaSet.addItem(currentItem);
            }
        }

        if(sendMediaSet != null && sendMediaSet.getNumItems() > 0) {
            for(MediaItem mediaItem : sendMediaSet.getItems()) {
                // Edit state is kept per item in EditedSetController. An external edit (isEdited)
                // takes priority over an in-viewer decoration (isDecoed); an item with neither is
                // sent by its own content URI.
                MediaItem editedMediaItem = EditedSetController.searchEditedItem(mediaItem);
                Uri uri = null;
                if(editedMediaItem != null && editedMediaItem.isEdited) {
                    uri = Uri.parse(editedMediaItem.editedFileUri);
                } else if(editedMediaItem != null && editedMediaItem.isDecoed) {
                    File sourceFile = new File(editedMediaItem.filePath);

                    Bitmap bmp = null;
                    try {
                        // Example: rotation 0, decoedRotation 90 and a non-ORIGINAL filter
                        // re-render the full bitmap at 90 degrees with the filter applied and save
                        // it as a new file. Rotation alone only copies the file and writes the new
                        // angle into its EXIF data, without re-encoding. A filter alone applies
                        // the item's unchanged rotation. If neither differs, uri stays null and
                        // the item is skipped.
                        if(editedMediaItem.rotation != editedMediaItem.decoedRotation && editedMediaItem.selectedFilterType != FilterType.ORIGINAL) {
                            bmp = ImageUtil.decodeFileByMemSizeForFilter(sourceFile);
                            bmp = FilterUtils.scaleDownFilterdBitmap(bmp);
                            bmp = FilterUtils.rotateBitmap(bmp, (int)editedMediaItem.decoedRotation);
                            bmp = FilterUtils.doFilter(bmp, editedMediaItem.selectedFilterType);
                            uri = FilterUtils.saveBitmapToFile(activity.config.path, bmp);
                        } else if(editedMediaItem.rotation != editedMediaItem.decoedRotation) {
                            String path = FilterUtils.getTempPath(activity.config.path, "");
                            FilterUtils.fileCopy(sourceFile.getAbsolutePath(), path);
                            UploadExifUtils.setRotationExif(path, (int)editedMediaItem.decoedRotation);
                            uri = Uri.fromFile(new File(path));
                        } else if(editedMediaItem.selectedFilterType != FilterType.ORIGINAL) {
                            bmp = ImageUtil.decodeFileByMemSizeForFilter(sourceFile);
                            bmp = FilterUtils.scaleDownFilterdBitmap(bmp);
                            bmp = FilterUtils.rotateBitmap(bmp, (int)editedMediaItem.rotation);
                            bmp = FilterUtils.doFilter(bmp, editedMediaItem.selectedFilterType);
                            uri = FilterUtils.saveBitmapToFile(activity.config.path, bmp);
                        }
                    } catch (OutOfMemoryError error) {
                        Toast.makeText(activity, R.string.exception_out_of_memory, Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                        return false;
                    } catch (ImageUtil.ImageUtilOutOfMemoryException e) {
                        Toast.makeText(activity, R.string.exception_out_of_memory, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    uri = Uri.parse(mediaItem.contentUri);
                }

                if(uri != null) {
                    this.uriList.add(uri);
                }
            }
        }

        // Success needs at least one URI. An empty selection, or items whose files are all
        // missing, yield false.
        return this.uriList.size() > 0;
    }

    @Override
    public void onSucceeded() {
        // Builds one of three result shapes: the edited item list for WRITE_POST, a URI list in
        // the STREAM extra for other multi-select modes, or a single data URI.
        Intent intent = new Intent();
        if(activity.config.isMultiSelected) {
            if(activity.detailMode == DetailViewMode.WRITE_POST) {
                // ArrayList.clone makes a shallow copy, so the Intent gets its own list before
                // EditedSetController.clear empties the controller below.
                intent.putParcelableArrayListExtra("galleryMedia", (ArrayList)EditedSetController.getEditedMediaSet().getItems().clone());
            } else {
                intent.putExtra("android.intent.extra.STREAM", this.uriList);
            }
        } else {
            // Needs at least one URI, which is what a true return from executeExceptionSafely
            // means.
            intent.setData(this.uriList.get(0));
        }

        activity.setResult(Activity.RESULT_OK, intent);
        // Cache cleanup looks up edited state for each selected item, so it must run before the
        // selection and EditedSetController are cleared below.
        MediaSet selectedItems = activity.container.getBean("selectedItems", MediaSet.class);
        this.deleteMediaCacheFiles(selectedItems != null?selectedItems:new MediaSet());
		activity.hideProgressBar();
        if(selectedItems != null) {
            selectedItems.clear();
        }
        EditedSetController.clear();
        activity.finish();
    }

    /**
     * Removes decorated files of the album camera that lie in the album upload cache.
     */
    private void deleteMediaCacheFiles(MediaSet selectedItems) {
        // Only the ALBUM_CAMERA_END mode deletes anything. A file is removed only if it is a
        // decorated item's source file and its absolute path contains the album upload cache
        // directory's path.
        if(activity.detailMode == DetailViewMode.ALBUM_CAMERA_END && selectedItems != null && selectedItems.getNumItems() > 0) {
            try {
                String cacheDirPath = FileUtils.getMediaCacheDir(activity, "albumuploader").getAbsolutePath();
                for(MediaItem mediaItem : selectedItems.getItems()) {
                    MediaItem editedMediaItem = EditedSetController.searchEditedItem(mediaItem);
                    if(editedMediaItem != null && editedMediaItem.isDecoed) {
                        File file = new File(editedMediaItem.filePath);
                        String filePath = file.getAbsolutePath();
                        if(file.exists() && filePath.contains(cacheDirPath)) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // cache cleanup is best effort
            }
        }

    }

    /**
     * Puts the viewer back on screen for another try. Calls are skipped, or their errors only
     * logged, when the activity is already finishing.
     */
    @Override
    public void onFailed() {
        if(!activity.isFinishing()) {
            try {
				activity.hideProgressBar();
                activity.refreshAdapter();
                activity.reloadAdapter();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    @Override
    public void onException(Exception re, String loggingResult) {
        // Same recovery as onFailed, plus a short toast telling the user the attempt failed.
        Toast.makeText(activity, R.string.exception_temporal_toast, Toast.LENGTH_SHORT).show();
        if(!activity.isFinishing()) {
            try {
				activity.hideProgressBar();
                activity.refreshAdapter();
                activity.reloadAdapter();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    /**
     * Starts with an empty URI list so executeExceptionSafely can append to it directly.
     */
    public PhotoDetailActivity$AttachAsyncTask(PhotoDetailActivity activity) {
        super();
        this.activity = activity;
        this.uriList = new ArrayList<>();
    }
}
