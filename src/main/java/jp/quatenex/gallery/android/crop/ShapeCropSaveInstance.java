/*
 * Parcelable form of the crop state. It stores a name, each of the three matrices flattened to
 * nine values with getValues, the crop rectangle, the rotation angle and the flip flags. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them. CREATOR
 * comes from ShapeCropSaveInstanceCreator.
 */
package jp.quatenex.gallery.android.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ShapeCropSaveInstanceCreator;

public class ShapeCropSaveInstance implements Parcelable {

    public String name;

    public float[] viewSuppMatrixValues;
    public float[] mainMatrixValues;
    public float[] drawMatrixValues;

    public RectF cropRect;

    public float absRotateAngle = 0.0f;
    public boolean isHorizontalFlip = false;
    public boolean isVerticalFlip = false;

    public ShapeCropSaveInstance() {
        // A Matrix holds nine values, so every constructor allocates arrays of nine that getValues
        // or readFloatArray fill in place.
        viewSuppMatrixValues = new float[9];
        mainMatrixValues = new float[9];
        drawMatrixValues = new float[9];
    }

    public ShapeCropSaveInstance(String _name, Matrix _viewSuppMatrix, Matrix _mainMatrix, Matrix _drawMatrix,
                                 RectF _cropRect, float _absRotateAngle, boolean _isHorizontalFlip, boolean _isVerticalFlip) {
        viewSuppMatrixValues = new float[9];
        mainMatrixValues = new float[9];
        drawMatrixValues = new float[9];

        name = _name;

        _viewSuppMatrix.getValues(viewSuppMatrixValues);
        _mainMatrix.getValues(mainMatrixValues);
        // getValues is called directly on the draw matrix, so unlike ShapeCropDisplayInfo this
        // constructor needs a draw matrix that is not null.
        _drawMatrix.getValues(drawMatrixValues);

        cropRect = new RectF(_cropRect);

        absRotateAngle = _absRotateAngle;
        isHorizontalFlip = _isHorizontalFlip;
        isVerticalFlip = _isVerticalFlip;
    }

    public ShapeCropSaveInstance(Parcel src) {
        viewSuppMatrixValues = new float[9];
        mainMatrixValues = new float[9];
        drawMatrixValues = new float[9];

        name = src.readString();
        // readFloatArray fills an existing array and throws if the written length differs from its
        // length, so each written array must also hold nine values.
        src.readFloatArray(viewSuppMatrixValues);
        src.readFloatArray(mainMatrixValues);
        src.readFloatArray(drawMatrixValues);

        // Read with RectF's class loader to pair with the writeParcelable call in writeToParcel.
        cropRect = src.readParcelable(RectF.class.getClassLoader());

        absRotateAngle = src.readFloat();
        // The booleans travel as ints; 1 reads as true and any other value reads as false.
        isHorizontalFlip = (src.readInt() == 1);
        isVerticalFlip = (src.readInt() == 1);
    }

    public static final Parcelable.Creator<ShapeCropSaveInstance> CREATOR = new ShapeCropSaveInstanceCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeFloatArray(viewSuppMatrixValues);
        dest.writeFloatArray(mainMatrixValues);
        dest.writeFloatArray(drawMatrixValues);

        dest.writeParcelable(cropRect, 1);
        dest.writeFloat(absRotateAngle);
        dest.writeInt((isHorizontalFlip ? 1 : 0));
        dest.writeInt((isVerticalFlip ? 1 : 0));
    }
}
