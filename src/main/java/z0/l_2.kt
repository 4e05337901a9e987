/*
 * Exposes one method, c, returning a Long.
 */
package z0

interface l_2 {
    fun c(): Long
}
