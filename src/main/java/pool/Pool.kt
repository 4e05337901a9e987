/*
 * Defines an object pool contract where acquire returns an instance or null and release reports
 * success as a Boolean.
 */
package pool

interface Pool<T> {
    fun acquire(): Any?
    fun release(instance: Any): Boolean
}
