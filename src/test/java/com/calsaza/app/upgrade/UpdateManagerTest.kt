/*
 * Drives the app update flow. UpdateManager.checkVersion shows an UpdateDialog tagged update when
 * the server offers a newer version than the installed versionCode, and confirming the dialog
 * downloads the APK into the cache directory with a progress dialog. The other tests show
 * UpdateDialog directly from an MPVersion to check its cancel mode, its restoration after
 * recreation and its dismiss callback. One test stops the server to reach the failure dialog.
 * setUp clears ApiManager's cache before pointing it at the new server, and initialises DialogX
 * before any dialog is shown.
 */
package com.calsaza.app.upgrade

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import apistub.ApiStubServer
import app.request.ApiManager
import com.calsaza.app.ui.MainActivity
import com.kongzue.dialogx.DialogX
import com.mp.network.bean.MPVersion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class UpdateManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ApiStubServer
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        ApiManager.instance.clearCache()
        ApiManager.instance.configure(server.baseUrl(), null)
        DialogX.init(app)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls done for up to 10 seconds and idles the main looper each round, so posted UI work and
     * fragment transactions run; at the timeout the final assertion fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Depth-first search that returns the first view, root included, that test accepts, or null if
     * none does.
     */
    private fun findView(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun findText(text: String) = findView(activity.window.decorView) { it is TextView && it.text.toString() == text }

    /**
     * The dialog is looked up by its update tag, and the lookup gives null once the dialog is
     * dismissed.
     */
    private fun updateDialog() = activity.supportFragmentManager.findFragmentByTag("update") as UpdateDialog?

    private fun setLocalVersionCode(code: Int) {
        // Changes the versionCode the package manager reports for this app, which is the local
        // version checkVersion compares against.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = code
    }

    @Test
    fun newerVersionShowsTheDialogAndConfirmDownloadsTheApkWithProgress() {
        // With the default local versionCode the server's version counts as newer, so the dialog
        // appears even with false.
        UpdateManager(app).checkVersion(activity, false)
        waitFor { updateDialog()?.view != null }
        val dialog = updateDialog()!!
        assertTrue(dialog.isCancelable) // mode 1 in the backend data
        assertEquals("发现新版本: V1.0.1", dialog.requireView().findViewById<TextView>(com.calsaza.app.R.id.tv_new_version)!!.text)

        dialog.requireView().findViewById<View>(com.calsaza.app.R.id.btn_update)!!.performClick()
        // The download target is cacheDir/<packageName>.apk.
        val apk = File(app.cacheDir, app.packageName + ".apk")
        var bar: ProgressBar? = null
        // The progress dialog closes itself at 100%.
        waitFor {
            // The bar is captured the first time it is seen, because its dialog is already gone by
            // the time progress is 100 and the file exists.
            bar = bar ?: findView(activity.window.decorView) { it is ProgressBar } as ProgressBar?
            bar?.progress == 100 && apk.exists() && findText("正在下载...") == null
        }
        // Finding the manifest entry in the zip checks that a complete APK arrived, not just some
        // file.
        ZipFile(apk).use { assertNotNull(it.getEntry("META-INF/MANIFEST.MF")) }
    }

    @Test
    fun modeZeroDialogCannotBeCancelled() {
        // The fifth MPVersion argument is the mode: 0 makes the dialog non-cancelable and hides
        // the iv_cancel close icon.
        UpdateDialog(MPVersion("com.calsaza.app", 2, "", "1.0.1", 0, "")).show(activity.supportFragmentManager, "update")
        waitFor { updateDialog()?.view != null }
        assertFalse(updateDialog()!!.isCancelable)
        assertEquals(View.GONE, updateDialog()!!.requireView().findViewById<View>(com.calsaza.app.R.id.iv_cancel)!!.visibility)
    }

    @Test
    fun dialogIsShownAgainAfterRotation() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = controller.get()
        UpdateDialog(MPVersion("com.calsaza.app", 2, "", "1.0.1", 1, "")).show(activity.supportFragmentManager, "update")
        waitFor { updateDialog()?.view != null }
        // recreate destroys and rebuilds the activity, so the fragment manager must restore the
        // dialog, and the dialog must still show the same version text.
        activity = controller.recreate().get()
        waitFor { updateDialog()?.view != null }
        assertEquals("发现新版本: V1.0.1", updateDialog()!!.requireView().findViewById<TextView>(com.calsaza.app.R.id.tv_new_version)!!.text)
    }

    @Test
    fun backClosesTheDialogAndTellsTheCaller() {
        val answers = mutableListOf<Boolean>()
        // The dismiss listener receives a Boolean: Back reports false, and the single list entry
        // shows the listener was called only once.
        UpdateDialog(MPVersion("com.calsaza.app", 2, "", "1.0.1", 1, "")).apply { setOnDismissListener { answers += it } }.show(activity.supportFragmentManager, "update")
        waitFor { updateDialog()?.view != null }
        updateDialog()!!.requireDialog().onBackPressed()
        waitFor { updateDialog() == null }
        assertEquals(listOf(false), answers)
    }

    @Test
    fun noNewerVersionIsSaidOnlyWhenAsked() {
        // With local versionCode 2 there is nothing newer, so neither call shows the dialog, and
        // only the call with true shows a toast, for a count of one.
        setLocalVersionCode(2)
        UpdateManager(app).checkVersion(activity, false)
        UpdateManager(app).checkVersion(activity, true)
        waitFor { ShadowToast.getTextOfLatestToast() == "已经是最新版本" }
        assertEquals(1, ShadowToast.shownToastCount())
        assertNull(updateDialog())
    }

    @Test
    fun failureOffersTheBrowserDownloadInMainActivity() {
        // Stopping the server first makes the version request fail.
        server.stop()
        UpdateManager(app).checkVersion(activity, true)
        waitFor { findText("去下载") != null }
        findText("去下载")!!.performClick()
        // The 去下载 button sends MainActivity an intent with type show_browser and the download page
        // as its url extra.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("show_browser", intent.type)
        assertEquals("http://download.example/", intent.getStringExtra("url"))
    }
}
