/*
 * Callback that writes an option's key bytes and value into a message digest.
 */
package image.options;

import java.security.MessageDigest;

public interface KeyUpdater<T>
{
    void updateDiskCacheKey(byte[] keyBytes, T value, MessageDigest messageDigest);
}
