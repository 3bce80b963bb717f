package jp.quatenex.toybox.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * An animated {@link NBitmap}: its frames, the delay of each frame in milliseconds, and the repeat
 * count stored in the image (0 = forever). The first frame stands for the whole image.
 */
public class NBitmapAnimation extends NBitmap {

    private final Bitmap[] frames;
    private final int[] delays;
    private final int repeatCount;

    public NBitmapAnimation(final Bitmap[] frames, final int[] delays, final int repeatCount) {
        super(frames[0]);
        if (frames.length != delays.length) {
            throw new IllegalArgumentException("frames and delays differ in length.");
        }
        this.frames = frames;
        this.delays = delays;
        this.repeatCount = repeatCount;
    }

    public int getImageCount() {
        return frames.length;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * Draws frame index and returns how long it stays on screen, in milliseconds.
     */
    public long drawWithIndex(final int index, final Canvas canvas, final Rect src, final Rect dst, final Paint paint) {
        canvas.drawBitmap(frames[index], src, dst, paint);
        return delays[index];
    }

    @Override
    public void recycle() {
        for (final Bitmap frame : frames) {
            frame.recycle();
        }
    }
}
