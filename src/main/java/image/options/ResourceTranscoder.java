/*
 * Turns a Resource into a new one at a target size, and also acts as a Key.
 */
package image.options;

import android.content.Context;

import image.resource.Resource;

public interface ResourceTranscoder<T> extends Key
{

    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
