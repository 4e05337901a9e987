/*
 * Orders FinderPatternCandidate objects for sorting, using the mode and target module size fixed
 * at construction.
 */
package finder;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Mode 0: higher count first, then closest to the target size; otherwise furthest from the
 * target size first.
 */
public final class PatternComparator implements Comparator, Serializable {
    /**
     * Only 0 selects count-first ordering; every other value takes the default branch.
     */
    public final int mode;
    public final float target;

    public PatternComparator(int i, float f) {
        this.mode = i;
        this.target = f;
    }

    /**
     * Both arguments must be FinderPatternCandidate, or the casts throw ClassCastException.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        int result;
        float f;
        switch (this.mode) {
            case 0:
                FinderPatternCandidate finderPatternCandidate = (FinderPatternCandidate) obj;
                FinderPatternCandidate finderPatternCandidate2 = (FinderPatternCandidate) obj2;
                if (finderPatternCandidate2.count != finderPatternCandidate.count) {
                    // Counts 5 for obj and 3 for obj2 give 3 - 5 = -2, so obj, with the higher
                    // count, sorts first.
                    return finderPatternCandidate2.count - finderPatternCandidate.count;
                }
                f = this.target;
                float firstDelta = Math.abs(finderPatternCandidate2.estimatedModuleSize - f);
                float secondDelta = Math.abs(finderPatternCandidate.estimatedModuleSize - f);
                // firstDelta belongs to obj2: with target 3, obj size 3.5 and obj2 size 2, the
                // deltas are 1 and 0.5, giving -1, so the closer obj sorts first.
                if (firstDelta < secondDelta) {
                    result = 1;
                    break;
                } else if (firstDelta == secondDelta) {
                    result = 0;
                    break;
                } else {
                    result = -1;
                    break;
                }
            default:
                FinderPatternCandidate finderPatternCandidate3 = (FinderPatternCandidate) obj;
                // With the same sizes this branch returns 1, putting obj2, the one further from
                // target, first.
                float otherDelta = Math.abs(((FinderPatternCandidate) obj2).estimatedModuleSize - this.target);
                float ownDelta = Math.abs(finderPatternCandidate3.estimatedModuleSize - this.target);
                if (otherDelta < ownDelta) {
                    result = -1;
                    break;
                } else if (otherDelta == ownDelta) {
                    result = 0;
                    break;
                } else {
                    result = 1;
                    break;
                }
        }
        return result;
    }
}
