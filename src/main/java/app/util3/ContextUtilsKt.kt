/*
 * Context extensions that convert dp to pixels, start Aria downloads and read the app's version.
 * downloadFile takes the extension from extStr or, failing that, from the URL, then picks a target
 * path by that extension. It queues an Aria task and returns the task id, path and extension, or
 * null for an unsupported format.
 */
package app.util3

import android.content.Context
import android.os.Build
import android.os.Environment
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import java.io.File

/**
 * The +0.5 rounding offset stays in the float, e.g. 10 dp at density 2.625 gives 26.75f.
 */
fun Context.dpToFloatPx(dp: Int): Float {
    return (dp * resources.displayMetrics.density + 0.5f)
}

fun Context.dpToPx(dp: Int):Int{
    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 1.75 gives
    // 17.5 + 0.5 = 18.
    return (dp * resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * 下载文件，支持 m3u8 和其他直接链接。
 */
fun Context.downloadFile(url: String, fileName: String, extStr: String? = null): DownloadResult? {
    // 提取扩展名
    val ext = extStr ?: url.extractExtension() ?: run {
        // Reached only when extStr is null and the URL contains neither "m3u8" nor "mp4"; the user
        // is warned and no task is created.
        logError("不支持的格式")
        TipDialog.show("不支持的格式", WaitDialog.TYPE.WARNING)
        return null
    }

    val path: String
    val taskId: Long

    if (ext == "m3u8") {
        // m3u8 segments are merged into a single .mp4 in the external cache dir; externalCacheDir
        // is null without external storage, and the !! then throws.
        path = externalCacheDir!!.path + File.separator + fileName + ".mp4"
        logDebug("下载地址--$path")
        taskId = Aria.download(this)
            .load(url)
            .setFilePath(path)
            .ignoreFilePathOccupy()
            .ignoreCheckPermissions()
            .m3u8VodOption(createM3u8Option())
            .create()
    } else {
        // Every other format goes directly to the public Downloads folder, keeping its own
        // extension.
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                File.separator + fileName + "." + ext
        logDebug("下载地址--$path")
        taskId = Aria.download(this)
            .load(url)
            .ignoreFilePathOccupy()
            .ignoreCheckPermissions()
            .setFilePath(path)
            .create()
    }
    return DownloadResult(taskId, path, ext)
}

/** 创建下载完成后合并分片的 m3u8 选项 */
fun createM3u8Option() = M3U8VodOption().apply { merge(true) }

fun Context.getAppVersionCode(): Int {
    val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
    // longVersionCode exists only from API 28; toInt keeps just the low 32 bits.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode.toInt()
    } else {
        packageInfo.versionCode
    }
}

fun Context.getAppVersionName(): String {
    // A null versionName is returned as an empty string.
    return this.packageManager.getPackageInfo(this.packageName, 0).versionName ?: ""
}
