/*
 * Draws a BitmapHolderDrawable's content on each draw call. It locks the holder's bitmap and, if a
 * view Animation is in progress, applies its matrix and alpha. It then paints through a tiling
 * shader, draws an Android bitmap, draws a static or multi-frame native bitmap, or falls back to
 * the state's bitmap or drawable. Last, it schedules frameUpdater for the next frame. Playback
 * progress lives in animationInfo, which draw advances and the bitmapAnimation methods start,
 * pause, resume and stop; those methods call invalidateSelf so the next draw picks up the change.
 */
package jp.quatenex.toybox.drawablefactory;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import jp.quatenex.toybox.decoder.NBitmap;
import jp.quatenex.toybox.decoder.NBitmapAnimation;

import unnamed.DecrementAndInvalidateTask;

public class BitmapDrawer {

    public final BitmapHolderDrawable drawable;

    /**
     * Reused between draws and recomputed only when needsLayout is set.
     */
    private final Rect destRect = new Rect();
    /**
     * Mutated in place by draw; bitmapAnimationSetInfo can swap in another instance.
     */
    public BitmapHolderDrawable$AnimationDrawingInfo animationInfo = new BitmapHolderDrawable$AnimationDrawingInfo();

    Animation animation;
    /**
     * Created on first use and reused for every later frame.
     */
    private Transformation transformation;
    /**
     * Cleared only once a shader has been built for an Android bitmap, so it stays set while the
     * holder has a native bitmap.
     */
    boolean needsShaderUpdate;
    boolean needsLayout;

    /**
     * Put into animationInfo.status when a repeat limit is reached; a positive status alone is
     * enough to schedule one more frameUpdater run.
     */
    static int defaultDelay = 10;
    private DecrementAndInvalidateTask frameUpdater;

    public BitmapDrawer(BitmapHolderDrawable drawable) {
        this.drawable = drawable;
    }

