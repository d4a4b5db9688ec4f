/*
 * Splash screen that picks a working API base URL, configures the API client with it, then shows a
 * start entry as a muted looping video or an image with a countdown before opening MainActivity.
 * On create, initChannel probes candidate hosts off the main thread, with any saved URL tried
 * first. On success observeAd requests start data. On failure checkChannel offers a VPN retry or
 * going to the main screen. As a broadcast observer, a VPN start reruns channel selection and a
 * VPN stop opens the main screen. onDestroy releases the player, cancels the timer and unregisters
 * the observer.
 */
package com.calsaza.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityStartBinding
import app.data.dao.MPVersionDao
import app.dialog.ConfirmDialog
import app.request.ApiManager
import app.util2.loadImageWithBaseUrl
import app.util3.AppGlobals
import app.util3.Preferences
import app.util3.logDebug
import app.util3.logError
import app.util3.logEvent
import client.Remote
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.calsaza.app.vm.MainViewModel
import com.mp.clash.ClashModule
import com.mp.clash.remote.Broadcasts
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.Response
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class StartActivity : Hilt_StartActivity<ActivityStartBinding>(), Broadcasts.Observer {

    val viewModel: MainViewModel by viewModels()


    private var dialog: AlertDialog? = null

    /**
     * Created only for video entries in observeAd and released in onDestroy.
     */
    private var player: ExoPlayer? = null

    /**
     * Stays null until the first startCountdown call, and a non-null value keeps a second timer
     * from being created.
     */
    private var countDownTimer: CountDownTimer? = null

    @Inject
    lateinit var mpVersionDao: MPVersionDao


    /**
     * Only offers the dialog when the VPN is not running; if it already runs, a retry cannot
     * change anything, so the main screen opens directly. The dialog is not cancelable, so the
     * user must pick one of the two buttons.
     */
    fun checkChannel() {
        if (!Remote.broadcasts.clashRunning) {
            ConfirmDialog.newInstance().setTitle("选择通道").setMessage("选择通道失败，是否开启超级加速重试一次").setCancelable(false).setPositiveButton("再试一次") { confirmDialog, _ ->
                    ClashModule.instance.toggleVpn()
                    confirmDialog.dismiss()
                    true
                }.setNegativeButton("去主页") { confirmDialog, _ ->
                    openMainActivity()
                    confirmDialog.dismiss()
                    true
                }.show()
        } else {
            openMainActivity()
        }
    }

    private suspend fun checkDomainReachable(domain: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val address = InetAddress.getByName(URL(domain).host)
                logDebug("checkDomainReachable--" + address.hostAddress)
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(address.hostAddress, 80), 3_000)
                    true
                }
            } catch (e: Exception) {
                logError("checkDomainReachable failed--$domain")
                false
            }
        }
    }

    /**
     * skip is the seconds before the skip button appears and total is the splash length in
     * seconds. For example, skip 2 and total 5 give a 5000 ms timer, with the button shown at 3
     * seconds remaining and MainActivity opened when it finishes.
     */
    fun startCountdown(skip: Int, total: Int) {
        // STATE_READY can be reported again while the video loops or rebuffers, and this guard
        // makes only the first report start a timer.
        if(countDownTimer == null){
            countDownTimer =
                ChannelCountdownTimer(
                    total,
                    skip,
                    this@StartActivity,
                    total * 1000L
                )
            countDownTimer?.start()
        }
    }

    /**
     * Passes the launching intent's "url" extra on to MainActivity, and finish removes the splash
     * from the back stack.
     */
    fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("url", getIntent().getStringExtra("url"))
        startActivity(intent)
        finish()
    }

    /**
     * Every request through the configured client gets a JSON content type and the stored token as
     * an Authorization header.
     */
    private fun addHeaders(token: String, chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("Authorization", " Bearer $token")
            .build()
        return chain.proceed(newRequest)
    }

    private fun initChannel() {

        showLoading("选择通道中...", false)

        // The probes are cancelled when the activity is destroyed, so they never act on a gone screen.
        lifecycleScope.launch(Dispatchers.IO) {
            val host = arrayListOf<String>(
                "https://api01.example/",
                "https://api02.example/",
                "https://api03.example/",
                "https://api04.example/",
                "https://api05.example/",
                "https://api06.example/",
                "https://api07.example/",
                "https://api08.example/",
                "https://api09.example/",
                "https://api10.example/"
            )

            //本地记录放在第一个
            val savedUrl: String =
                Preferences.readStringAsync(this@StartActivity, "base_url")
            // A blank saved value adds nothing, so with no history only the fixed list is probed.
            if (!savedUrl.isBlank()) {
                host.add(0, savedUrl)
            }

            var initUrl: String? = null

            // Hosts are probed in order and the first one answering stops the loop. Each failing
            // host can cost up to 3000 ms to connect plus 3000 ms to read.
            for (s in host) {
                logDebug("开始解析---$s")
                if (isNetOnline("${s}app/v1/ping")) {
                    initUrl = s
                    break
                }

            }

            logDebug("initChannel success--$initUrl")
            val token: String = Preferences.readStringAsync(this@StartActivity, "token")
            logDebug("token--" + if (token.isBlank()) "" else "***")

            // If no host answered, the first entry is used, which is the saved URL when one
            // exists. This way the client is always configured.
            val baseUrl = initUrl ?: host[0]

            // The fallback is written too, so the next launch probes it first.
            Preferences.writeString(this@StartActivity, "base_url", baseUrl)
            try {
                // A failure here is only logged, so the channel result below is still acted on.
                ApiManager.instance.configure(baseUrl) {
                    addHeaders(token, it)
                }
            } catch (e: Exception) {
                logError("HttpClient init error" + e.message)
            }
            // Only a reachable host becomes AppGlobals.baseUrl, and a device is registered only
            // when no token is stored yet.
            if (initUrl != null) {
                logEvent("channel", mapOf("url" to initUrl))

                AppGlobals.baseUrl = initUrl
                if (token.isBlank()) {
                    viewModel.registerDevice()
                }
            } else {
                logEvent("channel", mapOf("url" to "null"))
            }

            // Views and dialogs are touched here, so the result is handled on the main thread.
            withContext(Dispatchers.Main) {
                if (initUrl == null) {
                    logDebug("选择通道失败")
                    //选择通道失败
                    hideLoading()
                    checkChannel()
                } else {
                    observeAd()
                }

            }
        }


    }

    /**
     * The observer is attached before getStart is called, so the response reaches it.
     */
    fun observeAd() {
        binding.tvSkip.setOnClickListener(::onSkipClick)
        viewModel.startData.observe(this) { startBean ->
            hideLoading()
            // With no start data or entry the splash is skipped.
            if (startBean?.start.isNullOrEmpty()) {
                logError("not ad??")
                openMainActivity()
                return@observe
            }
            // Only the first start entry is shown; any others are ignored.
            val start = startBean.start!![0]
            // res_mode 1 plays a video whose countdown waits for the player to be ready. Any other
            // mode shows an image and starts the countdown at once.
            if (start.res_mode == 1) {
                binding.splashVideo.visibility = View.VISIBLE
                player = ExoPlayer.Builder(this).build()
                binding.splashVideo.useController = false
                binding.splashVideo.player = player
                val p = player
                if (p != null) {
                    val mediaItem = MediaItem.fromUri(start.res_url)
                    p.setMediaItem(mediaItem)
                    // The video loops muted until the timer finishes or the user taps skip.
                    p.setRepeatMode(Player.REPEAT_MODE_ALL)
                    p.prepare()
                    p.setVolume(0f)
                    p.addListener(PlaybackStateListener(this, start))

                    p.play()
                }


            } else {
                binding.ivSlogan.visibility = View.VISIBLE
                loadImageWithBaseUrl(start.res_url, binding.ivSlogan)
                startCountdown(start.skip, start.show)
            }
        }
        viewModel.getStart()
    }

    private fun onSkipClick(view: View) {
        openMainActivity()
    }

    /**
     * Returns true only for an HTTP 200 answer. Any exception, such as a malformed URL, a DNS
     * failure or a timeout, yields false.
     */
    private suspend fun isNetOnline(domain: String): Boolean {
        return try {
            val url = URL(domain)
            // Opening the connection runs on the IO dispatcher; the timeouts below bound the
            // connect and the read triggered by responseCode.
            val con = withContext(Dispatchers.IO) { url.openConnection() } as HttpURLConnection
            con.connectTimeout = 3000
            con.readTimeout = 3000
            logDebug("isNetOnline--" + con.responseCode)
            (con.responseCode == HttpURLConnection.HTTP_OK).also { con.disconnect() }
        } catch (e: Exception) {
            logError("checkDomainReachable failed--$domain ---" + e.message)
            false
        }
    }

    /**
     * Runs at creation. It registers with the VPN module, starts channel selection and subscribes
     * to VPN broadcasts; the subscription is removed in onDestroy.
     */
    override fun createOnCreateAction(savedInstanceState: Bundle?): ActivityStartBinding.() -> Unit = {
        ClashModule.instance.registerLauncher(this@StartActivity)
        initChannel()
        Remote.broadcasts.addObserver(this@StartActivity)
    }

    /**
     * Cancelling the timer keeps onFinish from opening MainActivity after this screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        player?.release()
        countDownTimer?.cancel()
        Remote.broadcasts.removeObserver(this@StartActivity)
    }


    /**
     * A VPN start broadcast reruns channel selection, so the hosts are probed again over the new
     * connection.
     */
    override fun onStarted() {
        initChannel()
    }

    override fun onProfileChanged() {
    }

    override fun onServiceRecreated() {
    }

    override fun onProfileLoaded() {
    }

    /**
     * Once the VPN stops, the app goes straight to the main screen.
     */
    override fun onStopped(cause: String?) {
        logDebug("onTimeStop")
        openMainActivity()
    }

    override fun onProfileUpdated() {
    }
}
