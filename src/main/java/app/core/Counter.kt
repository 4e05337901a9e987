/*
 * Exposes a single read-only Int count for implementers to supply.
 */
package app.core

interface Counter {
    val count: Int
}
