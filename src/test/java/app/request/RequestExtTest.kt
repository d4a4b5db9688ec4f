package app.request

import android.os.Looper
import apistub.ApiStubServer
import app.download.DownloadClient
import app.download.FileDownLoadObserver
import com.mp.network.bean.DeviceReq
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
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class RequestExtTest {
    private lateinit var server: ApiStubServer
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
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.stop()
    }

    private fun <T : Any> call(request: suspend ApiService.() -> response.HttpRes<T?>): Pair<T?, ReqError?> {
        var result: Pair<T?, ReqError?>? = null
        CoroutineScope(Dispatchers.IO).launchRequest(request) {
            onSuccess = { result = it to null }
            onError = { result = null to it }
        }
        waitFor { result != null }
        return result!!
    }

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
        val (denied, error) = call { getHotKeys() }
        assertEquals(null, denied)
        assertEquals(401, error!!.code)
        assertEquals(1, tokenEvents.size)

        token = call { signInDevice(DeviceReq("device-1")) }.first!!.token
        val (keys, noError) = call { getHotKeys() }
        assertEquals(null, noError)
        assertTrue(keys!!.keys.isNotEmpty())
    }

    @Test
    fun unreachableServerReachesOnErrorWithNetworkMessage() {
        server.stop()
        val (_, error) = call { getHotKeys() }
        assertEquals(-1, error!!.code)
        assertTrue(tokenEvents.isEmpty())
    }

    @Test
    fun downloadClientSavesTheFileAndReportsProgress() {
        val dir = Files.createTempDirectory("dl").toFile()
        val progress = mutableListOf<Int>()
        var saved: File? = null
        DownloadClient.downloadFile(server.baseUrl() + "files/__UNI__A1B2C3D/101.wgt", dir.path, "a.wgt", object : FileDownLoadObserver() {
            override fun onProgress(p: Int, total: Long) { progress += p }
            override fun onSuccess(file: File) { saved = file }
            override fun onError(throwable: Throwable) = throw AssertionError(throwable)
        })
        waitFor { saved != null && progress.lastOrNull() == 100 }
        ZipFile(saved).use { assertTrue(it.getEntry("manifest.json") != null) }
    }
}
