/*
 * Wraps a mutable HashSet of LibraryVersion. Kind 1 and every other kind alike yield a new empty
 * set. instance is a volatile static field that this class never writes.
 */
package library.version;

import java.util.HashSet;

/** Holds the set of registered library versions. */
public final class LibraryVersionRegistry {

  public static volatile LibraryVersionRegistry instance;

  public final HashSet<LibraryVersion> registeredVersions;

  public LibraryVersionRegistry(int kind) {
    switch (kind) {
      case 1:
        {
          HashSet<LibraryVersion> set = new HashSet<>();
          this.registeredVersions = set;
          return;
        }
      default:
        this.registeredVersions = new HashSet<>();
        return;
    }
  }
}
