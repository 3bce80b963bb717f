/*
 * Sorts finder patterns by their count field, highest first, and breaks ties by how close each
 * estimated module size is to expectedModuleSize. The extra byte constructor argument is ignored.
 */
package unnamed;

import com.google.zxing.qrcode.detector.FinderPattern;

import java.io.Serializable;
import java.util.Comparator;

public final class FinderPatternComparator implements Serializable, Comparator {
    private final float expectedModuleSize;

    public
    FinderPatternComparator(float expectedModuleSize, byte b) {
        this(expectedModuleSize);
    }

    // Higher count first; on equal count, the size farther from the expected one first
    @Override
    public final int compare(Object left, Object right) {
        int result;
        FinderPattern leftPattern = (FinderPattern) left;
        FinderPattern rightPattern = (FinderPattern) right;
        // On equal counts with expected 4, a left size of 4.5 against a right size of 3 returns
        // -1, so the closer pattern sorts first.
        if (rightPattern.count == leftPattern.count) {
            float rightDiff = Math.abs(rightPattern.getEstimatedModuleSize() - this.expectedModuleSize);
            float leftDiff = Math.abs(leftPattern.getEstimatedModuleSize() - this.expectedModuleSize);
            if (rightDiff < leftDiff) {
                result = 1;
            } else {
                result = rightDiff == leftDiff ? 0 : -1;
            }
        } else {
            result = rightPattern.count - leftPattern.count;
        }
        return result;
    }

    private
    FinderPatternComparator(float expectedModuleSize) {
        this.expectedModuleSize = expectedModuleSize;
    }
}
