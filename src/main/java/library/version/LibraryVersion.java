/*
 * Immutable pair of a library name and a version string. It is compared, hashed and printed on
 * both fields, so two instances holding the same strings are interchangeable in sets.
 */
package library.version;

import strings.StringBuilders;

/** Holds a library name and its version. */
public final class LibraryVersion {

  public final String libraryName;

  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      if (libraryName.equals(other.libraryName) && version.equals(other.version)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // 0xf4243 is 1000003, the same multiplier used next. The name is mixed in before the version,
    // so the two positions are weighted differently.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return StringBuilders.appendAndFinish(
        new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
        version,
        "}");
  }
}
