/*
 * Defines a contract for loading a list of items from an optional Int, where both the argument and
 * the result are nullable.
 */
package data

interface ItemSource {
    fun loadItems(f: Int?): List<Any>?
}
