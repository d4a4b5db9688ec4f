/*
 * Opens VideoListDialog over a bare AppCompatActivity with one mp4 served by a local
 * ApiStubServer. It then checks the row title, checks that the cast control starts DlnaActivity
 * with the video URL, and checks that the download control stores a DownloadBean and hands the URL
 * to Aria. AppGlobals, Mixpanel and Aria are set up by hand before the dialog is shown.
 */
package app.video.ui

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.inf.IEntity
import app.data.dao.DatabaseHolder
import app.util3.AppGlobals
import app.video.VideoInfo
import com.lsj.dlna.ui.DlnaActivity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.mp.video.entity.VideoFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.jingbin.web.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoListDialogTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listsTheVideosAndDownloadsAndCastsOne() {
        AppGlobals.context = app
        AppGlobals.mixpanel = MixpanelAPI.getInstance(app, "test", false)
        Aria.init(app)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // Aria logs there
        val server = ApiStubServer.start(0)
        val url = server.baseUrl() + "files/clip.mp4"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val videos = sortedMapOf("a" to VideoInfo(url, "clip", null, VideoFormat("mp4"), fileSize = 2048))
        VideoListDialog(activity, videos).show()
        // Idling the main looper lets the dialog lay out, so its RecyclerView has bound row 0
        // before the row is read.
        shadowOf(Looper.getMainLooper()).idle()

        val row = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvAction)!!.getChildAt(0)
        assertEquals("clip.mp4", row.findViewById<TextView>(R.id.itemNewItemTitle)!!.text.toString())

        row.findViewById<View>(R.id.ll_cast)!!.performClick()
        // nextStartedActivity returns the Intent that the cast click started.
        val cast = shadowOf(activity).nextStartedActivity
        assertEquals(DlnaActivity::class.java.name, cast.component!!.className)
        assertEquals(url, cast.getStringExtra("url"))

        // This control starts the download. The record is written off the main thread, so the loop
        // below polls for it.
        row.findViewById<View>(R.id.downloadingItemDeleteButton)!!.performClick()
        val dao = DatabaseHolder.instance.downloadDao()
        // Both waits below use this one deadline, so together they get 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        // The DAO is read on Dispatchers.IO, and the main looper is idled between reads so that
        // the dialog's posted work can run.
        while (runBlocking(Dispatchers.IO) { dao.getAll() }.none { it.url == url } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val stored = runBlocking(Dispatchers.IO) { dao.getAll() }.single { it.url == url }
        // The appid is appid_browser, while the name and type come from the VideoInfo title and
        // format.
        assertEquals(listOf("appid_browser", "clip", "mp4"), listOf(stored.appid, stored.name, stored.type))
        assertTrue(stored.filePath.endsWith("clip.mp4"))
        // Aria asks the stand-in for the file, which has none.
        val task = { Aria.download(app).getDownloadEntity(stored.taskId) }
        // Aria keeps the task with its URL and finally marks it STATE_FAIL.
        while (task().state != IEntity.STATE_FAIL && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(listOf(url, IEntity.STATE_FAIL), listOf(task().url, task().state))
        server.stop()
    }
}
