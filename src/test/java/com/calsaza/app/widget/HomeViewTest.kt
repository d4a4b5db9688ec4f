/*
 * Checks how the home screen's HomeView opens mini programs through the DCloud SDK. setUp signs in
 * against a new stub server to get a token, installs an OkHttp interceptor that adds it to every
 * ApiManager request, and stores three icons. Each test saves the installed version of one or more
 * mini programs, builds MainActivity and waits for the icon or hot-class RecyclerViews to bind. It
 * then clicks an item and waits until the SDK reports a new open configuration for the appid.
 * Comparing by identity with the configuration captured before the click proves that this click
 * opened the program.
 */
package com.calsaza.app.widget

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import app.adapter.HotClassAdapter
import app.adapter.IconAdapter
import app.data.dao.DatabaseHolder
import app.request.ApiManager
import app.util3.AppGlobals
import com.alibaba.fastjson.JSON
import com.calsaza.app.App
import com.calsaza.app.R
import com.calsaza.app.ui.MainActivity
import com.mp.network.bean.Icon
import com.mp.network.bean.MPVersion
import io.dcloud.feature.sdk.DCUniMPSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import okhttp3.ResponseBody.Companion.toResponseBody
import org.robolectric.Shadows.shadowOf
import testutil.find
import testutil.io
import testutil.waitFor

