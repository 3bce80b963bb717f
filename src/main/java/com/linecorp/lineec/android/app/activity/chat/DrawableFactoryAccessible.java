/*
 * Lets callers obtain the thumbnail drawable factory from the activity that implements it.
 */
package com.linecorp.lineec.android.app.activity.chat;

import com.linecorp.lineec.android.base.imagefactory.LecDrawableFactory;

public interface DrawableFactoryAccessible {
    LecDrawableFactory getThumbDrawableFactory();
}
