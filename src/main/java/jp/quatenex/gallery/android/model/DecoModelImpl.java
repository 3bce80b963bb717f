/*
 * Keeps two shapes: aspectRatio, found from the image's own size, and displayAspectRatio, the
 * shape as shown, which rotate derives from the first. getAspectRatio returns the shown one.
 */
package jp.quatenex.gallery.android.model;

/**
 * rotation할 때마다 aspectRatio를 결정함
 * 
 */
public class DecoModelImpl implements DecoModel {
    /**
     * 원래 aspectRatio에 rotatedDegrees를 적용한 값.
     */
    AspectRatio displayAspectRatio = AspectRatio.ONE_TO_ONE;
    
    /**
     * Shape before rotation. determineAspectRatio and setAspectRatio set both fields together and
     * leave the rotation angle as it was.
     */
    AspectRatio aspectRatio = AspectRatio.ONE_TO_ONE;
    
    int rotatedDegrees = 0;
    
    boolean flipped = false;
    
    private int originalImgPixelSize;
    
    private Size previewSize = new Size();
    
    private Size decoAreaSize = new Size();

    public void determineAspectRatio(int width, int height) {
        aspectRatio = AspectRatio.determineRatio(width, height);
        displayAspectRatio = aspectRatio;
    }

    public AspectRatio getAspectRatio() {
        return displayAspectRatio;
    }
    
    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        this.displayAspectRatio = aspectRatio;
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void flip(boolean flipped) {
        this.flipped = flipped;
    }

    public void rotate(int degrees) {
        // Stores the angle as given rather than adding it to the last one. A square keeps its
        // displayed shape whatever the angle.
        rotatedDegrees = degrees;
        
        if(aspectRatio.equals(AspectRatio.ONE_TO_ONE)){
            return;
        }
        
        // degrees가 90, -90, 270일때 축 바꿔줌.
        if (Math.abs(degrees) / 90 % 2 == 1) {
            // Integer division counts whole quarter turns. 90 or 270 gives 1 or 3, which swaps the
            // shape. 180 gives 2 and 45 gives 0, which both restore the base shape.
            displayAspectRatio = aspectRatio.equals(AspectRatio.FOUR_TO_THREE) ?
                                                AspectRatio.THREE_TO_FOUR : AspectRatio.FOUR_TO_THREE;  
        } else {
            displayAspectRatio = aspectRatio;
        }
    }

    public int getOriginalImgPixelSize() {
        return originalImgPixelSize;
    }

    public void setOriginalImgPixelSize(int originalImgPixelSize) {
        this.originalImgPixelSize = originalImgPixelSize;
    }

    public void setPreviewSize(Size previewSize) {
        // Copies the values into the owned Size, so later changes to the argument don't reach the
        // model. The getters return that owned instance, so writes made through them do.
        this.previewSize.set(previewSize);
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public void setDecoAreaSize(Size decoAreaSize) {
        this.decoAreaSize.set(decoAreaSize);
    }

    public Size getDecoAreaSize() {
        return decoAreaSize;
    }
}
