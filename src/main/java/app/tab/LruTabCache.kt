package app.tab

/**
 * Keeps at most maxSize tabs by id; the least recently used one is handed to the listener to be
 * saved when it is dropped.
 */
class LruTabCache<T>(private val maxSize: Int, private val listener: Listener<T>) {

    interface Listener<T> {
        fun saveTab(tabData: T)
    }

    /**
     * With accessOrder true, get also counts as a use, so the first entry is always the least
     * recently used.
     */
    private val map = LinkedHashMap<Long, T>(maxSize + 1, 0.75f, true)

    fun get(id: Long): T? = map[id]

    fun put(id: Long, tab: T) {
        map[id] = tab
        // With maxSize 3, a fourth put drops the oldest tab and saves it. remove and clear save
        // nothing.
        if (map.size > maxSize) {
            val eldest = map.entries.first()
            map.remove(eldest.key)
            listener.saveTab(eldest.value)
        }
    }

    fun remove(id: Long) {
        map.remove(id)
    }

    fun clear() = map.clear()
}
