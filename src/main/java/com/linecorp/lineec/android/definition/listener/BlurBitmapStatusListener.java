/*
 * Replaces a freshly created image with a blurred copy once the drawable factory reports
 * completion. The bitmap holder stays locked while its bitmap is read, blurred, re-wrapped as a
 * BlurBitmapWrapper and swapped in, and it is unlocked on every path. Any failure is only printed,
 * which leaves the unblurred bitmap in place.
 */
package com.linecorp.lineec.android.definition.listener;

import android.graphics.Bitmap;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.imagefactory.BlurBitmapWrapper;
import com.linecorp.lineec.android.util.BlurUtils;

import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public class BlurBitmapStatusListener extends SimpleBitmapStatusListener {

    public BlurBitmapStatusListener(DImageView imageView, int defaultImage) {
        super(imageView, defaultImage);
    }

    @Override
    public void onCompleteCreate(DrawableFactory df, BitmapHolderDrawable drawable, boolean complete) {
        super.onCompleteCreate(df, drawable, complete);

        BitmapHolder holder = drawable.getBitmapHolder();
        try {
            BitmapWrapper bmpWrapper = holder.getBitmapWithLock();
            // A holder that already carries a BlurBitmapWrapper has been blurred before, so
            // returning here keeps the image from being blurred twice; the finally block still
            // releases the lock.
            if (bmpWrapper instanceof BlurBitmapWrapper) {
                return;
            }
            if (bmpWrapper == null || bmpWrapper.isRecycled()) {
                return;
            }
            Bitmap bmp = BitmapWrapper.convertToAndroidBitmap(bmpWrapper);
            bmp = BlurUtils.fastBlur(ApplicationKeeper.getApplication(), bmp);
            BlurBitmapWrapper wrapper = new BlurBitmapWrapper();
            BitmapWrapper.wrap(bmp, wrapper);
            // The holder is pointed at the blurred wrapper before the source wrapper is recycled,
            // so the holder is not left referring to a recycled bitmap.
            holder.setBitmap(wrapper);
            bmpWrapper.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (holder != null) {
                holder.unlock();
            }
        }
    }

}
