/*
 * Turns the outcome of a bitmap load into the layout of a chat photo detail fragment. Completion
 * and failure both go through updateLayout, while cancel and prepare events do nothing. On
 * failure, updateLayout picks an error layout type from the exception. On success, it shows the
 * full image and hides the thumbnail and progress views. Either way, if the hosting activity is a
 * ChatPhotoDetailActivity, it is told the fragment's image URL and whether the load succeeded.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity;
import com.linecorp.lineec.android.app.fragment.image.ChatPhotoDetailFragment;

import jp.quatenex.gallery.android.fragment.PhotoDetailFailView;
import jp.quatenex.toybox.common.net.InvalidHttpHeaderException;
import jp.quatenex.toybox.common.net.InvalidHttpStatusCodeException;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ChatPhotoDetailBitmapListener implements BitmapStatusListener {
    /**
     * Fragment whose views and error layout this listener updates; it is set once in the
     * constructor.
     */
    final ChatPhotoDetailFragment fragment;

    public ChatPhotoDetailBitmapListener(ChatPhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable) {
    }

    @Override
    public final void onCompleteCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, boolean created) {
        // The created flag is not read, so every completion counts as success.
        updateLayout(true, null);
    }

    @Override
    public final void onFailCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, Exception exception) {
        // The exception is passed on so that updateLayout can choose the error type from it.
        updateLayout(false, exception);
    }

    @Override
    public final void onPrepareCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable) {
    }

    private void updateLayout(boolean success, Exception e) {
        if (!success) {
            // For HTTP status errors, 404 or 403 gives the expired layout and 500 or above gives
            // the temporary one. For example, 503 sets the temporary layout. A status outside both
            // tests, such as 400, sets no error layout here.
            if (e != null && e instanceof InvalidHttpStatusCodeException) {
                int statusCode = ((InvalidHttpStatusCodeException) e).statusCode;
                if (statusCode == 404 || statusCode == 403) {
                    this.fragment.setErrorLayout(PhotoDetailFailView.ERROR_TYPE_EXPIRED);
                }
                if (statusCode >= 500) {
                    this.fragment.setErrorLayout(PhotoDetailFailView.ERRPR_TYPE_TEMPORARY);
                }
            } else if (e == null || !(e instanceof InvalidHttpHeaderException)) {
                this.fragment.setErrorLayout(PhotoDetailFailView.ERROR_TYPE_NETWORK);
            } else {
                this.fragment.setErrorLayout(PhotoDetailFailView.ERROR_TYPE_SAFE_FILTER);
            }
        } else {
            // The full image replaces the thumbnail and both progress views.
            this.fragment.imageView.setVisibility(View.VISIBLE);
            this.fragment.thumbImageView.setVisibility(View.GONE);
            this.fragment.progressView.setVisibility(View.GONE);
            this.fragment.progressBar.setVisibility(View.GONE);
        }
        // This runs after both branches, so the activity hears about failures as well as
        // successes. The instanceof test is false when getActivity() returns null, so a fragment
        // with no activity skips the call.
        if (this.fragment.getActivity() instanceof ChatPhotoDetailActivity) {
            ((ChatPhotoDetailActivity) this.fragment.getActivity()).onFragmentImageLoadComplete(this.fragment.imageUrl, success);
        }
    }
}
