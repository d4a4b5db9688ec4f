/*
 * Callback for a long press on a list row, given the row's index and item.
 */
package app.adapter

fun interface OnItemLongClickListener<T> {

    fun onItemLongClick(index: Int, item: T)
}
