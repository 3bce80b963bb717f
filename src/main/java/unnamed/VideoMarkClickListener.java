package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.quatenex.gallery.android.fragment.PhotoDetailFragment;

/**
 * The play mark over a video in the photo detail: the video (element 0 of the split content path)
 * is handed to a player app.
 */
public final class VideoMarkClickListener implements View.OnClickListener {
    final PhotoDetailFragment fragment;
    final String[] contentSplit;

    public VideoMarkClickListener(PhotoDetailFragment fragment, String[] contentSplit) {
        this.fragment = fragment;
        this.contentSplit = contentSplit;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(contentSplit[0]), "video/*");
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
