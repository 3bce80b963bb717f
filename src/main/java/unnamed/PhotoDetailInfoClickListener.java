/*
 * Opens the photo info screen for the image shown in the photo detail view. It passes the current
 * ChatImageItem as a Parcelable extra keyed by the class's toString.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.View.OnClickListener;

import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity;
import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoInfoActivity;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;

public final class PhotoDetailInfoClickListener implements OnClickListener {

    final ChatPhotoDetailActivity activity;

    public PhotoDetailInfoClickListener(final ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens when initCurrentImage returns false.
        if (activity.initCurrentImage()) {
            Intent intent =
                    new Intent(activity,
                               ChatPhotoInfoActivity.class);
            // Class.toString gives "class " plus the full class name, and the receiving screen
            // must read the extra with that same key.
            intent.putExtra(ChatImageItem.class.toString(),
                            (Parcelable) activity.currentItem);
            activity.startActivity(intent);
        }
    }
}
