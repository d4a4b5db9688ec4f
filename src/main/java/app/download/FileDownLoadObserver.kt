/*
 * Writes a streamed response body to a file under the given directory in 2 KB chunks, and after
 * each chunk launches a progress callback on the main thread. Subclasses supply the progress,
 * success and error callbacks. saveFile reports an IOException through onError and returns null,
 * and it closes both streams whether or not the copy succeeded.
 */
package app.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

abstract class FileDownLoadObserver{
    fun saveFile(responseBody: ResponseBody, destFileDir: String, destFileName: String): File? {
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        return try {
            val buffer = ByteArray(2 * 1024)
            inputStream = responseBody.byteStream()
            // contentLength is -1 when unknown and can be 0; then the percentage below stays 0
            // instead of going negative or dividing by zero.
            val total = responseBody.contentLength()
            var sum: Long = 0
            val dir = File(destFileDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val file = File(dir, destFileName)
            fos = FileOutputStream(file)
            var len: Int
            // read returns -1 at the end of the stream; any other result is the number of bytes
            // actually filled, so only that many are written.
            while (inputStream.read(buffer).also { len = it } != -1) {
                sum += len.toLong()
                fos.write(buffer, 0, len)
                // progress is reported on the main thread with the byte count at this moment
                val current = sum
                GlobalScope.launch(Dispatchers.Main) {
                    // For example, 5,120 of 20,480 bytes gives 5120 * 100 / 20480 = 25; the
                    // multiplication is done in Long, so large files don't overflow before the
                    // division.
                    onProgress(if (total > 0) (current * 100 / total).toInt() else 0, total)
                }
            }
            fos.flush()
            file
        } catch (e: IOException) {
            onError(e)
            null
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    abstract fun onProgress(progress: Int, total: Long)

    abstract fun onSuccess(file: File)
    abstract fun onError(throwable: Throwable)
}