    public void draw(Canvas canvas) {
        // Cancels any pending run first so that the scheduling at the end of draw never leaves two
        // pending.
        if(frameUpdater != null) {
            drawable.unscheduleSelf(frameUpdater);
        }
        BitmapHolderDrawable$BitmapState state = drawable.state;

        // Takes the holder's lock even when it returns null; both exits of draw must reach unlock.
        BitmapWrapper bitmap = state.holder.getBitmapWithLock();
        if (bitmap == null && state.bitmap == null && state.drawable == null) {
            state.holder.unlock();
            return;
        }
        final Paint paint = state.paint;
        // The paint is shared state, so its alpha is saved before the animation overwrites it and
        // restored after drawing.
        final int prevAlpha = paint.getAlpha();

        // Milliseconds until the next native frame; 0 means frame playback asks for no redraw.
        long nextTick = 0;

        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        // transform current animation for animateTransform and animateAlpha
        boolean scheduleAnimateTask = false;
        boolean needTransform = false;

        if (animation != null) {
            long startTime = animation.getStartTime();
            long duration = animation.getDuration();

            // An animation set to start on its first frame is anchored to this draw's time.
            if (startTime == Animation.START_ON_FIRST_FRAME) {
                animation.setStartTime(currentTime);
                startTime = currentTime;
            }

            // time is withdraw from startTime
            if (currentTime - startTime < duration) {
                if (!animation.isInitialized()) {
                    // The intrinsic size serves as both the object size and the parent size.
                    animation.initialize(state.intrinsicWidth, state.intrinsicHeight,
                            state.intrinsicWidth, state.intrinsicHeight);
                }

                needTransform = true;

                if (transformation == null) {
                    transformation = new Transformation();
                }
                // True while the animation has more frames; it selects the 34 ms reschedule below.
                scheduleAnimateTask = animation.getTransformation(currentTime, transformation);

                Matrix m = transformation.getMatrix();
                float alpha = transformation.getAlpha();

                // Paired with the restore after drawing, so the matrix only affects this draw.
                canvas.save();
                canvas.concat(m);

                // Example: alpha 0.5 gives (int) 127.5 = 127.
                paint.setAlpha((int) (255 * alpha));
            }
        }

        if (needsShaderUpdate) {
            if (bitmap != null && bitmap.getType() == BitmapWrapper.Type.ANDROID) {

                Shader.TileMode tileModeX = state.tileModeX;
                Shader.TileMode tileModeY = state.tileModeY;
                // Neither tile mode set means no shader, so drawing takes the scaled-bitmap path
                // below.
                if (tileModeX == null && tileModeY == null) {
                    // default state
                    state.paint.setShader(null);
                } else {
                    // When only one axis has a mode, the other defaults to CLAMP.
                    tileModeX = (tileModeX == null) ? Shader.TileMode.CLAMP : tileModeX;
                    tileModeY = (tileModeY == null) ? Shader.TileMode.CLAMP : tileModeY;

                    state.paint.setShader(new BitmapShader(BitmapWrapper.convertToAndroidBitmap(bitmap),
                            tileModeX, tileModeY));
                }
                needsShaderUpdate = false;
            }
        }

        // Analyze draw type and make BitmapShader if needed
        if (paint.getShader() == null) {

            if (needsLayout) {
                // FILL stretches the intrinsic size to the full bounds, so the bitmap is scaled
                // into them.
                Gravity.apply(Gravity.FILL, state.intrinsicWidth, state.intrinsicHeight,
                        drawable.getBounds(), destRect);
                needsLayout = false;
            }
            if (bitmap != null) {
                BitmapWrapper.Type type = bitmap.getType();

                if (type == BitmapWrapper.Type.ANDROID) {
                    canvas.drawBitmap(BitmapWrapper.convertToAndroidBitmap(bitmap), null, destRect, paint);
                    animationInfo.reset();
                    // Native Image
                } else if (type == BitmapWrapper.Type.NATIVE) {
                    NBitmap nativeBitmap = BitmapWrapper.convertToNBitmap(bitmap);

                    if (nativeBitmap instanceof NBitmapAnimation) {
                        NBitmapAnimation animationNativeBitmap = (NBitmapAnimation) nativeBitmap;
                        // recycled bitmap can not draw
                        if (animationNativeBitmap != null && !animationNativeBitmap.isRecycled()) {
                            // Time since the last advanced frame; the skip branch leaves
                            // lastDrawTime alone, so this keeps growing until the frame is due.
                            long delta = currentTime - animationInfo.lastDrawTime;
                            boolean skip = false;
                            // lastDelay of 0 means nothing has been drawn since a start, stop or
                            // end, so the current frame is drawn without advancing.
                            if (animationInfo.lastDelay != 0) {
                                // Example: lastDelay 100, lastDrawTime 1000, now 1130 gives delta
                                // 130 ≥ 100, so it moves to the next frame if running.
                                if (animationInfo.lastDelay <= delta && animationInfo.isRunning) {
                                    // Index can be changed.
                                    animationInfo.frameIndex++;
                                    // Wraps by the image count, so index 0 after the increment
                                    // marks a completed loop.
                                    animationInfo.frameIndex = animationInfo.frameIndex
                                            % animationNativeBitmap.getImageCount();
                                    nextTick = animationNativeBitmap.drawWithIndex(
                                            animationInfo.frameIndex, canvas, null, destRect, paint);

                                    if (nextTick > 0) {
                                        // Lateness is taken off the new delay: a 100 ms delay
                                        // drawn 30 ms late leaves 70 ms, and results of zero or
                                        // less become 1 so a redraw is still scheduled.
                                        nextTick = nextTick - (delta - animationInfo.lastDelay);
                                        if (nextTick <= 0) {
                                            nextTick = 1;
                                        }
                                    }

                                    // This is repeat frame
                                    if (animationInfo.frameIndex == 0) {
                                        animationInfo.currRepeatCount++;

                                        int repeatCount = animationInfo.repeatCount;
                                        // repeat count is BitmapHolderDrawable.ANIMATION_REPEAT_META 
                                        // -> then repeat count use META info.
                                        if (repeatCount == BitmapHolderDrawable.ANIMATION_REPEAT_META) {
                                            repeatCount = animationNativeBitmap.getRepeatCount();
                                        }
                                        // When reach to max repeat animation stop
                                        if (repeatCount != BitmapHolderDrawable.ANIMATION_REPEAT_FOREVER
                                                && animationInfo.currRepeatCount > repeatCount) {
                                            // Clearing lastDelay makes a later start take the
                                            // first-frame path.
                                            nextTick = 0;
                                            animationInfo.isRunning = false;
                                            animationInfo.lastDelay = 0;
                                            animationInfo.lastDrawTime = 0;
                                            animationInfo.status = defaultDelay;

                                            if (drawable.bitmapAnimationListener != null) {
                                                drawable.bitmapAnimationListener.onEnd(drawable);
                                            }
                                        } else {
                                            if (drawable.bitmapAnimationListener != null) {
                                                drawable.bitmapAnimationListener.onRepeat(drawable);
                                            }
                                        }
                                    }
                                } else {
                                    // Not due yet, or paused: the same frame is redrawn and
                                    // nextTick becomes the time left, e.g. delay 100 with delta 40
                                    // gives 60.
                                    skip = true;
                                    nextTick = animationNativeBitmap.drawWithIndex(
                                            animationInfo.frameIndex, canvas, null, destRect, paint);
                                    if (nextTick > 0) {
                                        nextTick = nextTick - delta;
                                    }
                                }
                            } else {
                                // First draw after a start: the current frame is drawn, and
                                // onStart fires only if running and the frame reports a nonzero
                                // delay.
                                nextTick = animationNativeBitmap.drawWithIndex(
                                        animationInfo.frameIndex, canvas, null, destRect, paint);

                                if (nextTick != 0) {
                                    if (animationInfo.isRunning && drawable.bitmapAnimationListener != null) {
                                        drawable.bitmapAnimationListener.onStart(drawable);
                                    }
                                }
                            }

                            // Timing is recorded only when a frame advanced or was first drawn, so
                            // waiting draws measure from the original frame time.
                            if (animationInfo.isRunning && !skip) {
                                animationInfo.lastDrawTime = currentTime;
                                animationInfo.lastDelay = nextTick;
                            }

                            // A paused animation, or a frame with no delay, asks for no further
                            // redraw.
                            if (!animationInfo.isRunning || nextTick <= 0) {
                                nextTick = 0;
                            }
                        }

                        // Static Native Image
                    } else {
                        nativeBitmap.draw(canvas, null, destRect, paint);
                        // A static image clears any frame progress.
                        animationInfo.reset();
                    }
                }

            } else {
                // No usable holder bitmap: a live state bitmap is preferred over the fallback
                // drawable.
                if (state.bitmap != null && !state.bitmap.isRecycled()) {
                    canvas.drawBitmap(drawable.state.bitmap, null, destRect, paint);
                } else if (state.drawable != null) {
                    state.drawable.draw(canvas);
                }
            }
        } else {
            if (needsLayout) {
                // With a shader the rectangle is the unscaled bounds, and the shader tiles the
                // bitmap across it.
                drawable.copyBounds(destRect);
                needsLayout = false;
            }
            if (bitmap != null) {
                canvas.drawRect(destRect, paint);
            } else if (state.bitmap != null && !state.bitmap.isRecycled()) {
                canvas.drawBitmap(drawable.state.bitmap, null, this.destRect, paint);
            } else if (state.drawable != null) {
                state.drawable.draw(canvas);
            }
        }
        
        // While a view animation runs, native frame timing is not scheduled; redraws come every 34
        // ms instead.
        if (needTransform) {
            canvas.restore();
            paint.setAlpha(prevAlpha);

            if (scheduleAnimateTask) {
                if(frameUpdater == null) {
                    frameUpdater = new DecrementAndInvalidateTask(this);
                }
                // target delta 33ms
                drawable.scheduleSelf(frameUpdater, 34 + currentTime);
            }
        } else if (nextTick > 0 || animationInfo.status > 0) {
            if(frameUpdater == null) {
                frameUpdater = new DecrementAndInvalidateTask(this);
            }
            // The delay is added to currentTime, which is taken from the animation clock.
            drawable.scheduleSelf(frameUpdater, nextTick + currentTime);
        }

        // Releases the lock taken by getBitmapWithLock.
        state.holder.unlock();
    }

