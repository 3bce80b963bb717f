/*
 * Builds the list of image URIs handed back from the gallery, as a background command that
 * ProgressAsyncTask runs. executeExceptionSafely walks the shared "selectedItems" set and looks
 * each item up among the edited items. For each it picks the saved edited file, a newly rotated or
 * filtered copy written under the config path, or the original content URI. onSucceeded puts those
 * URIs into the result Intent, clears the selection and edit state and finishes the activity.
 * onFailed and onException only hide the progress dialog, and onException also shows a toast.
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
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.util.FilterUtils;
import jp.quatenex.gallery.android.util.UploadExifUtils;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

public class BaseGalleryActivity$AttachAsyncTask extends DefaultExtAsyncCommand
{
  final BaseGalleryActivity activity;
  /**
   * Filled by executeExceptionSafely and read by onSucceeded, which takes entry 0 in single-select
   * mode.
   */
  ArrayList<Uri> uris = new ArrayList<Uri>();

  public BaseGalleryActivity$AttachAsyncTask(BaseGalleryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean executeExceptionSafely()
  {
    MediaSet selectedItems = activity.container.getBean("selectedItems", MediaSet.class);

    // A missing bean becomes an empty set, so the loop is skipped and the method returns false.
    if(selectedItems == null) {

      selectedItems = new MediaSet();
    }
    if ((selectedItems != null) && (selectedItems.getNumItems() > 0))
    {
      for (MediaItem selectedItem : selectedItems.getItems())
      {
        Uri uri = null;
        // When no edited entry is found, or the entry is neither edited nor decorated, the final
        // else falls back to the item's original content URI.
        MediaItem editedItem = EditedSetController.searchEditedItem(selectedItem);
        if ((editedItem != null) && (editedItem.isEdited)) {

          uri = Uri.parse(editedItem.editedFileUri);
        }
        else if ((editedItem != null) && (editedItem.isDecoed))
        {
          File usingFile = new File(editedItem.filePath);
          try
          {
            // A rotation that differs from the one recorded at decoration time, combined with a
            // filter, needs a full decode, rotate by decoedRotation, refilter and save to a new
            // bitmap file.
            if ((editedItem.rotation != editedItem.decoedRotation) && (editedItem.selectedFilterType != FilterType.ORIGINAL)) {

              Bitmap newBit = FilterUtils.scaleDownFilterdBitmap(ImageUtil.decodeFileByMemSizeForFilter(usingFile));
              newBit = FilterUtils.rotateBitmap(newBit, (int)editedItem.decoedRotation);
              newBit = FilterUtils.doFilter(newBit, editedItem.selectedFilterType);
              uri = FilterUtils.saveBitmapToFile(activity.config.path, newBit);
            }
            else if (editedItem.rotation != editedItem.decoedRotation)
            {
              // A rotation change without a filter avoids decoding: the file is copied to a temp
              // path and only its EXIF rotation is rewritten.
              String tempPath = FilterUtils.getTempPath(activity.config.path, "");

              FilterUtils.fileCopy(usingFile.getAbsolutePath(), tempPath);

              UploadExifUtils.setRotationExif(tempPath, (int)editedItem.decoedRotation);

              uri = Uri.fromFile(new File(tempPath));
            }
            else if (editedItem.selectedFilterType != FilterType.ORIGINAL)
            {
              Bitmap newBit = FilterUtils.scaleDownFilterdBitmap(ImageUtil.decodeFileByMemSizeForFilter(usingFile));
              // In this branch rotation equals decoedRotation, so either field gives the same
              // angle.
              newBit = FilterUtils.rotateBitmap(newBit, (int)editedItem.rotation);
              newBit = FilterUtils.doFilter(newBit, editedItem.selectedFilterType);
              uri = FilterUtils.saveBitmapToFile(activity.config.path, newBit);
            }
            else
            {
              uri = Uri.parse(selectedItem.contentUri);
            }
          }
          catch (ImageUtil.ImageUtilOutOfMemoryException e)
          {
            // Running out of memory on any item aborts the whole send, and URIs already collected
            // are not returned.
            Toast.makeText(activity, R.string.exception_out_of_memory, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
          }
          catch (OutOfMemoryError e)
          {
            Toast.makeText(activity, R.string.exception_out_of_memory, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
          }
        }
        else
        {
          uri = Uri.parse(selectedItem.contentUri);
        }

        // A decorated item with neither a rotation nor a filter change uses the original content
        // URI.
        if (uri != null) {
          this.uris.add(uri);
        }
      }
    }
    // True only when at least one URI was gathered.
    return this.uris.size() > 0;
  }

  @Override
  public void onSucceeded()
  {
    Intent data = new Intent();

    // Multi-select returns the whole list as the STREAM extra. Single select sets only the first
    // URI as the Intent data and drops any others.
    if (activity.config.isMultiSelected)
      data.putExtra("android.intent.extra.STREAM", this.uris);
    else {
      data.setData(this.uris.get(0));
    }
    activity.setResult(Activity.RESULT_OK, data);

    activity.hideProgressDialog();
    // The shared selection and edit records are cleared only after the result has been set, so a
    // later gallery session starts empty.
    MediaSet selectedList = activity.container.getBean("selectedItems", MediaSet.class);
    selectedList.clear();
    EditedSetController.clear();
    activity.finish();
  }

  @Override
  public void onFailed()
  {
    activity.hideProgressDialog();
  }

  @Override
  public void onException(Exception exception, String message)
  {
    Toast.makeText(activity, R.string.exception_temporal_toast, Toast.LENGTH_SHORT).show();
    activity.hideProgressDialog();
  }
}