/** The home screen's mini programs: tapping an icon or a hot-class item opens one, updated first when the backend has a newer one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HomeViewTest {
    private lateinit var server: ApiStubServer
    private lateinit var app: App
    private val versions get() = DatabaseHolder.instance.database.versionDao()
    private val sdk get() = DCUniMPSDK.getInstance()

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        app = RuntimeEnvironment.getApplication() as App
        // The token comes from a raw HTTP sign-in, made before ApiManager is configured.
        val token = signIn()
        ApiManager.instance.configure(server.baseUrl()) {
            it.proceed(it.request().newBuilder().addHeader("Authorization", " Bearer $token").build())
        }
        AppGlobals.baseUrl = server.baseUrl()
        // Later tests read IconAdapter's items by position, items[0] and items[2], so they depend
        // on exactly these rows.
        io { versions.saveIcons(listOf(
            Icon(MP, "影视搜索", "img/icon-search.png", 1, 3, ""),
            Icon("__UNI__E4F5A6B", "短剧", "img/icon-short.png", 1, 2, ""),
            Icon("__UNI__C7D8E9F", "黄瓜视频", "img/icon-mv.png", 1, 1, ""),
        )) }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun iconOfANewerMiniProgramIsDownloadedReleasedAndOpened() {
        // Stored version 100 is older than the server's 101, so the tap must download 101.wgt and
        // release it before opening.
        io { versions.saveVersion(MPVersion(MP, 100, "files/$MP/100.wgt", "1.0.0", 1, "")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The configuration before the tap, compared by identity afterwards so a leftover one
        // cannot pass the wait.
        val before = sdk.getOpenConfiguration(MP)

        icon(main, MP).performClick()
        waitFor { sdk.getOpenConfiguration(MP).let { it != null && it !== before } }
        // After the update the released manifest holds 101, the downloaded 101.wgt is gone from
        // the external cache, and the stored version becomes 101.
        assertTrue(File(sdk.getReleasedPath(MP), "manifest.json").readText().contains("101"))
        assertFalse(File(main.externalCacheDir, "101.wgt").exists())
        waitFor { io { versions.getVersion(MP) }?.code == 101 }
    }

    @Test
    fun iconOfACurrentMiniProgramOpensAtOnceAndTheCapsuleClosesIt() {
        // Version 101 is already stored, so the tap must open at once without downloading.
        io { versions.saveVersion(MPVersion(MP, 101, "files/$MP/101.wgt", "1.0.1", 1, "")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An update would download over this file and delete it once released.
        val wgt = File(main.externalCacheDir, "101.wgt").apply { writeText("kept") }
        val before = sdk.getOpenConfiguration(MP)

        icon(main, MP).performClick()
        waitFor { sdk.getOpenConfiguration(MP).let { it != null && it !== before } }
        // A plain icon tap opens the program with no page path.
        assertNull(sdk.getOpenConfiguration(MP).path)
        // The file still holding its text shows that no download ran.
        assertEquals("kept", wgt.readText())

        // Closing from the capsule button clears the SDK's open configuration for the appid.
        sdk.clickCapsuleCloseButton(MP)
        assertNull(sdk.getOpenConfiguration(MP))
    }

    @Test
    fun hotClassItemOpensItsMiniProgramAtTheItemsPage() {
        io { versions.saveVersion(MPVersion(MP, 101, "files/$MP/101.wgt", "1.0.1", 1, "")) }
        io { versions.saveVersion(MPVersion("__UNI__E4F5A6B", 100, "files/__UNI__E4F5A6B/100.wgt", "1.0.0", 1, "")) }
        io { versions.saveVersion(MPVersion("__UNI__C7D8E9F", 100, "files/__UNI__C7D8E9F/100.wgt", "1.0.0", 1, "")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Called only to wait until the icons are bound; this hot-class row takes its appid from
        // the third icon.
        icon(main, MP)
        val hot = recycler(main) { it is HotClassAdapter }
        // Waits until the first hot-class row and the first item of its nested list are both laid
        // out.
        waitFor { (hot.findViewHolderForAdapterPosition(0)?.itemView?.let { row -> find(row) { it is RecyclerView } } as RecyclerView?)?.findViewHolderForAdapterPosition(0) != null }
        val category = (hot.adapter as HotClassAdapter).items[0]
        // The first hot-class row opens the mini program of the third icon in IconAdapter.
        val appid = (recycler(main) { it is IconAdapter }.adapter as IconAdapter).items[2].code
        val before = sdk.getOpenConfiguration(appid)

        val videos = find(hot.findViewHolderForAdapterPosition(0)!!.itemView) { it is RecyclerView } as RecyclerView
        videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { sdk.getOpenConfiguration(appid).let { it != null && it !== before } }
        // The item opens straight at its page, with href set to the child's id and title set to
        // its vod_name.
        assertEquals("pages/detail?href=${category.child[0].id}&title=${category.child[0].vod_name}", sdk.getOpenConfiguration(appid).path)
    }

    @Test
    fun withTwoIconsOnlyATapThatNeedsTheThirdWarnsAndTheOthersOpen() {
        // Deleting the MP row leaves two icons, so anything that needs the third icon finds
        // nothing.
        io { DatabaseHolder.instance.database.openHelper.writableDatabase.execSQL("DELETE FROM mp_icon WHERE code = ?", arrayOf(MP)) }
        for (appid in listOf("__UNI__E4F5A6B", "__UNI__C7D8E9F")) io { versions.saveVersion(MPVersion(appid, 100, "files/$appid/100.wgt", "1.0.0", 1, "")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for this icon means the two-icon list is bound before any tap.
        icon(main, "__UNI__C7D8E9F")
        // Open configurations of all three appids, compared as a list to show that no tap opened
        // anything.
        val opened = { listOf(MP, "__UNI__E4F5A6B", "__UNI__C7D8E9F").map { sdk.getOpenConfiguration(it) } }
        val before = opened()
        val hot = recycler(main) { it is HotClassAdapter }
        waitFor { (hot.findViewHolderForAdapterPosition(0)?.itemView?.let { row -> find(row) { it is RecyclerView } } as RecyclerView?)?.findViewHolderForAdapterPosition(0) != null }
        val row = hot.findViewHolderForAdapterPosition(0)!!.itemView
        // Both taps on the first row need the missing third icon, so a text starting with 是不是没联网
        // must appear and nothing may open.
        row.findViewById<View>(R.id.tv_more)!!.performClick()
        (find(row) { it is RecyclerView } as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { find(main.window.decorView) { it is TextView && it.isShown && it.text.startsWith("是不是没联网") } != null }
        assertEquals(before, opened())

        // The second row reads the first icon, which is there.
        val appid = (recycler(main) { it is IconAdapter }.adapter as IconAdapter).items[0].code
        // The second row is awaited separately, because it may bind after the first.
        waitFor { (hot.findViewHolderForAdapterPosition(1)?.itemView?.let { row -> find(row) { it is RecyclerView } } as RecyclerView?)?.findViewHolderForAdapterPosition(0) != null }
        val second = find(hot.findViewHolderForAdapterPosition(1)!!.itemView) { it is RecyclerView } as RecyclerView
        second.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val video = (hot.adapter as HotClassAdapter).items[1].child[0].vod_name
        // The second row opens the first icon's program at its search page, with the video name as
        // keyword and selectIndex 0.
        waitFor { sdk.getOpenConfiguration(appid)?.path == "pages/client/tuan/index?keyword=$video&selectIndex=0" }
    }

    @Test
    fun aNewerPackageThatFailsToReleaseIsDeletedAndTheLoadingCloses() {
        io { versions.saveVersion(MPVersion(MP, 100, "files/$MP/100.wgt", "1.0.0", 1, "")) }
        // A new token is fetched because this interceptor replaces the one installed in setUp.
        val token = signIn()
        var served = false
        // The package arrives cut off, so the SDK cannot release it.
        ApiManager.instance.configure(server.baseUrl()) { chain ->
            val reply = chain.proceed(chain.request().newBuilder().addHeader("Authorization", " Bearer $token").build())
            // Only .wgt responses are altered: copyOf(50) keeps the first 50 bytes of the body,
            // and served records that the cut package was sent.
            if (!chain.request().url.encodedPath.endsWith(".wgt")) reply
            else reply.newBuilder().body(reply.body!!.bytes().copyOf(50).toResponseBody()).build().also { served = true }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        icon(main, MP).performClick()
        waitFor {
            // Each round moves the main looper clock ahead by 300 ms, so delayed dialog dismissals
            // get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // Passes once the cut package was served, 101.wgt is deleted and no DialogX view
            // remains in the window.
            served && !File(main.externalCacheDir, "101.wgt").exists() &&
                find(main.window.decorView) { it.javaClass.name.startsWith("com.kongzue.dialogx") } == null
        }
    }

    @Test
    fun eightHotClassesFromTheServerAllShow() {
        // The server's hot_classes data is edited in place, before MainActivity requests it.
        @Suppress("UNCHECKED_CAST") val classes = server.data("hot_classes") as MutableList<Any>
        // Six more classes, ids 3 to 8, are added; the wait below for adapter position 7 checks
        // that an eighth row is laid out.
        for (id in 3L..8L) classes += mapOf("id" to id, "type_name" to "热门$id")
        val hot = recycler(Robolectric.buildActivity(MainActivity::class.java).setup().get()) { it is HotClassAdapter }
        waitFor { hot.findViewHolderForAdapterPosition(7) != null }
    }

    /**
     * Until the adapter has the appid, indexOfFirst gives -1 and the view holder lookup gives
     * null, so the wait keeps polling.
     */
    private fun icon(main: MainActivity, code: String): View {
        val icons = recycler(main) { it is IconAdapter }
        lateinit var item: View
        waitFor {
            val index = (icons.adapter as IconAdapter).items.indexOfFirst { it.code == code }
            icons.findViewHolderForAdapterPosition(index)?.itemView?.also { item = it } != null
        }
        return item
    }

    /**
     * Finds a RecyclerView whose parent's parent is a HomeView and whose adapter passes the check,
     * polling until one is attached.
     */
    private fun recycler(main: MainActivity, adapter: (RecyclerView.Adapter<*>?) -> Boolean): RecyclerView {
        var found: View? = null
        waitFor {
            found = find(main.window.decorView) { v -> v is RecyclerView && v.parent?.parent is HomeView && adapter(v.adapter) }
            found != null
        }
        return found as RecyclerView
    }

    /**
     * Signs in by POSTing a JSON body with a fixed device id, and returns data.token from the
     * reply.
     */
    private fun signIn(): String {
        val connection = URL(server.baseUrl() + "app/v1/signin_device_id").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"device_id":"home-view-test"}""".toByteArray()) }
        return JSON.parseObject(connection.inputStream.readBytes().decodeToString()).getJSONObject("data").getString("token")
    }


    private companion object {
        /**
         * Appid of the mini program that most tests open.
         */
        const val MP = "__UNI__A1B2C3D"
    }
}
