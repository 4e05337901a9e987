/*
 * A point plus its estimated module size, created by FinderPatternFinder for confirmed centers.
 */
package finder;

import result.ResultPoint;

public final class FinderPattern extends ResultPoint {
    public final float estimatedModuleSize;

    public FinderPattern(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }
}
