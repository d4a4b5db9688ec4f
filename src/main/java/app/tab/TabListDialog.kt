/*
 * Shows every tab from TabManager as a two-column grid in a bottom sheet and passes user actions
 * to a Callback. Item clicks open a tab, close buttons remove one, the history button toggles a
 * pin, and a confirmed prompt clears all tabs. An ItemTouchHelper lets cards be dragged sideways
 * to reorder them, and lets unpinned cards be swiped up or down to close them. The listener
 * changes the data first, and then the dialog notifies the adapter.
 */
package app.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.tabs.BaseTabAdapter
import app.tabs.TabAdapterFactory
import app.ui.binding.TabListHorizontalBinding
import me.jingbin.web.R

/**
 * 以底部弹窗的网格形式展示所有标签页。
 */
class TabListDialog(private val context: Context) {
    /**
     * Receives each user action from the dialog. Positions are adapter positions, which the dialog
     * treats as TabManager indices.
     */
    interface Callback {
        fun onTabOpened(no: Int, destroy: Boolean)

        fun onTabsChanged()

        fun onTabRemoved(no: Int)

        fun onTabPinToggled(no: Int)

        /**
         * 拖动标签改变位置时调用。
         */
        fun onTabMoved(positionFrom: Int, positionTo: Int)

        fun onTabsCleared()

        fun onDismissed()
    }

    private var binding: TabListHorizontalBinding = TabListHorizontalBinding.inflate(
        LayoutInflater.from(context)
    )

    private val tabManager = TabManager.instance

    private val bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog =
        com.google.android.material.bottomsheet.BottomSheetDialog(context, R.style.BottomSheetDialog)

    lateinit var adapter: BaseTabAdapter
    private var listener: Callback? = null
    private class PendingRemoval(private val index: Int, private val data: ActiveTab)

    // 最近一次滑动移除的标签
    private var pendingRemoval: PendingRemoval? = null

    init {
        binding.root.setOnClickListener { notifyChanged() }

        bottomSheet.setContentView(binding.root)
        bottomSheet.setCanceledOnTouchOutside(true)
        // The grid order is the tab order, so adapter position n is tab index n.
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = layoutManager
        val swipeCallback = SwipeCallback()
        val swipeTouchHelper = ItemTouchHelper(swipeCallback)
        swipeTouchHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addItemDecoration(swipeTouchHelper)

        adapter = TabAdapterFactory.createAdapter(context, tabManager, object : BaseTabAdapter.OnTabActionListener {
            override fun onCloseClick(v: View, position: Int) {
                listener?.onTabRemoved(position)
            }

            // Opening a tab closes the sheet, then redraws the grid so the newly selected card
            // shows as current.
            override fun onItemClick(v: View, position: Int) {
                listener?.onTabOpened(position, false)
                dismiss()
                adapter.notifyDataSetChanged()
                notifyChanged()
            }

            override fun onHistoryClick(v: View, position: Int) {
                listener?.onTabPinToggled(position)
            }
        })
        binding.recyclerView.adapter = adapter
        layoutManager.scrollToPosition(tabManager.getCurrentIndex())

        // This button creates no tab here. It only reports onDismissed and closes the sheet.
        binding.newTabButton.setOnClickListener {
            listener?.onDismissed()
            dismiss()
        }

        binding.clearAllText.setOnClickListener {
            androidx.appcompat.app.AlertDialog
                .Builder(context).run {
                    setTitle("提示")
                    setMessage("确定清空所有标签页吗")
                    setNegativeButton("取消") { di, _ ->
                        di.dismiss()
                    }
                    setPositiveButton("确定") { di, _ ->
                        di.dismiss()
                        listener?.onTabsCleared()
                    }
                    // The back key and outside taps cannot close the prompt, so clearing happens
                    // only through the confirm button.
                    setCancelable(false)
                    show()
                }
        }
    }

    fun setListener(l: Callback) {
        listener = l
    }

    fun notifyChanged() {
        listener?.onTabsChanged()
    }

    fun dismiss() {
        bottomSheet.dismiss()
    }

    fun toggle() {
        if (bottomSheet.isShowing) {
            dismiss()
        } else {
            bottomSheet.show()
        }
    }

    private inner class SwipeCallback : ItemTouchHelper.Callback() {

        /**
         * Pinned tabs can only be dragged sideways to reorder. Other tabs can also be swiped up or
         * down to close.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val holder = viewHolder as BaseTabAdapter.TabViewHolder
            return if (holder.indexData.isPinning) {
                makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            } else {
                makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.UP or ItemTouchHelper.DOWN) or
                        makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            }
        }

        /**
         * Swiping is turned off while only one tab is left, so the last tab can't be swiped away.
         */
        override fun isItemViewSwipeEnabled(): Boolean {
            return adapter.itemCount > 1
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             target: RecyclerView.ViewHolder): Boolean {
            // The move is reported before the adapter is updated, so the listener reorders storage
            // first. Returning true lets the drag continue from the new slot.
            listener?.onTabMoved(viewHolder.adapterPosition, target.adapterPosition)
            adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
            val count = adapter.itemCount
            // This repeats the swipe guard. With a single tab, the full refresh puts the swiped
            // card back.
            if (count > 1) {
                val pos = viewHolder.adapterPosition
                // Both are read before onTabRemoved, because that call may shift the current index
                // and empty this slot.
                val wasCurrent = pos == tabManager.getCurrentIndex()
                pendingRemoval = PendingRemoval(pos, tabManager.getTabAt(pos))
                listener?.onTabRemoved(pos)
                adapter.notifyItemRemoved(pos)
                // If the closed tab was current, the card at the new current index is redrawn so
                // it shows as selected.
                if (wasCurrent) {
                    adapter.notifyItemChanged(tabManager.getCurrentIndex())
                }
            } else {
                adapter.notifyDataSetChanged()
            }
        }

    }

}
