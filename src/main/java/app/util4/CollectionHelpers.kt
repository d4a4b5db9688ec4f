/*
 * Extension and factory helpers for collections. They add an element only when it is non-null,
 * shrink an ArrayList for read-only use, map each element to its iteration index, and presize
 * hash-based maps and sets for an expected element count.
 */
package app.util4

fun <T : Any> MutableCollection<T>.addIfNotNull(element: T?) {
    if (element != null) this.add(element)
}

/**
 * For example, 12 gives 12 + 4 + 1 = 17 and 30 gives 41, while any value below 3, including zero
 * or a negative count, gives 3.
 */
private fun calculateCapacity(capacity: Int): Int = if (capacity < 3) 3 else capacity + capacity / 3 + 1

/*
如果 ArrayList 是只读的, 优化内存
 */
fun <T> ArrayList<T>.optimizeReadOnlyList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> java.util.Collections.singletonList(this[0])
        else -> {
            this.trimToSize()
            this
        }
    }
}

/*
将 Iterable 转换为一个 Map，key 为原始集合的元素，value 为元素在集合中的索引
保持 Iterator 的固定顺序
*/
fun <K> Iterable<K>.withIndexMap(): Map<K, Int> {
    val mutableMap = LinkedHashMap<K, Int>()
    var index = 0
    // When an element repeats, it keeps its first position in iteration order, but its value
    // becomes the index of its last occurrence.
    for (item in this) mutableMap.put(item, index++)
    return mutableMap
}

// 按预期元素个数预留容量
fun <K, V> hashMapWithCapacity(expectedSize: Int): HashMap<K, V> =
    HashMap(calculateCapacity(expectedSize))

fun <E> hashSetWithCapacity(expectedSize: Int): HashSet<E> =
    HashSet(calculateCapacity(expectedSize))

fun <E> linkedHashSetWithCapacity(expectedSize: Int): LinkedHashSet<E> =
    LinkedHashSet(calculateCapacity(expectedSize))
