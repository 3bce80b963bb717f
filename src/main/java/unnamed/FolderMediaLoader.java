package unnamed;

import android.database.Cursor;
import android.view.View;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.activity.FolderActivity;
import jp.quatenex.gallery.android.adapter.PhotoListAdapter;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.media.ImageFacade;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;
import jp.quatenex.line.android.common.lang.PluralUtil;

/**
 * Queries the media store for one bucket of the folder screen (bucket 0 = every item) and shows
 * it in the photo grid with its count; an empty bucket shows the empty view.
 */
public final class FolderMediaLoader extends DefaultExtAsyncCommand {
    final FolderActivity activity;
    final GalleryMode mode;
    final long bucketId;
    Cursor cursor;

    public FolderMediaLoader(FolderActivity activity, GalleryMode mode, long bucketId) {
        this.activity = activity;
        this.mode = mode;
        this.bucketId = bucketId;
    }

    @Override
    public final boolean executeExceptionSafely() {
        cursor = ImageFacade.loadFolderImages(activity, mode, bucketId);
        return cursor != null;
    }

    @Override
    public final void onSucceeded() {
        activity.loadingProgress.setVisibility(View.GONE);
        if (activity.isFinishing()) {
            cursor.close();
            return;
        }
        // A reload on resume swaps the cursor of the grid that is already shown.
        if (activity.photoListAdapter == null) {
            activity.photoListAdapter = new PhotoListAdapter(activity, cursor, 1, bucketId);
            activity.listView.setAdapter(activity.photoListAdapter);
        } else {
            activity.photoListAdapter.changeCursor(cursor);
        }
        int count = cursor.getCount();
        int plural = mode == GalleryMode.IMAGE ? R.plurals.gallery_photo_count_p : R.plurals.gallery_video_count_p;
        activity.imageCountText.setText(PluralUtil.getQuantityString(plural, count, count));
        activity.emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onFailed() {
        activity.loadingProgress.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onException(Exception exception, String message) {
        onFailed();
    }
}
