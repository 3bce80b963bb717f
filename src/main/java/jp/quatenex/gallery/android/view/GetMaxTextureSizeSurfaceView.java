/*
 * A SurfaceView that registers itself as its own surface callback. When its surface is created, it
 * reads the GL maximum texture size and stores it through PreferenceUtils. A result of 0 leaves
 * the stored size unchanged, but the default flag is cleared either way.
 */
package jp.quatenex.gallery.android.view;

import android.content.Context;
import android.opengl.GLES10;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.quatenex.gallery.android.util.PreferenceUtils;

public class GetMaxTextureSizeSurfaceView extends SurfaceView implements
        android.view.SurfaceHolder.Callback {
    public GetMaxTextureSizeSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public GetMaxTextureSizeSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    public GetMaxTextureSizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        int[] maxTextureSize = new int[1];
        // The array starts at 0, so a call that writes nothing leaves 0, which is filtered out
        // below.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        if (maxTextureSize[0] != 0) {
            PreferenceUtils.setMaxSideLengthInTexture(maxTextureSize[0]);
        }
        // This flag is cleared even when no size was stored above.
        PreferenceUtils.setMaxSideLengthInTextureIsDefault(false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }
}
