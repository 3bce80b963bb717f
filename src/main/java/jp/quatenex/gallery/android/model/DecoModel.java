/*
 * Contract for an edited image's display state: its shape as shown after rotation, the flip flag,
 * the original pixel size, and the preview and decoration area sizes.
 */
package jp.quatenex.gallery.android.model;

public interface DecoModel {
    void determineAspectRatio(int width, int height);

    AspectRatio getAspectRatio();
    
    void setAspectRatio(AspectRatio aspectRatio);

    int getRotatedDegrees();
    
    boolean isFlipped();
    
    void flip(boolean flipped);

    void rotate(int degrees);

    int getOriginalImgPixelSize();

    void setOriginalImgPixelSize(int originalImgPixelSize);

    void setPreviewSize(Size previewSize);
    
    Size getPreviewSize();
    
    void setDecoAreaSize(Size decoAreaSize);
    
    Size getDecoAreaSize();

}
