/*
 * Finds the image child and the expired-marker child of base by resource id on first request and
 * keeps each reference, so later calls skip findViewById.
 */
package jp.quatenex.gallery.android.view;

import android.view.View;
import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.toybox.drawablefactory.DImageView;

public class DImageViewWrapper extends ImageViewWrapper{
    DImageView dImageView;
    ImageView expiredView;

    public DImageViewWrapper(View base) {
        super(base);
    }

    public DImageView getDImageView() {
        // A null result is not kept, so a missing view is searched for again on the next call.
        if (dImageView == null) {
            dImageView = (DImageView) base.findViewById(R.id.image);
        }
        return dImageView;
    }

    public ImageView getExpiredView() {
        if (expiredView == null) {
            expiredView = (ImageView) base.findViewById(R.id.expired);
        }
        return expiredView;
    }
}
