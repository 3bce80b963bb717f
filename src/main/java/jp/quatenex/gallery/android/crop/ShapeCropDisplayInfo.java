/*
 * Holds a snapshot of the crop display: three matrices, the crop rectangle, the absolute rotation
 * and the two flip flags. The constructor copies each matrix and the rectangle, so later changes
 * to the caller's objects do not reach this snapshot.
 */
package jp.quatenex.gallery.android.crop;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ShapeCropDisplayInfo {
    public Matrix viewSuppMatrix;
    public Matrix mainMatrix;
    public Matrix drawMatrix;

    public RectF cropRect;

    public float absRotateAngle = 0.0f;
    public boolean isHorizontalFlip = false;
    public boolean isVerticalFlip = false;

    public ShapeCropDisplayInfo(Matrix _viewSuppMatrix, Matrix _mainMatrix, Matrix _drawMatrix,
                                RectF _cropRect, float _absRotateAngle, boolean _isHorizontalFlip, boolean _isVerticalFlip)
    {
        viewSuppMatrix = new Matrix(_viewSuppMatrix);

        mainMatrix = new Matrix(_mainMatrix);
        // A null draw matrix is stored as a new identity matrix; the other two matrices and the
        // rectangle must not be null.
        drawMatrix = (_drawMatrix == null) ? new Matrix() : new Matrix(_drawMatrix);

        cropRect = new RectF(_cropRect);

        absRotateAngle = _absRotateAngle;
        isHorizontalFlip = _isHorizontalFlip;
        isVerticalFlip = _isVerticalFlip;
    }
}
