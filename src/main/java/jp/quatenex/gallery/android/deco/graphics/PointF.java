/*
 * A two-float point that can be mutated in place and passed through a Parcel. The setters, negate
 * and offset change xPos and yPos directly, so callers that share one instance see each other's
 * changes. writeToParcel and readFromParcel must use the same field order, and CREATOR rebuilds
 * instances on the receiving side.
 */
package jp.quatenex.gallery.android.deco.graphics;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.FloatMath;

import unnamed.PointFCreator;

public class PointF implements Parcelable {
    public float xPos;
    public float yPos;

    public PointF() {}

    public PointF(float xPos, float yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
    }

    /**
     * Integer coordinates widen to float exactly for magnitudes up to 2^24, and may round above
     * that.
     */
    public PointF(Point src) {
        this.xPos = src.x;
        this.yPos = src.y;
    }

    public final void set(float x, float y) {
        this.xPos = x;
        this.yPos = y;
    }
    
    public final void set(PointF p) {
        this.xPos = p.xPos;
        this.yPos = p.yPos;
    }

    public final void negate() {
        xPos = -xPos;
        yPos = -yPos;
    }

    public final void offset(float dx, float dy) {
        xPos += dx;
        yPos += dy;
    }
    
    @Override
    public boolean equals(Object obj) {
        // The comparison is exact float equality, so 0.1f+0.2f will not match 0.3f. NaN never
        // equals itself, and 0.0f matches -0.0f.
        if (obj != null && obj instanceof PointF) {
            PointF other = (PointF)obj;
            return equals(other.xPos, other.yPos);
        }
        return false;
    }

    /**
     * Each coordinate is truncated toward zero before it is compared. For example, (1.9, 2.2)
     * matches (1.2, 2.8) because both become (1, 2), and -0.5 matches 0.5 because both become 0.
     */
    public boolean equalsInt(Object obj) {
        if (obj != null && obj instanceof PointF) {
            PointF other = (PointF)obj;
            if((int)xPos == (int)other.xPos && (int)yPos == (int)other.yPos){
                return true;
            }
        }
        return false;
    }

    /**
     * Return true if the point's coordinates equal (x,y)
     */
    public final boolean equals(float x, float y) {
        return this.xPos == x && this.yPos == y;
    }
    

    public final float length() {
        return length(xPos, yPos);
    }


    /**
     * This is the Euclidean norm. For example, (3, 4) gives sqrt(9+16) = 5. Very large components
     * can overflow to Infinity in x*x.
     */
    public static float length(float x, float y) {
        return FloatMath.sqrt(x*x + y*y);
    }

    public int describeContents() {
        return 0;
    }
    
    /**
     * The write order, x then y, must match readFromParcel and whatever CREATOR reads.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(xPos);
        out.writeFloat(yPos);
    }

    public void readFromParcel(Parcel parcel) {
        xPos = parcel.readFloat();
        yPos = parcel.readFloat();
    }

    public static final Parcelable.Creator<PointF> CREATOR = new PointFCreator();
}
