package app.maps

@JvmName("emptyMap")
public fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap()
/**
 * Returns a read-only `Map` filled with the given [pairs], or the empty map if there are none.
 *
 * @param pairs pairs of key-value to associate with
 */
@JvmName("mapOf")
public fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> =
    if (pairs.isNotEmpty()) pairs.toMap(LinkedHashMap<K, V>(mapCapacity(pairs.size))) else emptyMap()

/**
 * Returns an initial hash map capacity for [expectedSize] entries.
 */
fun mapCapacity(expectedSize: Int): Int {
    return when {
        // Small sizes just add one: 0 gives 1 and 2 gives 3.
        expectedSize < 3 -> expectedSize + 1
        // About 4/3 of the size, so the entries stay under the default 0.75 load factor. For 12,
        // 12 / 3 + 12 = 16, and 16 * 0.75 = 12, so no resize. Sizes from 2^30 up go to
        // Int.MAX_VALUE.
        expectedSize < 1073741824 -> expectedSize / 3 + expectedSize
        else -> Int.MAX_VALUE
    }
}


/**
 * Puts all the given [pairs] into this [MutableMap].
 */
public fun <K, V> MutableMap<in K, in V>.putAll(pairs: Array<out Pair<K, V>>): Unit =
    pairs.forEach { put(it.first, it.second) }

/**
 * Returns a new [MutableMap] populated with the given [pairs].
 *
 * @param pairs key-value pairs to associate with
 */
public fun <K, V> mutableMapOf(vararg pairs: Pair<K, V>): MutableMap<K, V> {
    // Sized up front so the puts below do not rehash. A repeated key keeps its last value.
    val map = LinkedHashMap<K, V>(mapCapacity(pairs.size))
    map.putAll(pairs)
    return map
}

/**
 * Populates and returns the [destination] mutable map with key-value pairs from the given array.
 */
public fun <K, V, M : MutableMap<in K, in V>> Array<out Pair<K, V>>.toMap(destination: M): M {
    destination.putAll(this)
    return destination
}
