/*
 * Provides helpers for scoring QR mask choices: checks for set cells in part of a row or column,
 * and the run-length penalty over a ByteMatrix.
 */
package unnamed;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class MaskUtil {
    public static boolean isRangeEmpty(byte[] line, int fromInclusive, int toExclusive) {
        boolean isEmpty = true;
        for (int i = fromInclusive; i < toExclusive; ++i) {
            // Indices outside the array are skipped, so a range may extend past either end; any
            // cell equal to 1 makes the result false.
            if (i >= 0 && i < line.length && line[i] == 1) {
                return !isEmpty;
            }
        }
        return isEmpty;
    }

    public static boolean isColumnRangeEmpty(byte[][] line, int colIndex, int fromInclusive, int toExclusive) {
        boolean isEmpty = true;
        for (int i = fromInclusive; i < toExclusive; ++i) {
            // Rows outside the array are skipped, but colIndex itself must be a valid column of
            // every checked row.
            if (i >= 0 && i < line.length && line[i][colIndex] == 1) {
                return !isEmpty;
            }
        }
        return isEmpty;
    }

    // Each run of 5 or more equal cells costs 3 plus the cells beyond 5
    public static int calculateRunLengthPenalty(ByteMatrix byteMatrix, boolean vertical) {
        int penalty = 0;

        int count;
        int currentSegment;
        int index;
        // With the flag true, the outer loop picks a row of getArray() and the inner loop walks
        // along it; with the flag false, the loops walk down each column.
        int limitCols = vertical ? byteMatrix.getHeight() : byteMatrix.getWidth();
        int limitRows = !vertical ? byteMatrix.getHeight() : byteMatrix.getWidth();
        byte[][] array = byteMatrix.getArray();


        for (index = 0; index < limitCols; ++index) {
            byte c = -1;
            count = 0;

            for (currentSegment = 0; currentSegment < limitRows; ++currentSegment) {
                byte col;
                if (vertical) {
                    col = array[index][currentSegment];
                } else {
                    col = array[currentSegment][index];
                }

                if (col == c) {
                    ++count;
                } else {
                    if (count >= 5) {
                        penalty += count - 5 + 3;
                    }

                    c = col;
                    count = 1;
                }
            }

            // A run still open at the end of a line is scored here; a run of 7 adds 7 - 5 + 3 = 5.
            if (count >= 5) {
                penalty += count - 5 + 3;
            }
        }

        return penalty;
    }
}
