/*
 * Names an option that carries a default value and a KeyUpdater for writing it into a disk cache
 * key. Identity rests on the key string alone, so equals and hashCode ignore the value and the
 * updater.
 */
package image.options;

import android.text.TextUtils;

import shared.DefaultKeyUpdater;

public final class Option
{
    public final Object value;
    public final KeyUpdater updater;
    public final String key;
    /**
     * Cached encoding of the key, filled lazily by Options.updateDiskCacheKey. It is volatile so
     * other threads see it once written, and a race only encodes the same key twice.
     */
    public volatile byte[] keyBytes;

    public Option(String key, Object value, KeyUpdater updater)
    {
        if (TextUtils.isEmpty(key))
        {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public static Option of(Object value, String key)
    {
        return new Option(key, value, DEFAULT_UPDATER);
    }

    public static final DefaultKeyUpdater DEFAULT_UPDATER = new DefaultKeyUpdater(9);

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof Option)
        {
            Option other = (Option) obj;
            return (this.key.equals(other.key));
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return this.key.hashCode();
    }

    @Override
    public String toString()
    {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
