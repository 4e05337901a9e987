/*
 * Implements a fixed-capacity last-in-first-out pool backed by an array. acquire hands out the
 * most recently stored instance, and release or add stores one unless the pool is full.
 */
package pool

open class SimplePool(maxPoolSize: Int) : Pool<Any> {
    private val pool: Array<Any?>
    private var size: Int = 0

    constructor() : this(256)

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        val arr = kotlin.arrayOfNulls<Any>(maxPoolSize)
        pool = arr
    }

    override fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex]
            // Clearing the slot drops the pool's reference to the instance being handed out.
            pool[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    fun add(element: Any): Boolean {
        if (size < pool.size) {
            pool[size] = element
            size++
            return true
        }
        return false
    }

    override fun release(instance: Any): Boolean {
        var i = 0
        // A linear identity scan rejects a double release with an exception, which add does not
        // check for.
        while (i < size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
            i++
        }
        // When the pool is full, the instance is not stored and false is returned.
        return if (size < pool.size) {
            pool[size] = instance
            size++
            true
        } else {
            false
        }
    }
}
