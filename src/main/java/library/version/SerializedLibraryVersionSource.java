/*
 * Flattens a set of LibraryVersion into one string when the object is built. Each entry becomes
 * name/version, and entries are separated by one space, in the set's iteration order. Example:
 * entries a 1.0 and b 2.0 give "a/1.0 b/2.0".
 */
package library.version;

import java.util.Iterator;
import java.util.Set;

/**
 * Provides a single string that contains all registered libraryNames and their
 * corresponding versions
 */
public final class SerializedLibraryVersionSource implements LibraryVersionSource {
  private static final char VERSION_DELIMITER = '/';

  private static final char LIBRARY_DELIMITER = ' ';

  public final String versionList;

  public final LibraryVersionRegistry store;

  public SerializedLibraryVersionSource(Set<LibraryVersion> versions, LibraryVersionRegistry store) {
    // The string is built once, so later changes to the set do not show up in versionList.
    versionList = serializeVersions(versions);
    this.store = store;
  }

  public static String serializeVersions(Set<LibraryVersion> versions) {
    final StringBuilder builder = new StringBuilder();
    final Iterator<LibraryVersion> it = versions.iterator();
    while (it.hasNext()) {
      LibraryVersion nextVersion = it.next();
      builder.append(nextVersion.libraryName).append(VERSION_DELIMITER);
      builder.append(nextVersion.version);
      // The space goes only between entries, so the result never ends with a separator.
      if (it.hasNext()) {
        builder.append(LIBRARY_DELIMITER);
      }
    }
    return builder.toString();
  }

}
