package clashutil

import android.content.Context
import android.content.Intent
import android.net.VpnService
import client.Remote
import com.github.kr328.clash.service.TunService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.IProfileManager

/**
 * Starts the VPN service, or returns the consent Intent to launch first when the user has not
 * allowed this app's VPN yet.
 */
fun startClashService(context: Context): Intent? {
    // A null result means consent is already given. Otherwise the caller launches the Intent and
    // calls this again afterwards.
    VpnService.prepare(context)?.let { return it }
    context.startService(Intent(context, TunService::class.java))
    return null
}

fun stopClashService(context: Context) {
    context.stopService(Intent(context, TunService::class.java))
}

/**
 * Runs block on the service's profile manager, off the main thread.
 */
suspend fun <T> withProfile(block: suspend IProfileManager.() -> T): T =
    withContext(Dispatchers.IO) { Remote.profile.block() }
