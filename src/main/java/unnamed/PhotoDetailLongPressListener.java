/*
 * Long-press handler for the photo detail fragment that opens the hosting activity's options menu,
 * ignoring the view and motion event it receives.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.image.LecPhotoDetailEndFragment;

import jp.quatenex.gallery.android.crop.helper.LongPressChecker;

public final class PhotoDetailLongPressListener implements LongPressChecker.LongPressListener {
    final LecPhotoDetailEndFragment fragment;

    public PhotoDetailLongPressListener(LecPhotoDetailEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLongPress(View view, MotionEvent motionEvent) {
        // When the fragment has no activity, getActivity() returns null and nothing happens.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().openOptionsMenu();
        }
    }
}
