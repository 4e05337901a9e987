/*
 * A Resource encoder that also reports an encode strategy chosen from options.
 */
package image.options;

import image.resource.Resource;

public interface ResourceTransformer<T> extends ResourceEncoder<Resource<T>>
{

    int getEncodeStrategy(Options options);
}
