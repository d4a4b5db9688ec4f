/*
 * Runs the VPN features in Robolectric with native graphics. The app is signed in against a new
 * ApiStubServer, and the Clash engine is queried through withClash and withProfile. The test plays
 * the system's part by answering the consent request and by building or destroying the TunService
 * the app starts or stops. setUp resets engine overrides, the DataStore and the traffic threshold,
 * signs in a random device, waits for the default profile and node, and registers for ReqToken
 * events. Screens opened with open and services started by serviceStarts are recorded, and
 * tearDown closes them and detaches ClashModule's observer.
 */
package com.mp.clash

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import apistub.ApiStubServer
import app.request.ApiManager
import app.request.ApiService
import app.request.Endpoints
import app.tab.TabManager
import app.util3.Preferences
import app.util3.dataStore
import clashutil.withProfile
import client.Remote
import com.calsaza.app.ui.MainActivity
import com.calsaza.app.ui.StartActivity
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.TunService
import com.mp.network.bean.AddTrafficReq
import com.mp.network.bean.DeviceReq
import com.mp.network.ext.ReqToken
import config.vpnThreshold
import format.formatTraffic
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import remote.withClash
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CountDownLatch

/**
 * The VPN module against the API stand-in and the Clash stand-in, signed in as StartActivity
 * leaves the app. The system's part is played here: the consent answer, and the start and stop of
 * the TunService that the app asks for.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VpnTest {
    private lateinit var server: ApiStubServer
    /**
     * The interceptor reads this on every request, so changing it mid-test makes every later
     * request send the new value.
     */
    private var token = ""
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = ApiManager.instance.getApi(ApiService::class.java)
    /**
     * TunService controllers the test started for the app, oldest first; serviceStops destroys the
     * first one.
     */
    private val services = mutableListOf<ServiceController<TunService>>()
    /**
     * Controllers of every opened screen, closed in tearDown.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * Collected by onReqToken while the test is registered on EventBus.
     */
    private val tokenEvents = mutableListOf<ReqToken>()
    /**
     * Circle colour the tests expect on the connect button while the VPN runs.
     */
    private val running = Color.rgb(0x2E, 0x7D, 0x32)

    @Subscribe
    fun onReqToken(event: ReqToken) {
        tokenEvents += event
    }

    @Before
    fun setUp() {
        Clash.clearOverride(Clash.OverrideSlot.Session) // as a fresh process has it
        // Clearing the DataStore removes any mode or node names an earlier test saved.
        runBlocking { app.dataStore.edit { it.clear() } }
        vpnThreshold = 0L // as a fresh process has it
        server = ApiStubServer.start(0)
        // suggest and mvList hold full URLs, so they are pointed at this server's su and
        // class/list.
        Endpoints.suggest = server.baseUrl() + "su"
        Endpoints.mvList = server.baseUrl() + "class/list"
        TabManager.instance.currentUrl.value = null
        ApiManager.instance.clearCache()
        // The interceptor reads token at call time, so it is still empty when the sign-in request
        // below is sent.
        ApiManager.instance.configure(server.baseUrl()) {
            it.proceed(it.request().newBuilder().addHeader("Authorization", " Bearer $token").build())
        }
        token = runBlocking { api.signInDevice(DeviceReq(UUID.randomUUID().toString())).data.token }
        Preferences.writeString(app, "base_url", server.baseUrl())
        Preferences.writeString(app, "token", token)
        // A null prepare result means consent is already given, so a start goes straight to the
        // service.
        ShadowVpnService.setPrepareResult(null)
        // The app's start loads the default profile and picks its default node. A run of the last
        // test may store the node too, so the wait is also for this start's profile to be active.
        waitFor { Preferences.getString(app, "proxy_name") == "SG 01" && runBlocking { withProfile { queryActive() } } != null }
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // Screens close before services are destroyed, and the looper then runs another 100 ms so
        // their pending posts finish within this test.
        screens.forEach { it.pause().stop().destroy() }
        services.forEach { it.destroy() }
        idle(100)
        // The next test's app start observes again, as the start of a fresh process does.
        Remote.broadcasts.removeObserver(ClashModule.instance)
        server.stop()
    }

    /**
     * Runs the main looper and moves its clock ahead by millis, so delayed posts due within that
     * time run.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Each round advances the looper 50 ms and sleeps 50 ms of real time, so app timers keep
     * roughly wall-clock pace; after the given seconds the assertion fails.
     */
    private fun waitFor(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            idle(50)
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    /** The system starts the TunService the app asked for. */
    private fun serviceStarts() {
        // The app's start request is taken off the queue, and a TunService is built from that same
        // intent, then created and started as the system would.
        waitFor { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals(TunService::class.java.name, intent.component!!.className)
        services += Robolectric.buildService(TunService::class.java, intent).create().startCommand(0, 0)
        idle()
    }

    /** The system stops the TunService the app asked to stop. */
    private fun serviceStops() {
        var stopped: Intent? = null
        // The intent is kept once seen, because nextStoppedService removes it from the queue.
        waitFor { stopped = stopped ?: shadowOf(app).nextStoppedService; stopped != null }
        assertEquals(TunService::class.java.name, stopped!!.component!!.className)
        // Destroying the oldest service assumes the stop was for the one started first.
        services.removeAt(0).destroy()
        idle()
    }

    /**
     * The controller is recorded so tearDown can pause, stop and destroy the screen.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    private fun vpnScreen() = open(VpnActivity::class.java)

    /**
     * Consent is pre-granted in setUp, so a tap leads straight to a service start.
     */
    private fun VpnActivity.connect() {
        binding.connectButton.performClick()
        serviceStarts()
    }

    /** The colour of the connect button's circle, as drawn. */
    private fun VpnActivity.circle(): Int {
        val v = binding.connectButton
        // The button is drawn into a bitmap, so the colour checked is the one actually rendered,
        // which needs native graphics mode.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        return bitmap.getPixel(v.width / 2, v.height / 4)
    }

    /**
     * Taps the positive button of the latest AlertDialog, such as the confirmation shown before
     * stopping or updating.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Flattens the view tree depth first, with the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only shown TextViews count, so a hidden view carrying the text does not.
     */
    private fun shows(activity: Activity, text: String) =
        views(activity.window.decorView).any { it is TextView && it.isShown && it.text.toString() == text }

    /** A node's row on the picker's shown page. */
    private fun ProxyActivity.node(name: String) =
        views(binding.viewPager).first { it.isShown && (it as? TextView)?.text?.toString() == name }.parent.parent as View

    /** Opens the picker from the VPN screen, taps [pick] if one is given, and leaves it with Back. */
    private fun VpnActivity.usePicker(pick: String? = null) {
        // The picker is built by hand from the intent the VPN screen started for a result.
        binding.nodeButton.performClick()
        val proxy = open(ProxyActivity::class.java, shadowOf(this).nextStartedActivityForResult.intent)
        idle(100)
        pick?.let { proxy.node(it).performClick() }
        // Back leaves the picker without handing its result to the VPN screen.
        proxy.onBackPressedDispatcher.onBackPressed()
    }

    /** Runs [action], which loads the profile again, until the app has read the loaded groups. */
    private fun reloads(action: () -> Unit) {
        // proxyGroupsState holds a new object after each reload, so an identity change shows that
        // the reloaded groups were read.
        val before = ClashModule.instance.proxyGroupsState.value
        action()
        waitFor { ClashModule.instance.proxyGroupsState.value !== before }
    }

    private fun mode() = runBlocking { withClash { tunnelState.mode } }

    /** The node the engine uses: the one selected in its first group. */
    private fun selected() = runBlocking { withClash { getProxyGroup(listProxyNames(false)[0], ProxySort.Default).now } }

    /**
     * The daily quota the server reports for this device.
     */
    private fun maxTraffic() = runBlocking { api.getTraffic().data.max_traffic }

    @Test
    fun homeToggleAsksConsentStartsTheVpnInTheSavedModeAndASecondTapStopsIt() {
        // Global mode is saved before the home screen opens, so the engine must come up in Global.
        Preferences.putBoolean(app, "is_global", true)
        val consent = Intent("android.net.vpn.CONSENT")
        // A non-null prepare result means consent is needed, so the tap must start this intent for
        // a result.
        ShadowVpnService.setPrepareResult(consent)
        val main = open(MainActivity::class.java)
        val icon = { (main.binding.vpn.background as ColorDrawable).color }

        main.binding.vpnContainer.performClick()
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(consent.action, asked.action)
        assertTrue(shows(main, "连接中"))
        // Cancelling consent must start no service and must clear the 连接中 text.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null)
        idle(1000)
        assertNull(shadowOf(app).peekNextStartedService())
        assertTrue(!shows(main, "连接中"))

        main.binding.vpnContainer.performClick()
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        // Consent counts as granted from now on, before the OK result is delivered.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        serviceStarts()
        idle(1000)
        // The home icon's background is compared as an opaque ARGB int, for both the running and
        // the stopped state.
        assertEquals(0xFF388E3C.toInt(), icon())
        waitFor { mode() == TunnelState.Mode.Global }

        main.binding.vpnContainer.performClick()
        serviceStops()
        assertEquals(0xFF9E9E9E.toInt(), icon())
    }

    @Test
    fun connectButtonShowsTheVpnRunningAndAsksBeforeStoppingIt() {
        val vpn = vpnScreen()
        assertEquals(Color.GRAY, vpn.circle())
        vpn.connect()
        assertEquals(running, vpn.circle())
        assertTrue(shows(vpn, "VPN已开启"))
        waitFor { mode() == TunnelState.Mode.Rule }

        // While the VPN runs, the connect button asks before stopping.
        vpn.binding.connectButton.performClick()
        confirm()
        serviceStops()
        assertEquals(Color.GRAY, vpn.circle())
    }

    @Test
    fun usedUpQuotaWarnsAndDoesNotStart() {
        // Adding max_traffic as used traffic exhausts the quota before the screen opens.
        runBlocking { api.addTraffic(AddTrafficReq(maxTraffic())) }
        val vpn = vpnScreen()
        vpn.binding.connectButton.performClick()
        waitFor { shows(vpn, "今日免费额度已用完，明天记得再来哦～") }
        // Idling a further second checks that no start request arrives late.
        idle(1000)
        assertNull(shadowOf(app).peekNextStartedService())
    }

    @Test
    fun timerCountsReportsTrafficEvery15sAsksForATokenOn401AndStopsAtTheQuota() {
        // Used traffic starts 1,500,000 below max_traffic, so the reports made while running reach
        // the quota.
        val before = maxTraffic() - 1_500_000
        runBlocking { api.addTraffic(AddTrafficReq(before)) }
        val vpn = vpnScreen()
        vpn.connect()

        // After 15 counted seconds, a traffic report must have raised the server's total above the
        // starting value.
        waitFor { vpn.binding.connectButton.usedSeconds >= 15 }
        waitFor { runBlocking { api.getTraffic().data.traffic } > before }
        val reported = runBlocking { api.getTraffic().data.traffic }
        // The button shows the reported total multiplied by 100, as formatted traffic.
        waitFor { vpn.binding.connectButton.trafficText == formatTraffic(reported * 100) }
        assertTrue(tokenEvents.isEmpty())

        // From here the interceptor sends an invalid token, and the 401 reply must make the app
        // post ReqToken.
        token = "expired"
        waitFor(20) { tokenEvents.isNotEmpty() }
        // After the token event the VPN stops at the quota, with at least 30 seconds counted.
        serviceStops()
        assertTrue(vpn.binding.connectButton.usedSeconds >= 30)
    }

    @Test
    fun aClosedVpnScreenNoLongerFollowsTheStoredTraffic() {
        // The first screen's traffic text starts at 0.
        val closed = vpnScreen()
        waitFor { closed.binding.connectButton.trafficText == formatTraffic(0) }
        screens.removeAt(0).pause().stop().destroy()
        val vpn = vpnScreen()
        // Writing vpn_traffic updates the open screen, while the destroyed one keeps the value it
        // last showed.
        Preferences.putLong(app, "vpn_traffic", 4_200_000)
        waitFor { vpn.binding.connectButton.trafficText == formatTraffic(4_200_000) }
        assertEquals(formatTraffic(0), closed.binding.connectButton.trafficText)
    }

    @Test
    fun ruleAndGlobalButtonsSaveTheModeAndPatchTheRunningEngine() {
        // Written straight to the DataStore: global mode, with separate stored nodes for rule and
        // global modes.
        runBlocking {
            app.dataStore.edit {
                it[booleanPreferencesKey("is_global")] = true
                it[stringPreferencesKey("proxy_name")] = "US 01"
                it[stringPreferencesKey("global_proxy_name")] = "TW 01"
            }
        }
        val vpn = vpnScreen()
        // Each wait includes the groups that the mode's reload shows (GLOBAL only in global mode),
        // so no reload is still posting them when the test ends.
        val groups = { ClashModule.instance.proxyGroupsState.value?.size }
        vpn.connect()
        // In global mode the engine lists two groups and selects the stored global node, TW 01.
        waitFor { groups() == 2 && mode() == TunnelState.Mode.Global && selected() == "TW 01" }

        // The reload that a mode tap starts reads the mode that the tap saved, also while the store
        // is still busy with another write, as the app's unawaited writes can keep it.
        val busy = CountDownLatch(1)
        // The background edit holds the DataStore for 300 ms, and the latch makes the tap wait
        // until that edit has begun.
        Thread { runBlocking { app.dataStore.edit { busy.countDown(); Thread.sleep(300) } } }.start()
        busy.await()
        vpn.binding.ruleButton.performClick()
        // The saved mode reads back right after the tap, even while the store is busy.
        assertFalse(Preferences.getBoolean(app, "is_global"))
        // Rule mode reloads with one group and selects the stored rule node, US 01.
        waitFor { groups() == 1 && mode() == TunnelState.Mode.Rule && selected() == "US 01" }
        assertTrue(vpn.binding.ruleButton.isSelected && !vpn.binding.globalButton.isSelected)

        vpn.binding.globalButton.performClick()
        assertTrue(Preferences.getBoolean(app, "is_global"))
        waitFor { groups() == 2 && mode() == TunnelState.Mode.Global && selected() == "TW 01" }
        assertTrue(vpn.binding.globalButton.isSelected && !vpn.binding.ruleButton.isSelected)
    }

    @Test
    fun nodePickerListsGroupsTestsDelaysAndSelectsANodeThatTheVpnScreenShows() {
        val vpn = vpnScreen()
        // Before the VPN runs, the node button starts no picker.
        vpn.binding.nodeButton.performClick()
        idle()
        assertNull(shadowOf(vpn).peekNextStartedActivityForResult())
        vpn.connect()
        vpn.binding.nodeButton.performClick()
        val picker = shadowOf(vpn).nextStartedActivityForResult.intent
        val proxy = open(ProxyActivity::class.java, picker)
        idle(100)
        val tabs = proxy.binding.tabLayout
        // Only the Proxy group gets a tab.
        assertEquals(listOf("Proxy"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val node = { name: String -> proxy.node(name) }
        val delay = { name: String -> node(name).findViewById<TextView>(R.id.tv_node_delay)!!.text.toString() }
        // A node's delay stays empty until it is tested.
        assertEquals("", delay("HK 02"))

        proxy.binding.testButton.performClick()
        waitFor { delay("HK 02").endsWith("ms") }
        assertTrue(proxy.binding.testButton.isShown)

        node("HK 02").performClick()
        waitFor { runBlocking { withClash { getProxyGroup("Proxy", ProxySort.Default).now } } == "HK 02" }
        // The pick is saved together with its subtitle, Vmess for HK 02.
        waitFor { Preferences.getString(app, "proxy_name") == "HK 02" && Preferences.getString(app, "proxy_subtitle") == "Vmess" }
        proxy.onBackPressedDispatcher.onBackPressed()
        assertTrue(proxy.isFinishing)
        // The picker's result is handed back by hand, after which the VPN screen shows the chosen
        // node and subtitle.
        shadowOf(vpn).receiveResult(picker, shadowOf(proxy).resultCode, shadowOf(proxy).resultIntent)
        assertEquals("HK 02", vpn.binding.nodeNameText.text.toString())
        assertEquals("Vmess", vpn.binding.nodeSubtitleText.text.toString())
    }

    @Test
    fun aPickedNodeStaysPickedAfterAModeSwitchAndAfterARestartOfTheVpn() {
        val vpn = vpnScreen()
        vpn.connect()
        // US 01 is picked in rule mode; switching to global and back reloads twice, and both the
        // stored and the engine node must still be US 01.
        vpn.usePicker("US 01")
        waitFor { selected() == "US 01" }
        reloads { vpn.binding.globalButton.performClick() }
        reloads { vpn.binding.ruleButton.performClick() }
        vpn.usePicker()
        assertEquals(listOf("US 01", "US 01"), listOf(Preferences.getString(app, "proxy_name"), selected()))

        // Stopping and starting again reloads the profile, and the picked node must survive that
        // too.
        vpn.binding.connectButton.performClick()
        confirm()
        serviceStops()
        reloads { vpn.connect() }
        vpn.usePicker()
        assertEquals(listOf("US 01", "US 01"), listOf(Preferences.getString(app, "proxy_name"), selected()))
    }

    @Test
    fun homeStartInRuleModeUsesTheStoredNodeAndAgainAfterARestart() {
        // With is_global unset, the home start runs in rule mode, so JP 01 is the node to select.
        Preferences.writeString(app, "proxy_name", "JP 01")
        val main = open(MainActivity::class.java)
        main.binding.vpnContainer.performClick()
        serviceStarts()
        waitFor { selected() == "JP 01" }

        main.binding.vpnContainer.performClick()
        serviceStops()
        main.binding.vpnContainer.performClick()
        serviceStarts()
        waitFor { selected() == "JP 01" }
    }

    @Test
    fun homeStartInGlobalModeUsesTheStoredNodeAndAgainAfterAProfileUpdate() {
        Preferences.putBoolean(app, "is_global", true)
        Preferences.writeString(app, "global_proxy_name", "US 01")
        val main = open(MainActivity::class.java)
        main.binding.vpnContainer.performClick()
        serviceStarts()
        waitFor { selected() == "US 01" }

        main.binding.vpnContainer.performClick()
        serviceStops()
        // The update button replaces the active profile, which shows as a change of its uuid.
        val before = runBlocking { withProfile { queryActive() } }!!.uuid
        vpnScreen().binding.updateButton.performClick()
        waitFor { runBlocking { withProfile { queryActive() } }?.let { it.uuid != before } == true }
        main.binding.vpnContainer.performClick()
        serviceStarts()
        // The stored global node is applied to the new profile as well.
        waitFor { selected() == "US 01" }
    }

    @Test
    fun locationShowsTheInlandAndOverseaAddress() {
        val vpn = vpnScreen()
        vpn.binding.locationButton.performClick()
        val next = shadowOf(vpn).nextStartedActivity
        val location = open(LocationActivity::class.java, next)
        waitFor { location.binding.inlandText.text.isNotEmpty() && location.binding.overseaText.text.isNotEmpty() }
        assertEquals("127.0.0.1  本地 本地网络", location.binding.inlandText.text.toString())
        assertEquals("127.0.0.1  本地 本地网络", location.binding.overseaText.text.toString())
    }

    @Test
    fun firstStartPicksTheDefaultNodeAndUpdateAsksStopsTheVpnAndRecreatesTheProfile() {
        val first = runBlocking { withProfile { queryAll() } }
        // A fresh start leaves exactly one profile, named default and active.
        assertEquals(listOf("default" to true), first.map { it.name to it.active })
        val vpn = vpnScreen()
        assertEquals("SG 01", vpn.binding.nodeNameText.text.toString())
        // Global mode has no node yet: the profile that an update creates gets the default one.
        vpn.binding.globalButton.performClick()
        // Global mode has no stored node yet, so the name text is empty.
        assertEquals("", vpn.binding.nodeNameText.text.toString())
        vpn.binding.updateButton.performClick()
        waitFor { vpn.binding.nodeNameText.text.toString() == "SG 01" && Preferences.getString(app, "global_proxy_name") == "SG 01" }
        val second = runBlocking { withProfile { queryActive() } }!!
        assertTrue(second.uuid != first[0].uuid)

        vpn.connect()
        // Updating while the VPN runs asks first, stops the VPN and replaces the profile again,
        // still leaving only one.
        vpn.binding.updateButton.performClick()
        confirm()
        serviceStops()
        waitFor { runBlocking { withProfile { queryActive() } }?.let { it.uuid != second.uuid } == true }
        assertEquals(1, runBlocking { withProfile { queryAll() } }.size)
        vpn.connect()
        // Connecting after the update must leave the VPN running again.
        assertEquals(running, vpn.circle())
    }

    @Test
    fun channelRetryFromTheSplashTurnsTheVpnOnAndProbesAgainOnItsStart() {
        // The port is kept so the server can be started again on the same address after the splash
        // fails.
        val port = server.baseUrl().substringAfterLast(':').trimEnd('/').toInt()
        // With the server down, the splash ends up showing its 再试一次 retry text.
        server.stop()
        val splash = open(StartActivity::class.java)
        waitFor(30) { shows(splash, "再试一次") }
        views(splash.window.decorView).first { (it as? TextView)?.text?.toString() == "再试一次" }.performClick()

        // After the retry the app starts TunService, and with the server back on the same port the
        // splash goes on to show its slogan.
        server = ApiStubServer.start(port)
        serviceStarts()
        waitFor(30) { splash.binding.ivSlogan.isShown }
    }
}
