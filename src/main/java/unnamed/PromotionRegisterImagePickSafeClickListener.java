/*
 * Launches the same gallery as PromotionRegisterImagePickClickListener, with the same arguments
 * and request code 8025. The difference is that any exception thrown while building the intent or
 * starting the activity is caught and printed, so the click just does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;

public final class PromotionRegisterImagePickSafeClickListener implements View.OnClickListener {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterImagePickSafeClickListener(PromotionRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = LineGalleryActivity.createIntentForImageSelect(this.fragment.getActivity(), 1, 0, false, fragment.getMediaCacheDir().getAbsolutePath());
            this.fragment.startActivityForResult(intent, 8025);
        } catch (Exception e) {
            // The printed stack trace is the only record of the failure, and this code shows the
            // user no message.
            e.printStackTrace();
        }
    }
}
