/*
 * Starts a download on an IO coroutine, gets the API through ApiManager and hands the streamed
 * body to the observer to write to disk. It then reports the saved file on the main thread, and
 * any exception thrown along the way goes to the observer's onError.
 */
package app.download

import app.request.ApiManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DownloadClient {
    fun downloadFile(
        url: String,
        destDir: String,
        fileName: String,
        fileDownLoadObserver: FileDownLoadObserver
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {

                var file = withContext(Dispatchers.IO) {
                    var service = ApiManager.instance.getApi(DownloadApi::class.java)
                    val body = service.fetchResponse(url)
                    fileDownLoadObserver.saveFile(body, destDir, fileName)
                }
                // A null file means saveFile already reported an IOException through onError, so
                // onSuccess is skipped.
                file?.apply {
                    withContext(Dispatchers.Main) {
                        fileDownLoadObserver.onSuccess(this@apply)
                    }
                }
            } catch (e: Exception) {
                fileDownLoadObserver.onError(e)
            }
        }
    }
}
