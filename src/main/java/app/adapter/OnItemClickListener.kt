/*
 * Callback for a tap on a list row, given the row's index and item.
 */
package app.adapter

fun interface OnItemClickListener<T> {

    fun onItemClick(index: Int, item: T)
}
