/*
 * handles tests whether a source can be decoded under the given options; decode builds a Resource
 * of the requested size.
 */
package image.options;

import java.io.IOException;

import image.resource.Resource;

public interface ResourceDecoder<T, Z>
{

  boolean handles(T source, Options options) throws IOException;

  Resource decode(T source, int width, int height, Options options) throws Exception;
}
