/*
 * Immutable set of one element, which must be non-null because hashCode, toString and contains all
 * call methods on it.
 */
package collect;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        this.element = obj;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        dst[0] = this.element;
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final String toString() {
        return '[' + this.element.toString() + ']';
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }
}
