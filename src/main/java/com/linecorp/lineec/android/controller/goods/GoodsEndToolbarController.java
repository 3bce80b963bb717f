/*
 * Fades the toolbar in as content scrolls. The constructor records the display width as the scroll
 * range bound and the toolbar height as the fade margin, then installs the toolbar as the support
 * action bar. updateToolbar maps a scroll offset to an alpha, and setBackgroundAlpha writes that
 * alpha into both the background colour and the black title colour.
 */
package com.linecorp.lineec.android.controller.goods;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.DisplayUtils;

public class GoodsEndToolbarController {

    private ActionBarActivity activity;
    private Toolbar toolbar;
    private int toolbarColor;
    private int displayWidth;
    private int collapseDistance;
    private float toolbarAlpha;

    public GoodsEndToolbarController(ActionBarActivity activity, Toolbar toolbar, int toolbarColor) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.toolbarColor = toolbarColor;

        // 디스플레이 사이즈
        displayWidth = DisplayUtils.getDisplayWidth(this.activity);

        // lister scroll 변경폭 pixel
        collapseDistance = this.activity.getResources().getDimensionPixelSize(R.dimen.goods_end_toolbar_height);

        this.activity.setSupportActionBar(toolbar);
    }

    /**
     * Only stores the colour; the toolbar repaints with it on the next setBackgroundAlpha call.
     */
    public void setToolbarColor(int color) {
        toolbarColor = color;
    }

    /**
     * An offset equal to displayWidth makes the max() term zero, giving alpha 1, a fully opaque
     * toolbar.
     */
    public void updateToolbarMaxOffset() {
        updateToolbar(displayWidth);
    }

    public void updateToolbar(int offset) {
        offset = Math.abs(offset);
        // Recomputes while the offset is under displayWidth, and past it only until the alpha has
        // reached 1, so further scrolling at full opacity does no repainting.
        if (offset < displayWidth || (offset >= displayWidth && toolbarAlpha != 1)) {
            // The fade finishes collapseDistance before displayWidth. With width 1080 and collapse
            // 168 the range is 912: offset 0 gives 0, offset 456 gives 0.5, and any offset of 912
            // or more gives 1.
            toolbarAlpha = 1 - ((float)Math.max(0, (displayWidth - collapseDistance) - offset) / (displayWidth - collapseDistance));
            setBackgroundAlpha(toolbar, toolbarAlpha);
        }
    }

    public void setBackgroundAlpha(final Toolbar toolbar, float alpha) {
        // Clamps to 0..255 and moves the value into the top byte, e.g. alpha 0.5 becomes 127, i.e.
        // 0x7F000000. Adding it to a colour masked to its low 24 bits works like a bitwise OR.
        int alphaMask = Math.min(255, Math.max(0, (int)(alpha * 255))) << 24;
        toolbar.setBackgroundColor((toolbarColor & 0xffffff) + alphaMask);
        toolbar.setTitleTextColor(alphaMask + (activity.getResources().getColor(R.color.black) & 0xffffff));
    }
}
