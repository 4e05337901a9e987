package library.version;

import android.content.Context;

/**
 * The type parameter T is not used by getVersionName, which always returns a String.
 */
public interface VersionNameProvider<T> {

  /**
   * Returns a version name from a context
   */
  String getVersionName(Context context);
}
