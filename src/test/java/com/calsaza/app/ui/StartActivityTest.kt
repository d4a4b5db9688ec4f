/*
 * Runs the launch path under Robolectric with native graphics, so views draw real pixels. start()
 * saves a base_url and builds StartActivity with a url extra. The tests follow it through probing
 * and sign-in to the splash and its countdown or skip, then into MainActivity, or to the choices
 * offered when no channel answers. waitFor here only runs tasks already due on the main looper, so
 * timed steps are driven with separate idleFor calls. Which channel was chosen is checked through
 * the events that Firebase.analytics records.
 */
package com.calsaza.app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiStubServer
import app.util3.AppGlobals
import app.util3.Preferences
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/**
 * The start: App, then the launcher StartActivity against the API stand-in. The first test is also
 * the README's start command: it prints the screen it ends on and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartActivityTest {
    /**
     * One test stops this server and starts another, so tearDown always has a running server to
     * stop.
     */
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    private fun start(baseUrl: String): ActivityController<StartActivity> {
        // The base_url is written before the build, so StartActivity finds it as it starts.
        Preferences.writeString(AppGlobals.context, "base_url", baseUrl)
        return Robolectric.buildActivity(StartActivity::class.java, Intent().putExtra("url", "https://m.example/")).setup()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // idle() runs only what is due and does not move the clock, so the splash countdown
            // does not run while the test waits.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * A view that is not shown drops its whole subtree; blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun appStartsProbesTheSavedChannelAndTheSplashOpensTheMainScreen() {
        val controller = start(server.baseUrl())
        val activity = controller.get()
        // A stored token and a shown slogan mean the probe and the sign-in are both done.
        waitFor { Preferences.getString(activity, "token").isNotBlank() && activity.binding.ivSlogan.isShown }
        // The channel event must carry the saved base URL as its url.
        assertTrue(Firebase.analytics.events.any { it.first == "channel" && it.second?.getString("url") == server.baseUrl() })
        assertEquals(server.baseUrl(), AppGlobals.baseUrl)
        assertFalse(activity.binding.tvSkip.isShown)

        // The data's splash: skip after 1 s of 3; the countdown's end opens the main screen with the url.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertTrue(activity.binding.tvSkip.isShown)
        assertEquals("跳过", activity.binding.tvSkip.text.toString())
        // Two more seconds, 4.1 s in all, carries past the end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("https://m.example/", next.getStringExtra("url"))
        assertTrue(activity.isFinishing)

        // MainActivity is built from the very intent the splash started, so the url extra reaches
        // it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("On screen: " + main.javaClass.name)
        println("Texts: " + texts(main.window.decorView))
        val root = main.window.decorView
        // Both sizes are clamped to at least 1, since createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Both paths are relative to the working directory of the test run.
        File("target").mkdirs()
        FileOutputStream("target/start-screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun eachButtonOfTheHomeScreensBottomBarShowsOnIt() {
        // Built with no intent and no server set up, so the bottom bar is checked as it draws on
        // its own.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Its pixels are not all of one colour.
        for (button in listOf(main.binding.tabDownload, main.binding.tabVpn, main.binding.tabSetting)) {
            val at = IntArray(2).also { button.getLocationInWindow(it) }
            // Pixel index i maps to x = at[0] + i % width and y = at[1] + i / width. For a width
            // of 10, index 23 is column 3 of row 2. More than one distinct colour means something
            // drew on the button.
            assertTrue((0 until button.width * button.height).map { bitmap.getPixel(at[0] + it % button.width, at[1] + it / button.width) }.toSet().size > 1)
        }
    }

    @Test
    fun skipOpensTheMainScreenAtOnce() {
        val activity = start(server.baseUrl()).get()
        waitFor { activity.binding.ivSlogan.isShown }
        // 1.1 s passes the first second, after which skip can be pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        activity.binding.tvSkip.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingTheSplashWhileTheChannelIsProbedEndsTheProbing() {
        // The saved host takes the probe and never answers, so the probe waits out its 3 s.
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        val logged = Firebase.analytics.events.size
        // The screen is started and torn down at once, while the probe is still waiting.
        start("http://127.0.0.1:${silent.localPort}/").pause().stop().destroy()
        val end = System.currentTimeMillis() + 8_000
        // Waits up to 8 s of real time for any new event. One arriving ends the wait early and
        // fails the assert below.
        while (Firebase.analytics.events.size == logged && System.currentTimeMillis() < end) Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        // No channel is chosen, logged or offered for the gone screen.
        assertEquals(logged, Firebase.analytics.events.size)
        silent.close()
    }

    @Test
    fun noChannelOffersRetryWithTheVpnOrTheMainScreen() {
        val dead = server.baseUrl()
        // With the server stopped, the saved URL points at a closed port.
        server.stop()
        val activity = start(dead).get()
        waitFor { texts(activity.window.decorView).contains("去主页") }
        assertTrue(texts(activity.window.decorView).contains("再试一次"))
        // The saved base_url is left unchanged.
        assertEquals(dead, Preferences.getString(activity, "base_url"))
        // Depth-first; it stops at the first TextView with exactly this text whose performClick
        // returns true.
        fun click(view: View, text: String): Boolean = when (view) {
            is ViewGroup -> (0 until view.childCount).any { click(view.getChildAt(it), text) }
            is TextView -> view.text == text && view.performClick()
            else -> false
        }
        click(activity.window.decorView, "去主页")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A new server is started so that tearDown has one to stop.
        server = ApiStubServer.start(0)
    }
}
