/*
 * Defines a one-argument function contract with a single invoke method, extending Function<R>.
 */
package functions

interface Function1<P1, R> : Function<R> {
    fun invoke(p1: P1): R
}