    /**
     * Ignored while running; otherwise all progress is reset and the redraw goes through the
     * first-frame path.
     */
    public void bitmapAnimationStart(int repeatCount) {
        if (!animationInfo.isRunning) {
            animationInfo.isRunning = true;
            animationInfo.frameIndex = 0;
            animationInfo.lastDelay = 0;
            animationInfo.lastDrawTime = 0;
            animationInfo.currRepeatCount = 0;
            animationInfo.repeatCount = repeatCount;

            drawable.invalidateSelf();
        }
    }

    /**
     * A null info is rejected, so draw can always dereference animationInfo.
     */
    public void bitmapAnimationSetInfo(BitmapHolderDrawable$AnimationDrawingInfo animationInfo) {
        if (animationInfo == null) {
            throw new NullPointerException("AnimationInfo must not be null.");
        }
        this.animationInfo = animationInfo;
    }
    
    public BitmapHolderDrawable$AnimationDrawingInfo bitmapAnimationGetAnimationDrawingInfo() {
        return animationInfo;
    }
    
    /**
     * Keeps the frame index and timing. Because lastDrawTime was not updated while paused, the
     * first draw after resume sees a large delta and advances at once when lastDelay is nonzero.
     */
    public void bitmapAnimationResume() {
        if (!animationInfo.isRunning) {
            animationInfo.isRunning = true;
            drawable.invalidateSelf();
        }
    }
    
    /**
     * Only clears the flag; draw keeps showing the current frame and stops asking for redraws.
     */
    public void bitmapAnimationPause() {
        if (animationInfo.isRunning) {
            animationInfo.isRunning = false;
        }
    }

    /**
     * Unlike pause, this rewinds to frame 0 and clears the repeat counts, then redraws.
     */
    public void bitmapAnimationStop() {
        if (animationInfo.isRunning) {
            animationInfo.isRunning = false;
            animationInfo.frameIndex = 0;
            animationInfo.lastDelay = 0;
            animationInfo.lastDrawTime = 0;
            animationInfo.currRepeatCount = 0;
            animationInfo.repeatCount = 0;
            drawable.invalidateSelf();
        }
    }
    
    public boolean bitmapAnimationIsRunning() {
        return animationInfo.isRunning;
    }

}
