/*
 * Confirms a center found on a horizontal scan by re-scanning the same column of the bit matrix
 * vertically, and merges hits that land near an earlier center. handlePossibleCenter takes the
 * three horizontal run lengths; the vertical check counts unset, set and unset runs and must agree
 * with them in total. A confirmed center is either averaged with a nearby stored center and
 * returned, or added to possibleCenters, reported to the callback and answered with null.
 * isRatioValid tests the vertical runs against the fixed moduleSize. crossCheckStateCount is
 * reused by every call and zeroed at the start of each one.
 */
package finder;

import java.util.ArrayList;

import matrix.BitMatrix;
import result.ResultPointCallback;

public final class FinderPatternFinder {
    public final ResultPointCallback callback;
    public final int[] crossCheckStateCount;
    public final int height;
    public final int lowerLimit;
    public final BitMatrix matrix;
    public final float moduleSize;
    public final ArrayList possibleCenters;
    public final int upperLimit;
    public final int width;

    public FinderPatternFinder(BitMatrix bitMatrix, int width, int height, int lowerLimit, int upperLimit, float moduleSize, ResultPointCallback resultPointCallback) {
        this.matrix = bitMatrix;
        this.possibleCenters = new ArrayList(5);
        this.width = width;
        this.height = height;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        this.moduleSize = moduleSize;
        this.crossCheckStateCount = new int[3];
        this.callback = resultPointCallback;
    }

    /**
     * Each run must lie strictly within half a module of moduleSize: with moduleSize 4 the limit
     * is 2, so runs 3, 5, 4 pass and a run of 6 fails.
     */
    public final boolean isRatioValid(int[] stateCount) {
        float f = this.moduleSize;
        float f2 = f / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(f - stateCount[i]) >= f2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cross-checks a horizontal hit vertically; returns a merged pattern when it matches a
     * previously seen center, otherwise records the new center and returns null.
     */
    public final FinderPattern handlePossibleCenter(int row, int endColumn, int[] stateCount) {
        int first = stateCount[0];
        int middle = stateCount[1];
        int last = stateCount[2];
        int stateCountTotal = first + middle + last;
        // Middle of the middle run: stateCount {2, 4, 2} ending at column 20 gives 20 - 2 - 2 =
        // 16.
        float centerX = (endColumn - last) - (middle / 2.0f);
        int column = (int) centerX;
        // A vertical run that grows past twice the middle horizontal run stops the scan and
        // rejects the hit.
        int maxCount = middle * 2;
        BitMatrix bitMatrix = this.matrix;
        int maxRow = bitMatrix.height;
        int[] crossCheck = this.crossCheckStateCount;
        crossCheck[0] = 0;
        crossCheck[1] = 0;
        crossCheck[2] = 0;
        int startRow;
        // Walks up from row while bits are set, building the upper half of the middle run in
        // crossCheck[1].
        for (startRow = row; startRow >= 0 && bitMatrix.get(column, startRow); startRow--) {
            if (crossCheck[1] > maxCount) {
                break;
            }
            crossCheck[1]++;
        }
        float centerY = Float.NaN;
        // A negative startRow means the set run touched the top edge, leaving no outer run above
        // it, so the hit fails.
        if (startRow >= 0 && crossCheck[1] <= maxCount) {
            // The upper unset run may end at the top edge; that alone does not reject the hit.
            for (; startRow >= 0 && !bitMatrix.get(column, startRow); startRow--) {
                if (crossCheck[0] > maxCount) {
                    break;
                }
                crossCheck[0]++;
            }
            if (crossCheck[0] <= maxCount) {
                int endRow;
                // Continues the middle run downward from row + 1, so crossCheck[1] ends with the
                // full vertical middle run.
                for (endRow = row + 1; endRow < maxRow && bitMatrix.get(column, endRow); endRow++) {
                    if (crossCheck[1] > maxCount) {
                        break;
                    }
                    crossCheck[1]++;
                }
                // Reaching the bottom edge while still inside the middle run rejects the hit.
                if (endRow != maxRow && crossCheck[1] <= maxCount) {
                    for (; endRow < maxRow && !bitMatrix.get(column, endRow); endRow++) {
                        if (crossCheck[2] > maxCount) {
                            break;
                        }
                        crossCheck[2]++;
                    }
                    // Vertical and horizontal totals must differ by under 40%: with a horizontal
                    // total of 8, |v - 8| * 5 < 16 accepts vertical totals 5 to 11.
                    if (crossCheck[2] <= maxCount
                            && Math.abs(crossCheck[0] + crossCheck[1] + crossCheck[2] - stateCountTotal) * 5 < stateCountTotal * 2
                            && isRatioValid(crossCheck)) {
                        // Middle of the vertical middle run: endRow 30 with runs 2 below and 4 in
                        // the middle gives 30 - 2 - 2 = 26.
                        centerY = endRow - crossCheck[2] - crossCheck[1] / 2.0f;
                    }
                }
            }
        }
        if (!Float.isNaN(centerY)) {
            // The horizontal total divided by three, so {2, 4, 2} gives about 2.67.
            float estimatedModuleSize = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
            ArrayList centers = this.possibleCenters;
            for (FinderPattern center : (ArrayList<FinderPattern>) centers) {
                float size = center.estimatedModuleSize;
                float x = center.x;
                float y = center.y;
                // A stored center matches when both coordinates lie within one estimated module of
                // the new hit.
                if (Math.abs(centerY - y) <= estimatedModuleSize && Math.abs(centerX - x) <= estimatedModuleSize) {
                    float sizeDiff = Math.abs(estimatedModuleSize - size);
                    // Sizes match when they differ by at most 1 or by at most the stored size;
                    // otherwise the search moves on.
                    if (!(sizeDiff <= 1.0f) && !(sizeDiff <= size)) {
                        continue;
                    }
                    // Average the new hit with the matching center
                    float combinedX = (x + centerX) / 2.0f;
                    float combinedY = (y + centerY) / 2.0f;
                    float combinedSize = (center.estimatedModuleSize + estimatedModuleSize) / 2.0f;
                    // The merged pattern is returned without being stored, so possibleCenters
                    // keeps the earlier entry unchanged.
                    return new FinderPattern(combinedX, combinedY, combinedSize);
                }
            }
            // Only new centers are stored and reported to the callback; merged ones are not.
            FinderPattern pattern = new FinderPattern(centerX, centerY, estimatedModuleSize);
            centers.add(pattern);
            ResultPointCallback resultPointCallback = this.callback;
            if (resultPointCallback != null) {
                resultPointCallback.foundPossibleResultPoint(pattern);
            }
        }
        return null;
    }
}
