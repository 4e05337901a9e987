/*
 * Immutable set backed by two arrays: elements holds the members in iteration order, read from
 * index 0 up to count, and table is an open-addressed hash table that contains searches with
 * linear probing. The hash and count are stored as given, so hashCode and size do no work.
 * EMPTY_SET uses one zero-length array for both roles.
 */
package collect;

import hashing.Hashing;

public final class RegularImmutableSet extends ImmutableSet {
    public static final Object[] EMPTY_ELEMENTS;
    public static final RegularImmutableSet EMPTY_SET;
    public final transient Object[] elements;
    public final transient int count;
    public final transient int hash;
    /**
     * Masks the probe index into table. It must stay below table.length, and table must keep at
     * least one null slot, or a search for an absent element never ends.
     */
    public final transient int mask;
    public final transient Object[] table;

    static {
        Object[] objArr = new Object[0];
        EMPTY_ELEMENTS = objArr;
        EMPTY_SET = new RegularImmutableSet(0, 0, 0, objArr, objArr);
    }

    public RegularImmutableSet(int hash, int mask, int count, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.count = count;
    }

    @Override
    public final boolean contains(Object object) {
        if (object != null) {
            Object[] table = this.table;
            // Returns false before indexing, because any index into a zero-length table, as in
            // EMPTY_SET, would throw.
            if (table.length != 0) {
                int hashIndex = Hashing.smear(object.hashCode());
                // Linear probing until an empty slot is reached
                while (true) {
                    int i = hashIndex & this.mask;
                    Object candidate = table[i];
                    if (candidate == null) {
                        return false;
                    }
                    if (candidate.equals(object)) {
                        return true;
                    }
                    // Steps to the next slot; masking on the next pass wraps the end of the table
                    // back to slot 0.
                    hashIndex = i + 1;
                }
            }
        }
        return false;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final UnmodifiableIterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayEnd() {
        return this.count;
    }

    @Override
    public final ImmutableList createAsList() {
        return ImmutableList.asImmutableList(this.count, this.elements);
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        Object[] source = this.elements;
        int length = this.count;
        System.arraycopy(source, 0, dst, 0, length);
        return length;
    }
}
