/*
 * Exercises the app's bridge to a running mini program through the DCloud uni mini program SDK.
 * Each test opens the mini program with appid MP on a host activity, then calls BridgeModule
 * methods by name or sends it an event. It checks the effects on stored preferences, the download
 * table, started activities, shown views and the API server. setUp starts a new ApiStubServer,
 * points both ApiManager and AppGlobals at it and empties the download table, and tearDown stops
 * the server.
 */
package com.calsaza.app.uni

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import apistub.ApiStubServer
import app.data.dao.DatabaseHolder
import app.request.ApiManager
import app.util3.AppGlobals
import app.util3.readBool
import app.util3.readString
import app.util3.writeString
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calsaza.app.App
import com.calsaza.app.ui.MainActivity
import com.lsj.dlna.ui.DlnaActivity
import com.mp.network.bean.DownloadBean
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.DCUniMPJSCallback
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import testutil.find
import testutil.io
import testutil.waitFor

/** A running mini program calls back into the app: the bridge module the App registers, and the token event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BridgeModuleTest {
    private lateinit var server: ApiStubServer
    private lateinit var app: App
    private val dao get() = DatabaseHolder.instance.downloadDao()
    private val sdk get() = DCUniMPSDK.getInstance()

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        app = RuntimeEnvironment.getApplication() as App
        ApiManager.instance.configure(server.baseUrl(), null)
        AppGlobals.baseUrl = server.baseUrl()
        // Every download row is deleted first, so rows left by an earlier test cannot show up in
        // getDownloadedList results.
        io { dao.getAll().forEach { dao.delete(it) } }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun bridgeGivesTheStoredValuesAndTheDownloadsOfAVideo() {
        app.writeString("base_url", server.baseUrl())
        app.writeString("token", "token-1")
        // The test waits until both values read back before opening the mini program, so the
        // bridge reads these values and not older ones.
        waitFor { app.readString("base_url") == server.baseUrl() && app.readString("token") == "token-1" }
        // Rows: video 101 from source 2 has episodes 3 and 4, and video 102 from the same source
        // has episode 3, which the query below must leave out.
        io {
            dao.insert(bean(101, 2, 3))
            dao.insert(bean(101, 2, 4))
            dao.insert(bean(102, 2, 3))
        }
        sdk.openUniMP(host(), MP, UniMPOpenConfiguration())

        assertEquals(server.baseUrl(), call("getBaseUrl"))
        assertEquals("token-1", call("getToken"))
        // The list filter uses both source and vid: source 2 with vid 101 yields mids 3 and 4, and
        // the 102-2-3 row is excluded.
        val list = JSON.parseArray(call("getDownloadedList", """{"source":2,"vid":101}""") as String)
        assertEquals(setOf(3, 4), list.map { (it as JSONObject).getIntValue("mid") }.toSet())
        // getVideoPath answers with a JSON object whose filePath is the path bean built: vid 101,
        // source 2 and mid 4 give /v/101-2-4.mp4.
        assertEquals("/v/101-2-4.mp4", JSON.parseObject(call("getVideoPath", """{"mid":4,"source":2,"vid":101}""") as String).getString("filePath"))
        // A source or mid that matches no row yields null rather than an empty list or object.
        assertNull(call("getDownloadedList", """{"source":9,"vid":101}"""))
        assertNull(call("getVideoPath", """{"mid":9,"source":2,"vid":101}"""))
    }

    @Test
    fun bridgeOpensTheDlnaScreenAndOffersTheVpn() {
        val host = host()
        sdk.openUniMP(host, MP, UniMPOpenConfiguration())

        // gotoDlna starts DlnaActivity from the host activity and passes its argument as the url
        // extra.
        call("gotoDlna", "http://cast.example/v.mp4")
        val dlna = shadowOf(host).nextStartedActivity
        assertEquals(DlnaActivity::class.java.name, dlna.component!!.className)
        assertEquals("http://cast.example/v.mp4", dlna.getStringExtra("url"))

        // In this setup gotoAD starts no activity.
        call("gotoAD")
        assertNull(shadowOf(host).nextStartedActivity)

        // showV shows a prompt, and tapping its 不再提示 text stores not_tip and closes it; after that
        // a second showV must show nothing.
        call("showV")
        waitFor { text(host, "视频可能被墙了，开启超级加速试试") != null }
        text(host, "不再提示")!!.performClick()
        waitFor { app.readBool("not_tip") && text(host, "视频可能被墙了，开启超级加速试试") == null }
        call("showV")
        // Idling the main looper runs anything the second showV posted, so the null check cannot
        // pass just because the prompt has not appeared yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(text(host, "视频可能被墙了，开启超级加速试试"))
    }

    @Test
    fun miniProgramAsksForATokenAndGetsAFreshOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        sdk.openUniMP(main, MP, UniMPOpenConfiguration())
        val answers = CopyOnWriteArrayList<Any>()

        // The reqToken event is answered through the callback with a token string; the list is
        // copy-on-write because the callback and the waiting test may be on different threads.
        sdk.sendEvent(MP, "reqToken", null, DCUniMPJSCallback { answers += it })
        waitFor { answers.isNotEmpty() }
        val token = answers[0] as String
        // The token handed to the mini program is also the one saved under token.
        waitFor { app.readString("token") == token }
        val connection = URL(server.baseUrl() + "app/v1/vod/hot/key").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        // A protected endpoint called with that token must return code 200 in its body, which
        // shows the server accepts the new token.
        assertEquals(200, JSON.parseObject(connection.inputStream.readBytes().decodeToString()).getIntValue("code"))
    }

    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Every bridge call targets the module registered as BridgeModule in the MP mini program; the
     * list and path methods return JSON strings.
     */
    private fun call(method: String, vararg args: Any): Any? = sdk.callModuleMethod(MP, "BridgeModule", method, *args)

    /**
     * The third argument is vid * 10 + mid, for example 1014 for vid 101 and mid 4, and the file
     * path is /v/vid-source-mid.mp4.
     */
    private fun bean(vid: Int, source: Int, mid: Int) =
        DownloadBean(0L, MP, vid * 10L + mid, vid, source, mid, "v$vid", "http://v.example/$vid.mp4", "mp4", "/v/$vid-$source-$mid.mp4", null)

    /**
     * Searches the host window's view tree for a TextView with exactly this text; it returns null
     * when the text is not on screen.
     */
    private fun text(host: AppCompatActivity, text: String): View? = find(host.window.decorView) { it is TextView && it.text.toString() == text }


    private companion object {
        /**
         * Appid of the mini program that every test opens.
         */
        const val MP = "__UNI__A1B2C3D"
    }
}
