/*
 * Builds a device identifier by joining the IMEI, the wlan0 MAC address, Build properties and
 * screen metrics into one slash-separated string, then hashing it with MD5 into hex. A single
 * lazily created instance from getInstance2 caches the hash in deviceId, so the work runs at most
 * once after a success. The helpers reach system services through AppGlobals.context, which must
 * be set before the first getDeviceId call.
 */
package app.util2

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.telephony.TelephonyManager
import android.view.WindowManager
import app.util3.AppGlobals
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Collections

class DeviceInfo {

    companion object {
        /**
         * SYNCHRONIZED ensures that concurrent first calls create only one instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceInfo()
        }

        fun getInstance2() = lazyInstance.value
    }

    private var deviceId = ""

    private fun getWifiMacAddress(): String {
        try {
            val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                // Only the interface named wlan0 is used; the first match ends the search.
                if (!nif.name.equals("wlan0", ignoreCase = true)) continue
                // A wlan0 without a hardware address yields an empty string. Having no wlan0, or
                // any exception, yields the fixed fallback below.
                val macBytes = nif.hardwareAddress ?: return ""
                val res1 = StringBuilder()
                for (b in macBytes) {
                    res1.append(String.format("%02X:", b))
                }
                // For example, bytes 0A 1B build '0A:1B:', and removing the trailing colon gives
                // '0A:1B'.
                if (res1.length > 0) {
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return "02:00:00:00:00:00"
    }

    private fun getScreenSize(): String {
        val point = Point()
        @Suppress("DEPRECATION")
        val window = AppGlobals.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            point.x = window.currentWindowMetrics.bounds.width()
            point.y = window.currentWindowMetrics.bounds.height()
        } else {
            window.defaultDisplay.getRealSize(point)
        }
        // The result is in pixels, such as '1080*2400'.
        return "${point.x}*${point.y}"
    }

    private fun getScreenDensity(): Float {
        return Resources.getSystem().displayMetrics.density
    }

    private fun getScreenDensityDpi(): Int {
        return Resources.getSystem().displayMetrics.densityDpi
    }

    private fun getTelephonyManager(): TelephonyManager {
        return AppGlobals.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    private fun md5(inStr: String): String {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            // Each char keeps only its low byte, so characters above U+00FF lose their high bits
            // before hashing.
            val byteArray = inStr.map { it.toByte() }.toByteArray()
            val md5Bytes = md5.digest(byteArray)
            val hexValue = StringBuffer()
            md5Bytes.forEach {
                // Masking maps the signed byte to 0..255, so -1 becomes 255 and is written as
                // 'ff'. Values below 16 get a leading zero, which keeps the hash at 32 characters.
                val i: Int = it.toInt() and 0xff
                if (i < 16) {
                    // pad to two hex digits
                    hexValue.append("0")
                }
                hexValue.append(Integer.toHexString(i))
            }
            return hexValue.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getDeviceId(): String {
        // A blank value means the hash has not been computed. A failed md5 returns an empty
        // string, so the next call recomputes it.
        if (deviceId.isBlank()) {
            val imei = getImei(0)
            // An empty IMEI still keeps its slot, so the string then begins with '/'.
            // SUPPORTED_ABIS[0] is the preferred ABI.
            var w = "${imei}/${getWifiMacAddress()}/${Build.MANUFACTURER}/${Build.BRAND}/${Build.DEVICE}/${Build.HARDWARE}/${Build.MODEL}/${Build.PRODUCT}/${Build.TAGS}/${Build.TYPE}/${Build.USER}/${Build.SUPPORTED_ABIS[0]}/${getScreenSize()}/${getScreenDensity()}/${getScreenDensityDpi()}"
            deviceId = md5(w)
        }
        return deviceId
    }

    fun getImei(slotId: Int): String {
        var result: String
        try {
            val telephonyManager = getTelephonyManager()
            // getImei(int) is called through reflection. Any exception, including a missing
            // method, a refused call or a null result failing the String cast, gives an empty
            // string.
            result = telephonyManager.javaClass.getMethod("getImei", Int::class.java).invoke(telephonyManager, slotId) as String
        } catch (e: Exception) {
            result = ""
        }
        return result
    }
}
