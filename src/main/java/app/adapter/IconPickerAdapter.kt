/*
 * Single-choice picker where each row shows an icon resource and the label string resource at the
 * same index in names. The row at selectedPosition gets a highlight background. A tap moves the
 * selection to that row and redraws every row, so the old highlight is cleared.
 */
package app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemLogoBinding
import com.calsaza.app.R

/**
 * names must have at least as many entries as icons, since bindItem indexes it by row position.
 */
class IconPickerAdapter(
    icons: MutableList<Int>,
    private val names: Array<Int>,
    oldPosition: Int
) : BindingListAdapter<Int, ItemLogoBinding>(icons) {

    /**
     * Starts at oldPosition and changes only on taps; a value that matches no row highlights
     * nothing.
     */
    var selectedPosition: Int = oldPosition
        private set

    override fun bindItem(binding: ItemLogoBinding, data: Int, position: Int) {
        binding.textView.setText(names[position])
        binding.logoImage.setImageResource(data)
        if (selectedPosition == position) {
            binding.contentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    com.mp.network.R.color.selected_overlay,
                )
            )
        } else {
            // The background is reset so that a recycled row does not keep an earlier highlight.
            binding.contentLayout.setBackgroundColor(Color.TRANSPARENT)
        }
        binding.root.setOnClickListener { view ->
            onItemClick(
                this@IconPickerAdapter,
                position,
                view
            )
        }
    }

    override fun createBinding(viewGroup: ViewGroup, viewType: Int): ItemLogoBinding {
        val inflater = LayoutInflater.from(viewGroup.context)
        return ItemLogoBinding.inflate(inflater, viewGroup, false)
    }

    private fun onItemClick(
        adapter: IconPickerAdapter,
        position: Int,
        view: View
    ) {
        adapter.selectedPosition = position
        // A full redraw is needed because both the old and the new selected rows change.
        adapter.notifyDataSetChanged()
    }
}
