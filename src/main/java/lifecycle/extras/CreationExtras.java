/*
 * Keeps extras in an insertion-ordered map and bases equality, hashing and text form on that map
 * alone. Instances of any subclasses with equal maps are therefore equal.
 */
package lifecycle.extras;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public abstract class CreationExtras
{
    public final LinkedHashMap extras = new LinkedHashMap();

    public final String toString()
    {
        return "CreationExtras(extras=" + this.extras + ')';
    }

    public final boolean equals(Object object)
    {
        if (object instanceof CreationExtras)
        {
            LinkedHashMap linkedHashMap = ((CreationExtras) object).extras;
            if (Intrinsics.areEqual(this.extras, linkedHashMap))
            {
                return true;
            }
        }
        return false;
    }

    public final int hashCode()
    {
        return this.extras.hashCode();
    }
}
