package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.media.SimpleMediaSet;

/**
 * A folder row of the gallery opens that folder's photo grid. The header row holds no folder and
 * is ignored. The folder screen's result comes back through the gallery's onActivityResult.
 */
public final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final LineGalleryActivity activity;

    public GalleryItemClickListener(LineGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof SimpleMediaSet)) {
            return;
        }
        SimpleMediaSet mediaSet = (SimpleMediaSet) item;
        Intent intent = activity.getFolderActivityIntent();
        intent.putExtra("bucketId", mediaSet.mId);
        intent.putExtra("bucketName", mediaSet.mName);
        activity.startActivityForResult(intent, 1001);
        activity.overridePendingTransition(R.anim.gallery_slide_left_out, R.anim.gallery_slide_left_in);
    }
}
