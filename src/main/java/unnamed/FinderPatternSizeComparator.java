/*
 * Sorts finder patterns by how far their estimated module size lies from expectedModuleSize,
 * farthest first; equal distances compare as 0. The byte constructor argument is ignored.
 */
package unnamed;

import com.google.zxing.qrcode.detector.FinderPattern;

import java.io.Serializable;
import java.util.Comparator;

public final class FinderPatternSizeComparator implements Serializable, Comparator {
    private final float expectedModuleSize;

    public
    FinderPatternSizeComparator(float expectedModuleSize, byte b) {
        this(expectedModuleSize);
    }

    @Override
    public final int compare(Object left, Object right) {
        FinderPattern leftPattern = (FinderPattern) left;
        float rightDiff = Math.abs(((FinderPattern) right).getEstimatedModuleSize() - this.expectedModuleSize);
        float leftDiff = Math.abs(leftPattern.getEstimatedModuleSize() - this.expectedModuleSize);
        // With expected 4, a left size of 6 and a right size of 4.5 give -1, so left sorts before
        // right.
        if (rightDiff < leftDiff) {
            return -1;
        }
        return rightDiff == leftDiff ? 0 : 1;
    }

    private
    FinderPatternSizeComparator(float expectedModuleSize) {
        this.expectedModuleSize = expectedModuleSize;
    }
}
