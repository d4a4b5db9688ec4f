/*
 * Shows plain strings, one per row, and reports a tap on a row's text, with its position and
 * string, to clickListener. It starts empty and gets its rows through setItems from
 * BindingListAdapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemHotKeyBinding

class TextAdapter : BindingListAdapter<String, ItemHotKeyBinding>() {

    /**
     * Receives taps on a row's text; while null, taps do nothing.
     */
    var clickListener: OnItemClickListener<String>? = null

    override fun bindItem(binding: ItemHotKeyBinding, data: String, position: Int) {
        binding.textView.text = data
        // Set on every bind, so the handler carries the current row's string and position.
        binding.textView.setOnClickListener { view ->
            onItemClick(
                this@TextAdapter,
                position,
                data,
                view
            )
        }
    }

    private fun onItemClick(
        adapter: TextAdapter,
        index: Int,
        data: String,
        view: View
    ) {
        adapter.clickListener?.onItemClick(index, data)
    }

    override fun createBinding(viewGroup: ViewGroup, viewType: Int): ItemHotKeyBinding {
        val inflater = LayoutInflater.from(viewGroup.context)
        return ItemHotKeyBinding.inflate(inflater, viewGroup, false)
    }
}
