/*
 * Common lifecycle for the image factories: setImage loads a URL into a view, while pause, resume,
 * release and destroy control pending work and caches.
 */
package com.linecorp.lineec.android.base.imagefactory;

import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;

public interface LecDrawableFactory {

    void setImage(DImageView imageView, String url, BitmapStatusListener listener);

    void pause();
    
    void resume();
    
    void release();
    
    void destroy();
}
