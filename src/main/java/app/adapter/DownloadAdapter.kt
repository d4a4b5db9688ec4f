/*
 * Shows download records, each row a progress layout whose buttons start, stop, resume or cancel
 * the Aria task with the record's taskId. A row whose record has a downloadEntity gets that entity
 * as its info and a button listener; otherwise both are cleared. Taps and long presses on the
 * whole row go to listeners set by the caller, with the row's position and record. The
 * constructor's list is copied into items once, and setItems later replaces that copy and redraws
 * all rows.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDownloadBinding
import app.util3.AppGlobals
import app.util3.createM3u8Option
import app.data.dao.DownloadDao
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.AbsEntity
import com.calsaza.app.util.download.ProgressLayout
import com.mp.network.bean.DownloadBean

class DownloadAdapter(
    private val context: Context,
    private val downloadDao: DownloadDao,
    private val downloadEntities: MutableList<DownloadBean>?
) : RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder>() {

    /**
     * Rows in display order; it is public and mutable, so a caller that edits it directly must
     * also notify the adapter.
     */
    val items: MutableList<DownloadBean> = mutableListOf()

    /**
     * Receives taps on a row; while null, taps do nothing.
     */
    var clickListener: OnItemClickListener<DownloadBean>? = null

    /**
     * Receives long presses; the press is still reported as handled while this is null.
     */
    var longClickListener: OnItemLongClickListener<DownloadBean>? = null

    init {
        if (downloadEntities != null) {
            items.addAll(downloadEntities)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: DownloadViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DownloadViewHolder {
        val binding = ItemDownloadBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return DownloadViewHolder(binding)
    }

    fun setItems(dataSet: List<DownloadBean>) {
        items.clear()
        items.addAll(dataSet)
        notifyDataSetChanged()
    }

    inner class DownloadViewHolder(private val binding: ItemDownloadBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private fun onItemClick(
            adapter: DownloadAdapter,
            index: Int,
            bean: DownloadBean,
            view: View
        ) {
            adapter.clickListener?.onItemClick(index, bean)
        }

        private fun onItemLongClick(
            adapter: DownloadAdapter,
            index: Int,
            bean: DownloadBean,
            view: View
        ): Boolean {
            adapter.longClickListener?.onItemLongClick(index, bean)
            // Returning true consumes the long press, so the row does not also fire its plain
            // click.
            return true
        }

        fun bind(position: Int) {
            val bean = items[position]
            // Without a downloadEntity the progress layout is cleared of the info and listener a
            // recycled holder had before.
            if (bean.downloadEntity != null) {
                binding.progressLayout.setInfo(bean.downloadEntity)
                // A new listener is built on every bind so that its callbacks close over this
                // row's bean and taskId, not those of the row a recycled holder showed before.
                binding.progressLayout.setBtListener(object : ProgressLayout.ProgressListener {
                    override fun onRestart(v: View?, entity: AbsEntity?) {
                        // Tasks of type m3u8 restart with the VOD option from createM3u8Option;
                        // every other type restarts with no extra option.
                        if (bean.type == "m3u8") {
                            Aria.download(AppGlobals.context)
                                .load(bean.taskId)
                                .ignoreCheckPermissions()
                                .m3u8VodOption(createM3u8Option())
                                .reStart()
                        } else {
                            Aria.download(AppGlobals.context)
                                .load(bean.taskId)
                                .ignoreCheckPermissions()
                                .reStart()
                        }
                    }

                    override fun onStop(v: View?, entity: AbsEntity?) {
                        // Stopping takes the same call for m3u8 and other types, with no VOD
                        // option.
                        Aria.download(AppGlobals.context).load(bean.taskId).ignoreCheckPermissions().stop()
                    }

                    override fun onResume(v: View?, entity: AbsEntity?) {
                        // Resume follows the same split as restart: m3u8 tasks get the VOD option,
                        // others do not.
                        if (bean.type == "m3u8") {
                            Aria.download(AppGlobals.context)
                                .load(bean.taskId)
                                .ignoreCheckPermissions()
                                .m3u8VodOption(createM3u8Option())
                                .resume()
                        } else {
                            Aria.download(AppGlobals.context).load(bean.taskId).ignoreCheckPermissions()
                                .resume()
                        }
                    }

                    override fun onCancel(v: View?, entity: AbsEntity?) {
                        // Unlike the other actions this does not skip the permission check;
                        // cancel(true) also removes the file.
                        Aria.download(AppGlobals.context).load(bean.taskId).cancel(true)
                    }
                })
            } else {
                binding.progressLayout.setInfo(null)
                binding.progressLayout.setBtListener(null)
            }
            // The handler keeps the position and bean as they were at bind time and forwards them
            // to clickListener.
            binding.root.setOnClickListener { view ->
                onItemClick(
                    this@DownloadAdapter,
                    position,
                    bean,
                    view
                )
            }
            // Same as the tap handler, but it forwards to longClickListener.
            binding.root.setOnLongClickListener { view ->
                onItemLongClick(
                    this@DownloadAdapter,
                    position,
                    bean,
                    view
                )
            }
        }
    }
}
