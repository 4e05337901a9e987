/*
 * Wraps a kind code and its own copy of a list, with equality and hashing based only on the list
 * contents.
 */
package app.payment.model;

import java.util.ArrayList;

public final class ItemGroup {
    
    public final int kind;
    public final ArrayList items;
    
    public ItemGroup(int kind,final ArrayList items) {
        this.items = new ArrayList(items);
        this.kind = kind;
    }
    
    @Override
    public final boolean equals(final Object identity) {
        if (identity instanceof ItemGroup) {
            // kind is never compared, so two groups with equal items but different kinds are
            // equal; hashCode also ignores kind, so the two stay consistent.
            if (items.equals(((ItemGroup) identity).items)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return items.hashCode() ^ Boolean.FALSE.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + items + " }";
    }
    
}
