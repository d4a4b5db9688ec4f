/*
 * Shows the download history as a list and keeps each row's status in step with Aria download
 * events. DownloadVM supplies the list, which is reloaded on every resume and pushed into
 * DownloadAdapter by a LiveData observer. Aria's @Download callbacks then update matching rows in
 * place through refreshTaskEntity. Tapping a row either hands the file to an external viewer or
 * opens a uni mini program. A long press offers deletion, which cancels the Aria task, deletes the
 * DAO record off the main thread and then drops the row. The Aria registration made at setup is
 * undone in onDestroy.
 */
package com.calsaza.app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.calsaza.app.R
import app.adapter.DownloadAdapter
import app.adapter.OnItemClickListener
import app.adapter.OnItemLongClickListener
import app.binding.ActivityDownloadBinding
import app.data.dao.DownloadDao
import app.util3.logDebug
import app.util3.logEvent
import com.calsaza.app.vm.DownloadVM
import com.mp.network.bean.DownloadBean
import dagger.hilt.android.AndroidEntryPoint
import display.DisplayUtils
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class DownloadActivity : Hilt_DownloadActivity<ActivityDownloadBinding>() {

    @Inject
    lateinit var downloadDao: DownloadDao

    private val viewModel: DownloadVM by viewModels()

    private lateinit var downloadAdapter: DownloadAdapter

    /**
     * The returned block runs with the binding as receiver, so binding and this@DownloadActivity
     * are used explicitly inside it.
     */
    override fun createOnCreateAction(savedInstanceState: Bundle?): (ActivityDownloadBinding.() -> Unit)? {

        return {

            // Registering lets Aria deliver task events to the @Download methods below; onDestroy
            // unregisters to match.
            Aria.download(this@DownloadActivity).register()

            downloadAdapter = DownloadAdapter(this@DownloadActivity, downloadDao, null)
            binding.rvDownload.layoutManager = LinearLayoutManager(this@DownloadActivity)
            binding.rvDownload.adapter = downloadAdapter
            downloadAdapter.clickListener = (object : OnItemClickListener<DownloadBean> {
                override fun onItemClick(index: Int, item: DownloadBean) {
                    // Items with this appid are plain files opened by another app; every other
                    // item is opened as a uni mini program.
                    if (item.appid == "appid_browser") {
                        // The authority must match a declared FileProvider, or getUriForFile
                        // throws IllegalArgumentException.
                        val uri: Uri = FileProvider.getUriForFile(
                            this@DownloadActivity,
                            "com.calsaza.app.provider",
                            File(item.filePath)
                        )

                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            setDataAndType(uri, "*/*")
                        }
                        startActivity(intent)
                    } else
                        openUniMp(item)
                }
            })
            downloadAdapter.longClickListener = (object : OnItemLongClickListener<DownloadBean> {
                override fun onItemLongClick(index: Int, item: DownloadBean) {
                    // Stays null until the dialog binds its custom view, so the OK handler falls
                    // back to false.
                    var cbDelete: CheckBox? = null
                    MessageDialog.build()
                        .setTitle("提示")
                        .setMessage("是否删除下载记录？")
                        .setCustomView(object :
                            OnBindView<MessageDialog>(R.layout.dialog_delete_download) {
                            override fun onBind(dialog: MessageDialog?, v: View) {
                                cbDelete = v.findViewById(R.id.cb_delete)
                            }
                        })
                        .setOkButton("删除", object : OnDialogButtonClickListener<MessageDialog> {

                            override fun onClick(baseDialog: MessageDialog?, v: View?): Boolean {
                                showDialog("删除中...")
                                // The checkbox value is passed to Aria's cancel for this task id,
                                // so the user chooses what happens to the downloaded file.
                                Aria.download(this@DownloadActivity).load(item.taskId).cancel(cbDelete?.isChecked?:false)
                                // The DAO delete runs on a background dispatcher so the main
                                // thread is not blocked.
                                CoroutineScope(Dispatchers.Default).launch {
                                    downloadDao.delete(item)
                                    // The list is changed on the main thread, with the redraw, so
                                    // layout and the Aria callbacks never see it change under them.
                                    withContext(Dispatchers.Main) {
                                        downloadAdapter.items.remove(item)
                                        hideLoading()
                                        downloadAdapter.notifyDataSetChanged()
                                    }
                                }
                                // The dialog closes at once while the delete finishes in the
                                // background under the loading indicator.
                                baseDialog?.dismiss()
                                return true
                            }
                        })
                        .setCancelButton("取消", object : OnDialogButtonClickListener<MessageDialog> {
                            override fun onClick(baseDialog: MessageDialog?, v: View?): Boolean {
                                baseDialog?.dismiss()
                                return true
                            }
                        })
                        .show()
                }
            })
            // Each emission replaces the adapter's items, discarding any entities patched in by
            // earlier callbacks.
            viewModel.downloadList.observe(this@DownloadActivity, Observer {
                downloadAdapter.setItems(it)
            })
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The check avoids unregistering an object that EventBus does not hold.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        Aria.download(this).unRegister()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume makes the list reflect records added or removed while the
        // screen was hidden.
        viewModel.getAllData()
    }

    fun openUniMp(bean: DownloadBean) {
        logDebug("打开uni---" + bean.appid)
        logEvent("open_uni_download")
        try {

            val options = UniMPOpenConfiguration()
            // For example vid 12, source 1 and mid 5 give
            // "pages/client/tuan/detail?id=12&source=1&mid=5".
            options.path = "pages/client/tuan/detail?id=" + bean.vid + "&source=" + bean.source.toString() + "&mid=" + bean.mid
            options.extraData.put("darkmode", "auto")
            DCUniMPSDK.getInstance().openUniMP(this, bean.appid, options)

        } catch (e: Exception) {
            // Any failure while building or opening the mini program ends in a toast instead of a
            // crash.
            e.printStackTrace()
            DisplayUtils.showToast(this, "打开失败")
        }

    }

    /**
     * Each Aria state callback below does the same work, so a row refreshes on every status
     * change.
     */
    @Download.onPre
    fun onPre(task: DownloadTask) {
        refreshTaskEntity(task)
    }

    @Download.onTaskCancel
    fun onTaskCancelled(task: DownloadTask) {
        refreshTaskEntity(task)
    }

    @Download.onTaskComplete
    fun onTaskCompleted(task: DownloadTask) {
        refreshTaskEntity(task)
    }

    @Download.onTaskFail
    fun onTaskFailed(task: DownloadTask) {
        refreshTaskEntity(task)
    }

    @Download.onTaskResume
    fun onTaskResumed(task: DownloadTask) {
        refreshTaskEntity(task)
    }

    @Download.onTaskStart
    fun onTaskStarted(task: DownloadTask) {
        refreshTaskEntity(task)
    }

    @Download.onTaskStop
    fun onTaskStopped(task: DownloadTask) {
        refreshTaskEntity(task)
    }

    @Download.onWait
    fun onTaskWait(task: DownloadTask) {
        refreshTaskEntity(task)
    }

    /**
     * Called repeatedly while a task runs, which is why the refresh touches only matching rows.
     */
    @Download.onTaskRunning
    fun onTaskRunningNotify(task: DownloadTask) {
        refreshTaskEntity(task)
    }


    // Copies the task's entity into every list item with the same id and redraws those rows
    private fun refreshTaskEntity(task: DownloadTask) {
        logDebug("updateTask" + task.toString())
        for (index in 0 until downloadAdapter.items.size) {
            // The elvis operator binds tighter than ==, so the fallback value, not a boolean, is
            // what gets compared.
            if (downloadAdapter.items[index].downloadEntity?.id ?: "" == task.entity.id) {
                // The row takes the task's own entity, then only that row is redrawn rather than
                // the whole list.
                downloadAdapter.items[index].downloadEntity = task.entity
                downloadAdapter.notifyItemChanged(index)
            }
        }

    }
}
