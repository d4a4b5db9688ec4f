/*
 * Always builds a HorizontalTabAdapter, whatever context or listener it is given.
 */
package app.tabs

import android.content.Context
import app.tab.TabManager

object TabAdapterFactory {
    fun createAdapter(
        context: Context,
        list: TabManager,
        listener: BaseTabAdapter.OnTabActionListener
    ): BaseTabAdapter {
        return HorizontalTabAdapter(context, list, listener)
    }
}
