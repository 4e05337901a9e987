/*
 * Exposes an argument array as a map from parameter keys to values, where a slot holding the
 * shared Absent.ABSENT marker counts as no entry. Single-key lookups read the array at the key's
 * index. The entry set instead walks parameterKeys in order and pairs each key with the slot at
 * its list position. So the array needs at least as many slots as there are keys.
 */
package app.binding;

import hg.Intrinsics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ng.ParameterKey;

import qg.IndexedKey;

import tf.AbstractMutableMap;
import tf.CollectionsKt__CollectionsKt;
import tf.CollectionsKt__IterablesKt;

public final class ArgumentMap extends AbstractMutableMap {
    public final List<ParameterKey> parameterKeys;
    public final Object[] args;

    @Override
    public final Set getEntries() {
        Iterable<ParameterKey> iterable = this.parameterKeys;
        ArrayList arr = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, 10));
        int i = 0;
        for (Object next : iterable) {
            int i2 = i + 1;
            // The counter turns negative only after int overflow, past Integer.MAX_VALUE keys, and
            // that branch ends in a throw instead of reading a slot.
            if (i >= 0) {
                ParameterKey parameterKey = (ParameterKey) next;
                // Pairing is by position in the list, so entries agree with get only when each
                // key's index equals its position.
                arr.add(new AbstractMap.SimpleEntry(parameterKey, this.args[i]));
                i = i2;
            } else {
                CollectionsKt__CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        // Entries whose argument was not supplied are left out.
        Set set = new LinkedHashSet<>();
        for (Object next2 : arr) {
            // The test is by identity, so a null argument stays in the set as an entry with a null
            // value.
            if (((AbstractMap.SimpleEntry) next2).getValue() != Absent.ABSENT) {
                set.add(next2);
            }
        }
        return set;
    }

    public ArgumentMap(List<ParameterKey> list, Object[] objArr) {
        Intrinsics.checkNotNullParameter(list, "parameterKeys");
        this.parameterKeys = list;
        this.args = objArr;
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (obj instanceof ParameterKey) {
            Object obj2 = this.args[((IndexedKey) obj).index];
            // Example: with args {"x", ABSENT, null}, keys with index 0 and 2 are contained and
            // the key with index 1 is not.
            if (obj2 == Absent.ABSENT) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Object get(Object obj) {
        if (obj instanceof ParameterKey) {
            Object obj2 = this.args[((IndexedKey) obj).index];
            // An absent slot and a stored null both return null here, so only containsKey tells
            // them apart.
            if (obj2 == Absent.ABSENT) {
                return null;
            }
            return obj2;
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (obj instanceof ParameterKey) {
            return super.getOrDefault((ParameterKey) obj, obj2);
        }
        return obj2;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter((ParameterKey) obj, "key");
        return null;
    }

    @Override
    public final Object remove(Object obj) {
        // Other key types never reach the superclass and report that nothing was removed.
        if (obj instanceof ParameterKey) {
            return super.remove((ParameterKey) obj);
        }
        return null;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (obj instanceof ParameterKey) {
            return super.remove((ParameterKey) obj, obj2);
        }
        return false;
    }
}
