/*
 * Orders RankedPair objects by ascending rank, using the difference of the two ranks.
 */
package app.ranking;

import java.io.Serializable;
import java.util.Comparator;

public final class RankComparator implements Comparator, Serializable {
    @Override
    public final int compare(final Object left, final Object right) {
        return ((RankedPair)left).rank - ((RankedPair)right).rank;
    }
}
