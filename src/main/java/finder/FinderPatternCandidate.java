/*
 * A point with a count and an estimated module size, the two keys PatternComparator orders
 * candidates by.
 */
package finder;

import result.ResultPoint;

public final class FinderPatternCandidate extends ResultPoint {
    public final int count;
    public final float estimatedModuleSize;

    public FinderPatternCandidate(float x, int count, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
        this.count = count;
    }
}
