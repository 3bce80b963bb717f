/*
 * Searches a BitMatrix for alignment-pattern centers by confirming horizontal candidates along a
 * column. crossCheckVertical walks up and down from a row through a set run and the unset runs
 * beside it. It counts them into one three-slot array that every call resets and reuses, then
 * checks the counts against the horizontal ones and the module size. A confirmed center near an
 * earlier one in possibleCenters comes back merged; otherwise it is stored, reported to the
 * callback if one is set, and null is returned.
 */
package unnamed;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AlignmentPatternFinder {
    public final BitMatrix image;
    public final List<AlignmentPattern> possibleCenters;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    private final float moduleSize;
    private final int[] crossCheckStateCount;
    private final ResultPointCallback resultPointCallback;

    public AlignmentPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback resultPointCallback) {
        this.image = image;
        this.possibleCenters = new ArrayList(5);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.crossCheckStateCount = new int[3];
        this.resultPointCallback = resultPointCallback;
    }

    private static float centerFromEnd(int[] stateCount, int end) {
        // Takes the coordinate just past the third run and backs off over that run and half the
        // middle one. Example: end 20 with counts {2, 4, 3} gives 20 - 3 - 2 = 15.0.
        return (float) (end - stateCount[2]) - (((float) stateCount[1]) / 2.0f);
    }

    public final boolean isModuleRatioOk(int[] moduleRatio) {
        boolean result = false;
        float moduleSize = this.moduleSize;
        float maxVariance = moduleSize / 2.0f;

        for (int i = 0; i < 3; i++) {
            // Each count must lie strictly within half a module of moduleSize, so with moduleSize
            // 4 only counts 3 to 5 pass; the first miss returns false.
            if (Math.abs(moduleSize - (float) moduleRatio[i]) >= maxVariance) {
                return result;
            }
        }

        return !result;
    }

    // Confirms a candidate vertically; returns a merged center if it matches a known one, otherwise records it and returns null
    public final AlignmentPattern crossCheckVertical(int[] startRatio, int startY, int centerX) {
        int stateCountTotal = (startRatio[0] + startRatio[1]) + startRatio[2];
        float centerVertical = centerFromEnd(startRatio, centerX);
        // The horizontal center is truncated to the pixel column that both vertical scans read.
        int startX = (int) centerVertical;
        // Any run longer than twice the horizontal middle run ends the scan early with null.
        int maxCount = startRatio[1] * 2;
        BitMatrix image = this.image;
        int maxY = image.getHeight();
        int[] stateCount = this.crossCheckStateCount;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;
        int y = startY;

        // Counts set pixels from startY upward into the middle slot; running off the top of the
        // image aborts just below.
        while (y >= 0 && image.get(startX, y) && stateCount[1] <= maxCount) {
            ++stateCount[1];
            --y;
        }

        if (y < 0 || stateCount[1] > maxCount) {
            return null;
        }

        while (y >= 0 && !image.get(startX, y) && stateCount[0] <= maxCount) {
            ++stateCount[0];
            --y;
        }

        if (stateCount[0] > maxCount) {
            return null;
        }

        // The downward pass starts one row below startY so that row is not counted twice; hitting
        // the bottom edge aborts.
        for (y = startY + 1; y < maxY && image.get(startX, y) && stateCount[1] <= maxCount; ++y) {
            ++stateCount[1];
        }

        if (y == maxY || stateCount[1] > maxCount) {
            return null;
        }

        while (y < maxY && !image.get(startX, y) && stateCount[2] <= maxCount) {
            ++stateCount[2];
            ++y;
        }

        if (stateCount[2] > maxCount) {
            return null;
        }

        // Rejects when the vertical total differs from the horizontal total by 40% or more; with a
        // total of 15, a difference of 6 or more fails.
        if (Math.abs(((stateCount[0] + stateCount[1]) + stateCount[2]) - stateCountTotal) * 5 >= (stateCountTotal * 2)) {
            return null;
        }

        if (!this.isModuleRatioOk(stateCount)) {
            return null;
        }

        float trueCenter = centerFromEnd(stateCount, y);
        // Module size is estimated as the mean of the three horizontal runs.
        float estimatedModuleSize = (float) (startRatio[0] + startRatio[1] + startRatio[2]) / 3.0F;
        Iterator<AlignmentPattern> iterator = this.possibleCenters.iterator();

        while (iterator.hasNext()) {
            AlignmentPattern center = iterator.next();
            if (Math.abs(trueCenter - center.getY()) <= estimatedModuleSize && Math.abs(centerVertical - center.getX()) <= estimatedModuleSize) {
                float diffModuleSize = Math.abs(estimatedModuleSize - center.estimatedModuleSize);
                // Merges only when the sizes differ by at most 1 pixel or by at most the stored
                // size; the merged pattern averages position and size, and possibleCenters is left
                // unchanged.
                if (diffModuleSize <= 1.0F || diffModuleSize <= center.estimatedModuleSize) {
                    float avgX = (center.getX() + centerVertical) / 2.0F;
                    float avgY = (trueCenter + center.getY()) / 2.0F;
                    float avgModuleSize = (center.estimatedModuleSize + estimatedModuleSize) / 2.0F;
                    return new AlignmentPattern(avgX, avgY, avgModuleSize);
                }
            }
        }

        AlignmentPattern newCenter = new AlignmentPattern(centerVertical, trueCenter, estimatedModuleSize);
        this.possibleCenters.add(newCenter);
        if (this.resultPointCallback != null) {
            this.resultPointCallback.foundPossibleResultPoint(newCenter);
        }
        return null;
    }
}
