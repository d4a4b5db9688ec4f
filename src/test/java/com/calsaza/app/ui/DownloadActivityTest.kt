/*
 * Exercises downloads end to end under Robolectric with App as the application. A mini program
 * opened through DCUniMPSDK sends a download event, and the app starts an Aria task, stores one
 * DownloadBean per task and answers with the task id. DownloadActivity then lists the stored rows,
 * mirrors Aria's task states in its row buttons, opens files through the FileProvider or reopens
 * the mini program, and deletes rows on long press. Each test starts with a fresh ApiStubServer,
 * an empty download table and a cleared FileProvider cache, and waits for background work with
 * waitFor.
 */
package com.calsaza.app.ui

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.FileProvider
import apistub.ApiStubServer
import app.adapter.DownloadAdapter
import app.data.dao.DatabaseHolder
import app.request.ApiManager
import app.util3.AppGlobals
import app.util3.DownloadResult
import app.util3.downloadFile
import com.alibaba.fastjson.JSONObject
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.inf.IEntity
import com.arialyy.aria.core.queue.DTaskQueue
import com.calsaza.app.App
import com.calsaza.app.R
import com.mp.network.bean.DownloadBean
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.DCUniMPJSCallback
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import testutil.find
import testutil.io
import testutil.waitFor

/** The downloads: asked for by a mini program, listed on the downloads screen, opened and deleted there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DownloadActivityTest {
    private lateinit var server: ApiStubServer
    private lateinit var app: App
    /**
     * This is a getter, so each use asks DatabaseHolder for the current DAO.
     */
    private val dao get() = DatabaseHolder.instance.downloadDao()
    /**
     * This is a getter because setUp replaces server, so the URL always names this test's port.
     */
    private val wgt get() = server.baseUrl() + "files/__UNI__A1B2C3D/101.wgt"

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        app = RuntimeEnvironment.getApplication() as App
        ApiManager.instance.configure(server.baseUrl(), null)
        AppGlobals.baseUrl = server.baseUrl()
        // Aria checks these before it runs a task; the app asks only for WRITE_EXTERNAL_STORAGE.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET)
        // As on a device, the public folders lie under the external storage root (which the FileProvider shares).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // Aria checks the free space of the folder it downloads into.
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 1000, 1000, 1000)
        // Emptying the table means each test starts with no rows, whatever earlier tests in this
        // process stored.
        io { dao.getAll().forEach { dao.delete(it) } }
        // FileProvider keeps the roots of the first app it served in a static cache; each test has its own storage.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun miniProgramDownloadIsStoredOnceAndAnswered() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DCUniMPSDK.getInstance().openUniMP(main, MP, UniMPOpenConfiguration())
        // The list is thread-safe because the JS callback can add to it on another thread while
        // waitFor reads it.
        val answers = CopyOnWriteArrayList<Any>()
        // The stand-in serves the file by its path; the query gives the url the type the app accepts.
        sendDownload("$wgt?type=mp4") { answers += it }
        waitFor { answers.isNotEmpty() }

        // The answer is the Aria task id; its string form parses as a Long.
        val taskId = answers[0].toString().toLong()
        val stored = io { dao.getAll() }
        assertEquals(1, stored.size)
        with(stored[0]) {
            assertEquals(taskId, this.taskId)
            assertEquals(MP, appid)
            // vid, source and mid come from the event's fields 101, 2 and 3, not from the URL.
            assertEquals(listOf(101, 2, 3), listOf(vid, source, mid))
            // The type follows the type query in the URL, mp4, even though the served path ends in
            // .wgt.
            assertEquals("mp4", type)
        }
        waitFor { Aria.download(app).getDownloadEntity(taskId)?.state == IEntity.STATE_COMPLETE }
        // The saved bytes must equal what the server returns for the plain URL.
        assertArrayEquals(URL(wgt).readBytes(), File(stored[0].filePath).readBytes())

        // Asked again, the same download keeps its one record.
        sendDownload("$wgt?type=mp4") { answers += it }
        waitFor { answers.size == 2 }
        // The second answer repeats the first task id instead of starting another task.
        assertEquals(answers[0], answers[1])
        assertEquals(1, io { dao.getAll() }.size)
    }

    @Test
    fun miniProgramM3u8DownloadIsMergedIntoOneFile() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DCUniMPSDK.getInstance().openUniMP(main, MP, UniMPOpenConfiguration())
        val answers = CopyOnWriteArrayList<Any>()
        val hls = server.baseUrl() + "files/hls/"
        // There is no type query here; the .m3u8 URL is accepted as it stands and stored with type
        // m3u8.
        sendDownload(hls + "trailer.m3u8") { answers += it }
        waitFor { answers.isNotEmpty() }

        val stored = io { dao.getAll() }.single()
        assertEquals(listOf(answers[0].toString().toLong(), "m3u8"), listOf(stored.taskId, stored.type))
        // The task must report COMPLETE and must also have left DTaskQueue before the file is
        // read.
        waitFor { Aria.download(app).getDownloadEntity(stored.taskId)?.let { it.state == IEntity.STATE_COMPLETE && !DTaskQueue.getInstance().taskExists(it.key) } == true }
        // The stored file holds segment 0.ts followed by segment 1.ts.
        assertArrayEquals(URL(hls + "0.ts").readBytes() + URL(hls + "1.ts").readBytes(), File(stored.filePath).readBytes())
    }

    @Test
    fun unsupportedTypeWarnsAndStoresNothing() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DCUniMPSDK.getInstance().openUniMP(main, MP, UniMPOpenConfiguration())
        val answers = CopyOnWriteArrayList<Any>()
        // The plain URL carries no accepted type. A view with the warning text appears, no answer
        // is sent and nothing is stored.
        sendDownload(wgt) { answers += it }

        // find searches the window's views for a TextView with the warning text. waitFor retries
        // because the view appears only after the event has been handled.
        waitFor { find(main.window.decorView) { it is TextView && it.text.toString() == "不支持的格式" } != null }
        assertTrue(answers.isEmpty())
        assertTrue(io { dao.getAll() }.isEmpty())
    }

    @Test
    fun listFollowsAriaAndRowButtonsDriveTheTasks() {
        val done = finishedDownload("done")
        // A loopback port that takes requests and never answers keeps its task running.
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        val requests = CopyOnWriteArrayList<Socket>()
        // Accepts connections on a daemon thread until close makes accept throw. Each socket stays
        // open, so requests counts the connections and the task never receives a reply.
        thread(isDaemon = true) { while (true) requests += try { silent.accept() } catch (e: IOException) { break } }
        val runningUrl = "http://127.0.0.1:${silent.localPort}/v.mp4"
        // downloadFile starts an Aria task and returns its id, path and extension, or null; the !!
        // fails the test on null.
        val running = app.downloadFile(runningUrl, "running")!!
        io {
            dao.insert(bean(done, MP))
            dao.insert(bean(running, MP))
            // Aria has no task with this id. The activity drops the record from both the list and
            // the table, which leaves the two rows checked below.
            dao.insert(DownloadBean(0L, MP, 987654L, 1, 1, 1, "gone", wgt, "mp4", "/nowhere.mp4", null))
        }

        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val adapter = activity.binding.rvDownload.adapter as DownloadAdapter
        waitFor { adapter.itemCount == 2 }
        // The table now holds only the two records that Aria knows, in insertion order.
        assertEquals(listOf(done.taskId, running.taskId), io { dao.getAll() }.map { it.taskId })
        // Row 0 is the finished task. It shows 100% and neither the stop label nor the resume
        // label.
        waitFor { text(activity, 0).contains("100%") }
        assertNull(button(activity, 0, "暂停") ?: button(activity, 0, "继续"))

        // The running row shows its stop label once Aria has connected, and the silent server has
        // seen exactly one connection.
        waitFor { button(activity, 1, "暂停") != null && requests.size == 1 }
        // Clicking the stop label puts the task into STATE_STOP in Aria and swaps the label to
        // resume.
        button(activity, 1, "暂停")!!.performClick()
        waitFor { button(activity, 1, "继续") != null }
        assertEquals(IEntity.STATE_STOP, Aria.download(app).getDownloadEntity(running.taskId).state)

        // Resuming opens a second connection to the silent server, so requests reaches 2.
        button(activity, 1, "继续")!!.performClick()
        waitFor { button(activity, 1, "暂停") != null && requests.size == 2 }

        button(activity, 1, "取消")!!.performClick()
        // Until the main thread has taken the cancelled task out of Aria's queue, a restart can
        // race with it: Aria's cancel handling starts the next queued task, the one being restarted.
        waitFor { Aria.download(app).getDownloadEntity(running.taskId) == null && !DTaskQueue.getInstance().taskExists(runningUrl) }
        // Closing the server socket ends the accept loop. The accepted sockets are closed too, so
        // no connection lingers into later tests.
        silent.close()
        requests.forEach { it.close() }

        // Restart hands the task back to Aria's queue. (Aria 3.8.16 then does not run it: its reStart
        // cancels the task's loader and starts that same, cancelled, loader.)
        val key = Aria.download(app).getDownloadEntity(done.taskId).key
        // The finished task is not queued before the restart click.
        assertFalse(DTaskQueue.getInstance().taskExists(key))
        button(activity, 0, "重新下载")!!.performClick()
        // It ends in the execute pool, where it would hold one of Aria's two slots in this process's later tests.
        waitFor { DTaskQueue.getInstance().executePool.taskExits(key) }
        DTaskQueue.getInstance().executePool.removeTask(key)
    }

    @Test
    fun tapOpensTheFileOrTheMiniProgram() {
        val done = finishedDownload("browser")
        val mp = finishedDownload("mp")
        io {
            // appid_browser marks a browser download, which opens the file on tap; a row with MP
            // reopens that mini program instead.
            dao.insert(bean(done, "appid_browser"))
            dao.insert(bean(mp, MP))
        }
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        // Waiting for row 1 makes sure both rows are bound before anything is clicked.
        waitFor { row(activity, 1) != null }

        row(activity, 0)!!.performClick()
        val view = shadowOf(activity).nextStartedActivity
        // The file is offered as a content URI from the app's FileProvider authority, with read
        // permission granted, and reading the URI returns the file's bytes.
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)
        assertEquals("com.calsaza.app.provider", view.data!!.authority)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertArrayEquals(File(done.filePath).readBytes(), app.contentResolver.openInputStream(view.data!!)!!.readBytes())

        // The open configuration is taken before and after the click, so a new object shows that
        // the program was opened again.
        val before = DCUniMPSDK.getInstance().getOpenConfiguration(MP)
        row(activity, 1)!!.performClick()
        val opened = DCUniMPSDK.getInstance().getOpenConfiguration(MP)
        assertNotSame(before, opened)
        // The page path is built from the stored vid, source and mid: 101, 2 and 3.
        assertEquals("pages/client/tuan/detail?id=101&source=2&mid=3", opened.path)
    }

    @Test
    fun longPressDeletesTheRowTheRecordAndTickedTheFile() {
        val kept = finishedDownload("kept")
        val removed = finishedDownload("removed")
        io {
            dao.insert(bean(kept, MP))
            dao.insert(bean(removed, MP))
        }
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val adapter = activity.binding.rvDownload.adapter as DownloadAdapter
        waitFor { row(activity, 1) != null }

        delete(activity, 1, tick = true)
        // Until the main thread runs, the list that the RecyclerView lays out stays as it was.
        while (io { dao.getAll() }.size == 2) Thread.sleep(20)
        // Even 300 ms after the record is gone, the adapter must still hold both rows until the
        // main thread runs.
        Thread.sleep(300)
        assertEquals(2, adapter.itemCount)
        // After that the row goes, the ticked file is deleted and Aria no longer knows the task.
        waitFor { adapter.itemCount == 1 }
        assertFalse(File(removed.filePath).exists())
        assertNull(Aria.download(app).getDownloadEntity(removed.taskId))

        // Without the tick only the row and its record are removed; the file stays on disk.
        delete(activity, 0, tick = false)
        waitFor { adapter.itemCount == 0 }
        assertTrue(File(kept.filePath).exists())
        assertTrue(io { dao.getAll() }.isEmpty())
    }

    /**
     * A long press opens a confirmation that holds the cb_delete checkbox and a delete button. The
     * checkbox decides whether the file is removed as well.
     */
    private fun delete(activity: DownloadActivity, index: Int, tick: Boolean) {
        row(activity, index)!!.performLongClick()
        val root = activity.window.decorView
        waitFor { find(root) { it.id == R.id.cb_delete } != null && find(root) { it is TextView && it.text.toString() == "删除" } != null }
        (find(root) { it.id == R.id.cb_delete } as CheckBox).isChecked = tick
        find(root) { it is TextView && it.text.toString() == "删除" }!!.performClick()
    }

    /**
     * Sends the mini program's download event with url, title, mid 3, source 2, vid 101 and appid
     * MP, and passes on whatever the app answers.
     */
    private fun sendDownload(url: String, answer: (Any) -> Unit) {
        val data = JSONObject(mapOf<String, Any>("url" to url, "title" to "流浪地球", "mid" to 3, "source" to 2, "vid" to 101, "appid" to MP))
        DCUniMPSDK.getInstance().sendEvent(MP, "download", data, DCUniMPJSCallback { answer(it) })
    }

    /**
     * Starts a real Aria download of the stub file and waits until Aria marks it complete. The
     * name query gives each call its own URL, and so its own task key.
     */
    private fun finishedDownload(name: String): DownloadResult {
        val result = app.downloadFile("$wgt?name=$name&type=mp4", name)!!
        waitFor { Aria.download(app).getDownloadEntity(result.taskId)?.state == IEntity.STATE_COMPLETE }
        return result
    }

    /**
     * Builds a record with the vid, source and mid that sendDownload uses (101, 2 and 3), plus the
     * task's own id, extension and path.
     */
    private fun bean(result: DownloadResult, appid: String) =
        DownloadBean(0L, appid, result.taskId, 101, 2, 3, "流浪地球", wgt, result.ext, result.filePath, null)

    /**
     * Returns null until the RecyclerView has laid out and bound that position, which is why
     * callers wait for it.
     */
    private fun row(activity: DownloadActivity, index: Int): View? =
        activity.binding.rvDownload.findViewHolderForAdapterPosition(index)?.itemView

    /**
     * Joins the text of every TextView in the row. The predicate only collects text and returns
     * false, so no view is ever taken as a match.
     */
    private fun text(activity: DownloadActivity, index: Int): String {
        val texts = mutableListOf<String>()
        row(activity, index)?.let { find(it) { v -> if (v is TextView) texts += v.text.toString(); false } }
        return texts.joinToString(" ")
    }

    /**
     * Only a visible TextView with exactly this label counts, so buttons that are hidden in the
     * layout are ignored.
     */
    private fun button(activity: DownloadActivity, index: Int, label: String): View? =
        row(activity, index)?.let { find(it) { v -> v is TextView && v.text.toString() == label && v.visibility == View.VISIBLE } }


    private companion object {
        /**
         * The mini program appid used for every event, record and open call in these tests.
         */
        const val MP = "__UNI__A1B2C3D"
    }
}
