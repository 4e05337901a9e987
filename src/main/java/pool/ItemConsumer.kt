/*
 * Defines a generic consumer with a single accept method that takes an item of type Any.
 */
package pool

interface ItemConsumer<T> {
    fun accept(item: Any)
}
