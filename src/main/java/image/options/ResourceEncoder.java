package image.options;

import java.io.File;

/**
 * One implementation per data type T written to a file.
 */
public interface ResourceEncoder<T>
{

  /**
   * Writes the given data to the given file.
   *
   * @param data
   *          The data to write.
   * @param file
   *          The File to write the data to.
   * @param options
   *          The options to apply when encoding.
   */
  boolean encode(T data, File file, Options options);
}
