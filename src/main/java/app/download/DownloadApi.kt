/*
 * Retrofit interface that streams a response body from any absolute URL.
 */
package app.download

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    @Streaming
    @GET
    suspend fun fetchResponse(@Url url: String): ResponseBody
}
