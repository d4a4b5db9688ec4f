/*
 * Drives the request layer against a local ApiStubServer under Robolectric. launchRequest runs an
 * ApiService call on an IO scope and reports through onSuccess or onError, and the helper call
 * turns that callback into a returned pair by pumping the main looper until the callback fires.
 * setUp points ApiManager at a fresh server on a free port, with an interceptor that adds the
 * current token as a bearer header, and registers the test on EventBus so ReqToken events can be
 * counted. The last test drives DownloadClient against the same server and against a chunked
 * HttpServer.
 */
package app.request

import android.os.Looper
import apistub.ApiStubServer
import app.download.DownloadClient
import app.download.FileDownLoadObserver
import com.mp.network.bean.DeviceReq
import com.mp.network.entity.BaseBean
import com.sun.net.httpserver.HttpServer
import com.mp.network.ext.ReqToken
import com.mp.network.network.ReqError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.http.GET
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class RequestExtTest {
    private lateinit var server: ApiStubServer
    /**
     * The interceptor reads this each time a request is built, so a token assigned after sign-in
     * is sent on every later call.
     */
    private var token = ""
    private val tokenEvents = mutableListOf<ReqToken>()

    @Subscribe
    fun onReqToken(event: ReqToken) {
        tokenEvents += event
    }

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        ApiManager.instance.clearCache()
        ApiManager.instance.configure(server.baseUrl()) {
            it.proceed(it.request().newBuilder().addHeader("Authorization", " Bearer $token").build())
        }
        // Registration here and unregistration in tearDown limit tokenEvents to events raised
        // during this test.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.stop()
    }

    /**
     * Waits until a callback has set result. A success with null data gives (null, null) and still
     * ends the wait, because result itself is then non-null.
     */
    private fun <T : Any> call(request: suspend ApiService.() -> response.HttpRes<T?>): Pair<T?, ReqError?> {
        var result: Pair<T?, ReqError?>? = null
        CoroutineScope(Dispatchers.IO).launchRequest(request) {
            onSuccess = { result = it to null }
            onError = { result = null to it }
        }
        waitFor { result != null }
        return result!!
    }

    /**
     * Polls every 10 ms for up to 10 seconds and idles Robolectric's main looper on each round so
     * that posted callbacks can run. assertTrue fails the test if done is still false at the
     * deadline.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun signedInRequestSucceedsAndUnknownTokenGets401WithTokenEvent() {
        // Before sign-in the stub answers 401. That reaches onError and posts exactly one ReqToken
        // event.
        val (denied, error) = call { getHotKeys() }
        assertEquals(null, denied)
        assertEquals(401, error!!.code)
        assertEquals(1, tokenEvents.size)

        // Sign-in returns the token that the interceptor then sends, and the same call that was
        // refused now succeeds.
        token = call { signInDevice(DeviceReq("device-1")) }.first!!.token
        val (keys, noError) = call { getHotKeys() }
        assertEquals(null, noError)
        assertTrue(keys!!.keys.isNotEmpty())
    }

    @Test
    fun unreachableServerReachesOnErrorWithNetworkMessage() {
        // With the server stopped the connection fails. That maps to code -1 and, unlike the 401,
        // posts no ReqToken.
        server.stop()
        val (_, error) = call { getHotKeys() }
        assertEquals(-1, error!!.code)
        assertTrue(tokenEvents.isEmpty())
    }

    /**
     * This route lies outside ApiService; getApi builds it in the same way from the configured
     * base URL.
     */
    private interface Ping {
        @GET("app/v1/ping")
        suspend fun ping(): BaseBean<Any>
    }

    @Test
    fun aReplyOf200WithNoDataReachesOnSuccess() {
        // The reply is a success with no data, so onSuccess receives null and the pair is (null,
        // null).
        assertEquals(null to null, call { ApiManager.instance.getApi(Ping::class.java).ping() })
    }

    /** Downloads [url] as DownloadClient does for the home screen; the progress reported, once saved. */
    private fun download(url: String): Pair<File, List<Int>> {
        // Each download goes into a fresh temporary directory, so no run sees a file left by an
        // earlier one.
        val dir = Files.createTempDirectory("dl").toFile()
        val progress = mutableListOf<Int>()
        var saved: File? = null
        DownloadClient.downloadFile(url, dir.path, "a.wgt", object : FileDownLoadObserver() {
            override fun onProgress(p: Int, total: Long) { progress += p }
            override fun onSuccess(file: File) { saved = file }
            override fun onError(throwable: Throwable) = throw AssertionError(throwable)
        })
        // The progress callbacks are queued on the main thread before onSuccess.
        waitFor { saved != null }
        return saved!! to progress
    }

    @Test
    fun downloadClientSavesTheFileAndReportsProgress() {
        // The stub serves a zip. Progress is reported in percent and ends at 100, and the saved
        // file opens as a zip containing manifest.json.
        val (saved, progress) = download(server.baseUrl() + "files/__UNI__A1B2C3D/101.wgt")
        assertEquals(100, progress.last())
        ZipFile(saved).use { assertTrue(it.getEntry("manifest.json") != null) }

        // A chunked reply has no length: the total is unknown, and no progress is negative.
        val chunked = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A response length of 0 in sendResponseHeaders makes HttpServer send the body chunked,
        // without a Content-Length.
        chunked.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(ByteArray(5000)) } }
        chunked.start()
        val (file, unknown) = download("http://127.0.0.1:${chunked.address.port}/a.wgt")
        chunked.stop(0)
        // All 5000 bytes are saved even though the progress cannot be a share of a known total.
        assertEquals(5000L, file.length())
        assertTrue(unknown.isNotEmpty() && unknown.all { it >= 0 })
    }
}
