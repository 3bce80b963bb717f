/*
 * Translucent floating copy of part of a bitmap, added as its own sub-panel window so it can
 * follow a drag above the layout. The constructor crops the bitmap and records where inside it the
 * touch point lies. show() must then be called with a window token to add the view, and onMeasure
 * sizes it to the cropped bitmap. onDraw draws the image inset by a few dip and lays a shadow
 * drawable over the full bounds. The cropped bitmap is recycled when the view leaves its window,
 * so a detached DragView cannot be shown again.
 */
package com.linecorp.lineec.android.view.dragndrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.linecorp.lineec.android.R;

public class DragView extends View {

    private Bitmap bitmap;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    int offsetX, offsetY;

    public DragView(Context context, Bitmap bitmap, int offsetX, int offsetY, int x, int y, int w, int h) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Crops to the w-by-h region whose top-left is (x, y); the result is recycled in
        // onDetachedFromWindow.
        this.bitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
        this.offsetX = offsetX + 0;
        this.offsetY = offsetY + 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // 179 of 255 gives the copy about 70 percent opacity.
        paint.setAlpha(179);
        // Inset margin on every side, e.g. 4.67 dip at density 2.0 is 9.34, truncated to 9 px. The
        // bitmap is scaled into the view shrunk by 9 px per edge, leaving the border for the
        // shadow.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.67f,
            getContext().getResources().getDisplayMetrics());
        Rect sRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dRect = new Rect(offset, offset, getWidth() - offset, getHeight() - offset);
        canvas.drawBitmap(bitmap, sRect, dRect, paint);

        Drawable shadow = getContext().getResources().getDrawable(R.drawable.shadow_dragview);
        shadow.setBounds(0, 0, getWidth(), getHeight());
        shadow.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bitmap.recycle();
    }

    public void show(IBinder token, int windowX, int windowY) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                windowX - offsetX, windowY - offsetY,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);

        // TOP|LEFT gravity makes the x and y above absolute distances from the top-left corner.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.token = token;
        lp.setTitle("DragView");
        layoutParams = lp;

        windowManager.addView(this, lp);
    }
}
