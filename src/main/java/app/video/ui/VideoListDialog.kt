/*
 * Shows a bottom sheet listing sniffed videos from a caller-owned sorted map, with a download
 * action and a DLNA cast action on each row. The adapter takes a snapshot of the map's keys into
 * an array, and each row looks up its value by key when it is bound. Because the map may keep
 * changing, refreshAdapter must be called after a change so that the item count and positions
 * match the map again. The download action starts a file task, records it in the download table on
 * an IO coroutine, and shows the result as a toast on the main thread.
 */
package app.video.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lsj.dlna.ui.DlnaActivity
import com.mp.network.bean.DownloadBean
import com.mp.video.entity.VideoFormat

import android.text.format.DateUtils
import app.data.dao.DatabaseHolder
import app.ui.binding.ItemNewItemBinding
import app.ui.binding.ViewRadarBinding
import app.util3.downloadFile
import app.util3.logEvent
import display.DisplayUtils
import app.video.VideoInfo
import android.text.format.Formatter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.SortedMap

import me.jingbin.web.R

class VideoListDialog(
    val activity: Activity,
    val foundVideoInfoMap: SortedMap<String, VideoInfo>
) {

    private val binding = ViewRadarBinding.inflate(LayoutInflater.from(activity))
    private val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog).apply {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.root.isFocusableInTouchMode = true // 以便接收按键事件
        binding.root.setOnKeyListener(::onKeyDown)
    }
    private val adapter: VideoListAdapter = VideoListAdapter(activity)

    private fun onKeyDown(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // 按下菜单键时关闭弹窗
        if (keyCode == KeyEvent.KEYCODE_MENU && event?.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN) {
            // Only the first, non-repeated key-down reaches this line, so holding the key or
            // releasing it does nothing more; returning true consumes the event.
            dismiss()
            return true
        }
        return false
    }

    /**
     * Runs after the property initializers above, in declaration order, so binding and adapter are
     * already set here.
     */
    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun refreshAdapter() {
        // Re-reads the map's keys; without this call, entries added or removed later leave
        // getItemCount and the positions stale.
        adapter.updateKeys()
    }

    fun show() {
        // When nothing has been found, only a toast appears and the sheet is not opened.
        if (foundVideoInfoMap.isEmpty()) {
            DisplayUtils.showToast(activity, "暂未嗅探到资源")
            return
        }
        dialog.show()
        // Rebinds the rows against the current key snapshot; it does not re-read the map's keys.
        adapter.notifyDataSetChanged()
    }

    inner class VideoListAdapter(private val context: Activity) :
        RecyclerView.Adapter<VideoViewHolder>() {

        /**
         * Keys in the SortedMap's order; row position i shows keys[i].
         */
        private lateinit var keys: Array<String>

        init {
            // foundVideoInfoMap is a constructor property, so it is already set when the outer
            // class builds this adapter.
            updateKeys()
        }

        fun updateKeys() {
            // Copies the keys so that positions stay fixed even if the map is changed elsewhere
            // between refreshes.
            keys = foundVideoInfoMap.keys.toTypedArray()
            notifyDataSetChanged()
        }


        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            val key = keys[position]
            holder.bind(key)
        }

        override fun getItemCount(): Int = keys.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            val itemBinding =
                ItemNewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VideoViewHolder(itemBinding)
        }
    }

    inner class VideoViewHolder(private val binding: ItemNewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(key: String) {
            // If the key is no longer in the map, binding stops here and the recycled views keep
            // whatever they showed before.
            val videoInfo: VideoInfo = foundVideoInfoMap[key] ?: return
            val videoFormat: VideoFormat? = videoInfo.format
            // A non-empty alias takes priority over the title; for example, alias "clip" with
            // format name "mp4" shows "clip.mp4".
            val name: String = if (TextUtils.isEmpty(videoInfo.alias)) {
                videoInfo.title + "." + videoFormat?.name
            } else {
                videoInfo.alias + "." + videoFormat?.name
            }
            binding.titleText.text = name
            // m3u8 entries show a duration in seconds instead of a size; for example, 125 is
            // formatted as "02:05".
            if ("m3u8" == videoFormat?.name) {
                binding.fileInfoText.text = DateUtils.formatElapsedTime(videoInfo.duration.toLong())
            } else {
                // All other formats show a localized byte size, for example 1536 bytes as about
                // 1.5 kB.
                val formatFileSize = Formatter.formatFileSize(activity, videoInfo.fileSize)
                binding.fileInfoText.text = formatFileSize
            }
            binding.downloadingItemDeleteLayout.setOnClickListener {
                onDownloadClick(
                    videoInfo,
                    this@VideoListDialog,
                    it
                )
            }
            binding.castLayout.setOnClickListener { onDlnaClick(this@VideoListDialog, videoInfo, it) }
        }

        private fun onDownloadClick(
            videoInfo: VideoInfo,
            dialog: VideoListDialog,
            it: View?
        ) {
            logEvent("web_download_click")
            // With no URL the method returns before dismiss, so nothing is logged beyond the event
            // and the sheet stays open.
            val url = videoInfo.url ?: return
            // A missing title falls back to the current epoch milliseconds as the task name.
            val taskName = videoInfo.title ?: System.currentTimeMillis().toString()
            val downloadResult = dialog.activity.downloadFile(url, taskName, null)
            val downloadDao = DatabaseHolder.instance.downloadDao()
            // A null result means the download could not be started, which leads to the failure
            // toast on the main thread.
            if (downloadResult != null) {
                // Runs in a standalone IO scope that nothing cancels, so the database work
                // continues after the sheet closes; toasts switch back to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    val existingItem =
                        downloadDao.getByTaskId(downloadResult.taskId)
                    // A task ID already in the table is not inserted a second time.
                    if (existingItem != null) {
                        withContext(Dispatchers.Main) {
                            DisplayUtils.showToast(dialog.activity, "任务已存在")
                        }
                    } else {
                        // Only the task ID, name, URL, extension and file path come from this
                        // download; the other arguments are fixed literals.
                        val downloadBean = DownloadBean(
                            0L,
                            "appid_browser",
                            downloadResult.taskId,
                            0,
                            0,
                            0,
                            taskName,
                            url,
                            downloadResult.ext,
                            downloadResult.filePath,
                            null
                        )
                        downloadDao.insert(downloadBean)
                        withContext(Dispatchers.Main) {
                            DisplayUtils.showToast(dialog.activity, "已添加到下载队列")
                        }
                    }
                }
            } else {
                DisplayUtils.showToast(dialog.activity, "下载失败")
            }
            // Dismisses right away for both outcomes, so the coroutine's toast may appear after
            // the sheet is gone.
            dialog.dismiss()
        }


        private fun onDlnaClick(
            dialog: VideoListDialog,
            videoInfo: VideoInfo,
            it: View?
        ) {
            logEvent("web_dlna_click")
            // Only the URL is passed to the cast screen, and unlike the download action the sheet
            // is left open.
            val intent = Intent(dialog.activity, DlnaActivity::class.java)
            intent.putExtra("url", videoInfo.url)
            dialog.activity.startActivity(intent)
        }
    }
}
