/*
 * Defines a zero-argument function contract whose call method is named invoke2 rather than invoke.
 */
package functions

interface NullaryFunction<R> : Function<R> {
    fun invoke2(): R
}
