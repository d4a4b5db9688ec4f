/*
 * A search-engine picker shown as a popup, listing the engines in a five-column grid and handing
 * each tap to whoever set selectListener. The constructor inflates the content, sizes the window
 * and wires the adapter; showAt then picks the width and placement each time it is opened.
 */
package app.ui.search

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.OnItemClickListener
import app.adapter.SearchUrlAdapter
import app.binding.PopSearchBinding
import app.model.SearchEngine
import app.util2.getScreenWidth
import app.util3.dpToPx
import com.calsaza.app.R

/**
 * 搜索引擎选择弹窗
 */
class EnginePopup(
    private val context: Context,
    list: List<SearchEngine>
) : PopupWindow() {

    private val binding = PopSearchBinding.inflate(LayoutInflater.from(context))
    
    var selectListener: OnItemClickListener<SearchEngine>? = null
    
    private val margin = context.dpToPx(16)

    init {
        contentView = binding.root

        // The width leaves a 16 dp margin on each side. For example, on a 1080 px screen where 16
        // dp is 48 px, the width is 1080 - 96 = 984 px.
        width = context.getScreenWidth() - margin * 2
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // Because the window is focusable and touchable outside, a touch outside it dismisses it.
        isFocusable = true

        val adapter = SearchUrlAdapter(list)
        // The adapter's callback reads selectListener when a tap happens, so a listener set after
        // construction still receives taps. While it is null, taps are dropped.
        adapter.clickListener = object : OnItemClickListener<SearchEngine> {
            override fun onItemClick(pos: Int, engine: SearchEngine) {
                selectListener?.onItemClick(pos, engine)
            }
        }

        val layoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    fun showAt(view: View, toolbarOnTop: Boolean) {
        // A second call while the popup is open changes nothing, so the width and position stay as
        // they were first set.
        if (isShowing) return
        
        binding.root.animation = AnimationUtils.loadAnimation(context, R.anim.pop_in)
        
        // With the toolbar on top, the popup spans the whole screen under the anchor. Otherwise it
        // keeps the margined width, is shifted by the margin and uses centre-horizontal gravity.
        if (toolbarOnTop) {
            width = context.getScreenWidth()
            showAsDropDown(view)
        } else {
            width = context.getScreenWidth() - margin * 2
            showAsDropDown(view, margin, 0, Gravity.CENTER_HORIZONTAL)
        }
    }
}
