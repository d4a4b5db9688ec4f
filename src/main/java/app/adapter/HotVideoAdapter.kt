/*
 * Shows video cards, each a title and a poster, and reports taps with the row position and video
 * to clickListener. The given list is copied once, and this adapter has no method to replace its
 * rows afterward. HotClassAdapter builds one of these for each category row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MovieCardBinding
import app.util2.loadImage
import com.mp.network.bean.HotVideoItem

class HotVideoAdapter(val context: Context, videos: List<HotVideoItem>?) :
    RecyclerView.Adapter<HotVideoAdapter.HotVideoViewHolder>() {

    /**
     * Copy of the videos passed in; a null list leaves it empty.
     */
    private val items: MutableList<HotVideoItem> = mutableListOf()

    /**
     * Receives card taps; while null, taps are ignored.
     */
    var clickListener: OnItemClickListener<HotVideoItem>? = null

    init {
        if (videos != null) {
            items.addAll(videos)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: HotVideoViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HotVideoViewHolder {
        val binding =
            MovieCardBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false,
            )
        return HotVideoViewHolder(binding)
    }

    inner class HotVideoViewHolder(private val binding: MovieCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(
            adapter: HotVideoAdapter,
            index: Int,
            item: HotVideoItem,
            view: View
        ) {
            adapter.clickListener?.onItemClick(index, item)
        }

        fun bind(position: Int) {
            val video = items[position]
            binding.titleText.text =
                video.vod_name
            // The poster comes from vod_pic, loaded through the loadImage extension on the
            // adapter's context.
            context.loadImage(video.vod_pic, binding.posterImage)
            // Set again on every bind, so a recycled card reports the row it now shows.
            binding.root.setOnClickListener { view ->
                onItemClick(
                    this@HotVideoAdapter,
                    position,
                    video,
                    view
                )
            }
        }
    }
}
