/*
 * Tests MainSettingActivity's list of settings pages under Robolectric, with ApiManager signed in
 * against a local ApiStubServer before the activity is built. open() taps a preference of the
 * MainSettingsFragment in R.id.container, runs the fragment transaction at once and returns the
 * fragment now shown. Each test thus reaches a page as a user would. It then asserts on that
 * page's views, on stored preferences, on the feedback the server received or on the package
 * manager's launcher entries. tearDown resets the process-wide night mode, which the theme test
 * changes.
 */
package com.calsaza.app.ui.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import app.adapter.IconPickerAdapter
import app.request.ApiManager
import app.request.ApiService
import app.util3.readInt
import com.calsaza.app.App
import com.calsaza.app.R
import com.calsaza.app.ui.StartActivity
import com.mp.network.bean.DeviceReq
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class MainSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ApiStubServer
    private lateinit var activity: MainSettingActivity

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        ApiManager.instance.clearCache()
        ApiManager.instance.configure(server.baseUrl(), null)
        // The sign-in runs before any interceptor is set, since there is no token yet.
        val token = runBlocking { ApiManager.instance.getApi(ApiService::class.java).signInDevice(DeviceReq("settings")) }.data.token
        // Every later request carries the returned token in its Authorization header.
        ApiManager.instance.setInterceptor { it.proceed(it.request().newBuilder().addHeader("Authorization", "Bearer $token").build()) }
        // Built after the interceptor is set, so requests from the screen carry the token.
        activity = Robolectric.buildActivity(MainSettingActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * The page currently in the container; !! fails the test if none is there.
     */
    private fun page(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    /** Taps an entry of the settings list and returns the page it opened. */
    private fun open(key: String): Fragment {
        (page() as MainSettingsFragment).findPreference<Preference>(key)!!.performClick()
        // Runs the page change at once rather than on a later pass, then runs what it posted.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return page()
    }

    /**
     * A RecyclerView creates view holders only once it is measured and laid out, so
     * findViewHolderForAdapterPosition depends on this call.
     */
    private fun RecyclerView.laidOut() = apply {
        measure(1080, 1920)
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun theListOpensEachPage() {
        // Each key must open its page class. The page is popped after each check, so the next tap
        // is made from the list.
        mapOf(
            "fragment_ui" to ThemeSettingFragment::class.java, "fragment_browser" to BrowserSettingFragment::class.java,
            "fragment_about" to AboutSettingFragment::class.java, "faq" to FaqSettingFragment::class.java, "logo" to LogoSettingFragment::class.java,
        ).forEach { (key, type) ->
            assertEquals(type, open(key).javaClass)
            activity.supportFragmentManager.popBackStackImmediate()
        }
    }

    @Test
    fun aboutSaysWhenThereIsNoNewerVersion() {
        // The installed versionCode is set to 2 before the click starts the check.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 2
        val version = (open("fragment_about") as PreferenceFragmentCompat).findPreference<Preference>("version")!!
        // The summary shows the installed version name.
        assertEquals("1.0.0", version.summary)
        version.performClick()
        // The toast comes after the check's reply, so it is awaited.
        waitFor { ShadowToast.getTextOfLatestToast() == "已经是最新版本" }
    }

    @Test
    fun feedbackSendsTextAndChosenImageAndCloses() {
        val faq = open("faq") as FaqSettingFragment
        faq.binding.editText.setText("打不开网页")
        // Tapping the first image cell starts a picker for result. A 4-byte file is then returned
        // as its URI, after which the list holds two items.
        faq.binding.imageList.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.img)!!.performClick()
        val image = File(app.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitFor { faq.binding.imageList.adapter!!.itemCount == 2 }

        faq.binding.submitButton.performClick()
        waitFor { server.feedbacks().isNotEmpty() }
        val feedback = server.feedbacks()[0]
        assertEquals("打不开网页", feedback.body["feedback_text"])
        assertEquals("1.0.0", feedback.body["os_version"])
        // One file part arrives, with the 4 bytes written above.
        assertEquals(listOf(4), feedback.files.values.map { it.size })
        // After sending, the screen goes back to the list.
        waitFor { page() is MainSettingsFragment }
    }

    @Test
    fun logoPageKeepsThePickedLogo() {
        // The launcher shows one alias of StartActivity, the app's own at first.
        fun launcher() = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        // At first only the .app alias is a launcher entry.
        assertEquals(listOf("com.calsaza.app.app"), launcher().map { it.activityInfo.name })
        // (stored + 2) % 7 always differs from the stored logo and stays in 0 to 6: stored 0 gives
        // 2, stored 6 gives 1.
        val picked = (app.readInt("logo", 0) + 2) % 7
        val logo = open("logo") as LogoSettingFragment
        logo.binding.logoList.laidOut().findViewHolderForAdapterPosition(picked)!!.itemView.performClick()
        logo.binding.submitButton.performClick()
        waitFor { app.readInt("logo", 0) == picked }
        // Then the picked logo's alias alone, with its icon and name.
        val launcher = launcher()
        // The alias name, drawable name and label are all picked by the same index.
        val name = listOf("app", "chrome", "dzdp", "email", "tqyb", "wzry", "xxl")[picked]
        assertEquals(listOf("com.calsaza.app.$name"), launcher.map { it.activityInfo.name })
        assertEquals(StartActivity::class.java.name, launcher[0].activityInfo.targetActivity)
        assertEquals(app.resources.getIdentifier(name, "drawable", app.packageName), launcher[0].iconResource)
        assertEquals(listOf("Calsaza", "Chrome", "大众点评", "邮箱", "天气预报", "王者荣耀", "消消乐")[picked], launcher[0].loadLabel(app.packageManager).toString())
        activity.supportFragmentManager.executePendingTransactions()
        // Reopening the page shows the saved logo as the selected one.
        assertEquals(picked, ((open("logo") as LogoSettingFragment).binding.logoList.adapter as IconPickerAdapter).selectedPosition)
    }

    @Test
    fun themeAndBrowserPagesKeepWhatIsSet() {
        val theme = open("fragment_ui") as PreferenceFragmentCompat
        // callChangeListener runs the listener the page set, and the value is set only if the
        // listener accepts it, as with a user's pick.
        theme.findPreference<ListPreference>("theme_mode")!!.apply { if (callChangeListener("2")) value = "2" }
        // The page stores "2" as the int theme_mode, whose value is MODE_NIGHT_YES.
        waitFor { app.readInt("theme_mode") == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A restart: the mode is the process's, the app applies the stored one as it starts.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        (app as App).onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        activity = Robolectric.buildActivity(MainSettingActivity::class.java).setup().get()
        // A new screen shows the stored value on the theme page.
        assertEquals("2", (open("fragment_ui") as PreferenceFragmentCompat).findPreference<ListPreference>("theme_mode")!!.value)
        activity.supportFragmentManager.popBackStackImmediate()

        val browser = open("fragment_browser") as PreferenceFragmentCompat
        val newTab = browser.findPreference<SwitchPreferenceCompat>("new_tab_link")!!
        val was = newTab.isChecked
        // The switch writes the default SharedPreferences, where the browser reads it.
        newTab.performClick()
        assertEquals(!was, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("new_tab_link", false))
    }
}
