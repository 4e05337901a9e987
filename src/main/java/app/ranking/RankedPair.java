/*
 * Immutable holder of two m_2 values and an integer rank, printed as first/second/rank, for
 * example a/b/3.
 */
package app.ranking;

import ya.m_2;

public final class RankedPair {
    public final m_2 first;
    public final m_2 second;
    public final int rank;

    public RankedPair(final m_2 first, final m_2 second, final int rank) {
        this.first = first;
        this.second = second;
        this.rank = rank;
    }

    @Override
    public final String toString() {
        return this.first + "/" + this.second + "/" + this.rank;
    }
}
