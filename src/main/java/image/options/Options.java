/*
 * Maps Option keys to chosen values and serves as a cache key. updateDiskCacheKey passes each
 * entry, in map index order, to its option's updater along with the option's key bytes, which are
 * encoded once with Key.CHARSET and cached on the Option.
 */
package image.options;

import java.security.MessageDigest;

import net.provider.KeyedArrayMap;

public final class Options implements Key
{

    public final KeyedArrayMap values = new KeyedArrayMap(0);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest)
    {
        for (int i = 0; i < this.values.size(); i++)
        {
            Option get = (Option) this.values.keyAt(i);
            Object obj = this.values.valueAt(i);
            KeyUpdater updater = get.updater;
            if (get.keyBytes == null)
            {
                get.keyBytes = get.key.getBytes(Key.CHARSET);
            }
            updater.updateDiskCacheKey(get.keyBytes, obj, messageDigest);
        }
    }

    public Object getOptionValue(Option get)
    {
        // containsKey is checked first, so any stored entry wins over the option's default,
        // whatever its value.
        return values.containsKey(get) ? values.get(get) : get.value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Options))
        {
            return false;
        }
        Options other = (Options) obj;
        return (this.values.equals(other.values));
    }

    @Override
    public int hashCode()
    {
        return this.values.hashCode();
    }

    @Override
    public String toString()
    {
        return "Options{" + "values=" + values + '}';
    }
}
