/*
 * Checks the server for a newer app version and, if there is one, takes the user through a confirm
 * dialog and an APK download with a progress dialog. checkVersion sends the request on the IO
 * dispatcher with the installed version code. It then switches to Main to compare codes and show
 * UpdateDialog. Once the user confirms, an AppUpdater downloads the version's res_url and drives a
 * progress bar inside a non-cancelable MessageDialog. A failed request, when showError is set,
 * offers to open a download page through MainActivity. The context field is used only to read the
 * installed version code.
 */
package com.calsaza.app.upgrade

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import app.request.ApiManager
import app.util3.dpToPx
import app.util3.getAppVersionCode
import app.util3.logWarn
import com.king.app.dialog.AppDialog
import com.king.app.updater.AppUpdater
import com.king.app.updater.callback.UpdateCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.calsaza.app.ui.MainActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import display.DisplayUtils

class UpdateManager(val context: Context) : LifecycleObserver {
    fun checkVersion(activity: FragmentActivity, showError: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            // Only the network call is wrapped, so onFailure covers request and response errors
            // but not exceptions thrown by the UI code in onSuccess.
            runCatching {
                val service = ApiManager.instance.getApi(UpdateApi::class.java)
                service.fetchStartInfo("asdf", context.getAppVersionCode())
            }.onSuccess { bean ->
                withContext(Dispatchers.Main) {
                    val data = bean.data
                    // An update is offered only when the server code is strictly higher: installed
                    // 12 against server 13 shows the dialog, while 13 against 13 goes to the
                    // up-to-date branch.
                    if (null != data.version && context.getAppVersionCode() < data.version!!.code) {
                        val dialog = UpdateDialog(data.version!!)
                        dialog.show(activity.supportFragmentManager, "update")
                        // Runs on any close; when confirmed is false (close button, back, outside
                        // tap), nothing further happens.
                        dialog.setOnDismissListener { confirmed ->
                            if (confirmed) {
                                val appUpdater = AppUpdater.Builder(activity).setUrl(data.version!!.res_url).build()
                                val progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
                                progressBar.max = 100
                                // Being non-cancelable, this dialog can be left only through the
                                // background-download button, which closes it without stopping
                                // appUpdater.
                                val messageDialog = MessageDialog.show("APP升级", "正在下载...").setCancelable(false).setOkButton("后台下载") { baseDialog, _ ->
                                    baseDialog.dismiss()
                                    true
                                }.setCustomView(object : OnBindView<MessageDialog>(progressBar) {
                                    override fun onBind(dialog: MessageDialog, v: View) {
                                        val margin = activity.dpToPx(20)
                                        v.setPadding(margin, margin, margin, margin)
                                    }
                                })
                                appUpdater.setUpdateCallback(object : UpdateCallback {
                                    override fun onStart(url: String?) {
                                    }

                                    override fun onFinish(file: File?) {

                                    }

                                    override fun onError(e: Exception?) {

                                    }

                                    override fun onProgress(progress: Long, total: Long, isChanged: Boolean) {
                                        // This is an integer percentage: 512 of 2048 bytes gives
                                        // 51200 / 2048 = 25. The dialog closes itself once the
                                        // value reaches 100.
                                        val p = (progress * 100 / total)
                                        progressBar.progress = p.toInt()
                                        if (p == 100L) {
                                            messageDialog.dismiss()
                                        }
                                    }

                                    override fun onCancel() {

                                    }

                                    override fun onDownloading(isDownloading: Boolean) {

                                    }
                                })
                                // The download starts only after the dialog and callback exist, so
                                // the first progress event has a bar to update.
                                appUpdater.start()
                                AppDialog.dismissDialog()
                            }
                        }
                    } else {
                        // Both the up-to-date toast and the failure prompt depend on showError, so
                        // a silent check shows nothing to the user.
                        if (showError) {
                            DisplayUtils.showToast(activity, "已经是最新版本")
                        }
                    }
                }
            }.onFailure { error ->
                if (showError) {
                    MessageDialog.build().setTitle("提示").setMessage("更新失败，是否跳转到网页下载？").setOkButton("去下载") { baseDialog, _ ->
                        val intent = Intent(activity, MainActivity::class.java)
                        // The intent opens MainActivity instead of an external browser, carrying
                        // the page in the url extra with its type set to show_browser.
                        intent.type = "show_browser"
                        intent.putExtra("url", "http://download.example/")
                        activity.startActivity(intent)

                        baseDialog.dismiss()
                        true
                    }.setCancelButton("不用了").show()
                    // The log line sits inside the showError branch, so a silent failed check is
                    // not logged.
                    logWarn("${error.javaClass.simpleName}&&${error.localizedMessage}&&${error.message}")
                }
            }
        }
    }

}
