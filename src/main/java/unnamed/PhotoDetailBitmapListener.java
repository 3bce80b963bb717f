/*
 * Handles bitmap load events for a photo detail end fragment and logs each of the four callbacks.
 * On completion it cross-fades when the thumbnail was shown and the image was not cached, then
 * passes the result on to updateImageState. Failures go to the same method. updateImageState
 * always hides the progress bar first. It then either chooses an error layout from the exception,
 * or reveals the full image, hides the thumbnail and progress views and starts the drawable's
 * animation.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.image.LecPhotoDetailEndFragment;

import jp.quatenex.gallery.android.fragment.PhotoDetailFailView;
import jp.quatenex.line.android.common.lib.util.Logger;
import jp.quatenex.toybox.common.net.InvalidHttpStatusCodeException;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class PhotoDetailBitmapListener implements BitmapStatusListener {
    final LecPhotoDetailEndFragment fragment;

    public PhotoDetailBitmapListener(LecPhotoDetailEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable) {
        Logger.d("onCancelCreate");
    }

    @Override
    public final void onCompleteCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, boolean flag) {
        Logger.d("onCompleteCreate");
        // The cross-fade runs only when thumbShown is true and imageCached is false; in any other
        // case the full image is simply made visible below.
        if (this.fragment.thumbShown && !this.fragment.imageCached) {
            this.fragment.crossFade();
        }
        // The flag argument is not passed on, so every completion is treated as success.
        updateImageState(bitmapholderdrawable, true, null);
    }

    @Override
    public final void onFailCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, Exception exception) {
        Logger.d("onFailCreate");
        updateImageState(bitmapholderdrawable, false, exception);
    }

    @Override
    public final void onPrepareCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable) {
        Logger.d("onPrepareCreate");
    }

    private void updateImageState(BitmapHolderDrawable bitmapholderdrawable, boolean success, Exception e) {
        // The progress bar is hidden before branching, so it disappears on failure as well as on
        // success.
        LecPhotoDetailEndFragment.getProgressBar(this.fragment).setVisibility(View.GONE);
        if (!success) {
            // Only status 500 and above gets its own layout; every other failure, null included,
            // shares the network one.
            if (e != null && (e instanceof InvalidHttpStatusCodeException) && ((InvalidHttpStatusCodeException) e).statusCode >= 500) {
                this.fragment.setErrorLayout(PhotoDetailFailView.ERRPR_TYPE_TEMPORARY);
                // Returning here keeps the network layout below from replacing the temporary one.
                return;
            }
            this.fragment.setErrorLayout(PhotoDetailFailView.ERROR_TYPE_NETWORK);
        } else {
            LecPhotoDetailEndFragment.getImageView(this.fragment).setVisibility(View.VISIBLE);
            LecPhotoDetailEndFragment.getThumbImageView(this.fragment).setVisibility(View.GONE);
            LecPhotoDetailEndFragment.getProgressView(this.fragment).setVisibility(View.GONE);
            LecPhotoDetailEndFragment.getProgressBar(this.fragment).setVisibility(View.GONE);
            // The drawable may be null. When it is present, its animation starts with
            // ANIMATION_REPEAT_FOREVER.
            if (bitmapholderdrawable != null) {
                bitmapholderdrawable.aniStart(BitmapHolderDrawable.ANIMATION_REPEAT_FOREVER);
            }
        }
    }
}
