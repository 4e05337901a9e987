/*
 * Declares a five-parameter function type that extends Function<R> and has no invoke method.
 */
package functions

interface Function5<P1, P2, P3, P4, P5, R> : Function<R>
