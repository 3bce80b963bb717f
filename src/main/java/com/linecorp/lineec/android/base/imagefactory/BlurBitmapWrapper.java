/*
 * BitmapWrapper subclass whose isRecycled and recycle overrides only delegate to the superclass
 * unchanged.
 */
package com.linecorp.lineec.android.base.imagefactory;

import jp.quatenex.toybox.drawablefactory.BitmapWrapper;

public class BlurBitmapWrapper extends BitmapWrapper {

    @Override
    public boolean isRecycled() {
        return super.isRecycled();
    }

    @Override
    public void recycle() {
        super.recycle();
    }
}
