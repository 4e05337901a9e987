/*
 * A generic interface with one get method, which returns Object rather than T.
 */
package support;

public interface ValueProvider<T> {
	Object get();
}
