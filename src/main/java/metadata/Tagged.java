/*
 * A generic marker interface that declares no members.
 */
package metadata;

public interface Tagged<T> {
}
