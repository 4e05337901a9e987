/*
 * Subclass that starts with another instance's entries; the int constructor ignores its argument
 * and copies DefaultCreationExtras.INSTANCE.
 */
package lifecycle.extras;

import java.util.LinkedHashMap;

public final class MutableCreationExtras extends CreationExtras
{
    public MutableCreationExtras(CreationExtras initialExtras)
    {
        LinkedHashMap linkedHashMap = initialExtras.extras;
        this.extras.putAll(linkedHashMap);
    }

    public MutableCreationExtras(int i)
    {
        this(DefaultCreationExtras.INSTANCE);
    }
}
