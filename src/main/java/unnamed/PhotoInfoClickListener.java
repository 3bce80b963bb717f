/*
 * Opens the photo info screen for the item on the current page, passing that item as the
 * photoDetailItem extra of the intent the activity builds.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;

public final class PhotoInfoClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        Intent intent = activity.createIntentPhotoInfoActivity();
        intent.putExtra("photoDetailItem", activity.mediaSet.getItem(activity.currentPosition));
        activity.startActivity(intent);
    }

    public PhotoInfoClickListener(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
