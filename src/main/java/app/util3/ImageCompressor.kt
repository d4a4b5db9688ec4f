/*
 * Compresses an image with Luban into the external cache, skips GIFs, and calls the callback only
 * on success.
 */
package app.util3

import android.text.TextUtils
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.Locale

/**
 * 使用 Luban 进行图片压缩（回调形式）
 * success: 压缩成功后回调 File
 */
fun compressImage(url: String, success: (imgFile: File) -> Unit) {
    Luban
        .with(AppGlobals.context)
        .load(url)
        .ignoreBy(100) // 小于 100 KB 的图片不压缩
        .setTargetDir(AppGlobals.context.externalCacheDir!!.path)
        .filter { imgPath -> isNotGif(imgPath) }
        .setCompressListener(object : OnCompressListener {
            override fun onStart() {}
            // A null result is dropped, so success is not called.
            override fun onSuccess(compressFile: File?) {
                compressFile?.let { success(it) }
            }

            // Errors are only logged, and success is not called.
            override fun onError(e: Throwable) {
                logDebug("imgCompress--$e")
            }
        })
        .launch()
}

/**
 * 判断文件是否不是 gif 格式
 */
private fun isNotGif(imgPath: String?): Boolean {
    // Null or empty paths are rejected like GIFs; the extension check ignores case.
    if (TextUtils.isEmpty(imgPath)) return false
    val lowerPath = imgPath!!.lowercase(Locale.getDefault())
    return !lowerPath.endsWith(".gif")
}
