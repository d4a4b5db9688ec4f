package remote

import app.request.ApiManager
import app.request.ApiService

/**
 * The two IP lookups: the address the network sees inland, and the one it sees abroad (through
 * the VPN when it runs). Both paths are on the backend's base URL. A failed lookup gives null.
 */
object IpInfoRepository {
    private const val INLAND_PATH = "ip/inland"
    private const val OVERSEA_PATH = "ip/oversea"

    /**
     * Fetched from ApiManager on every access rather than held here.
     */
    private val api get() = ApiManager.instance.getApi(ApiService::class.java)

    /**
     * runCatching also catches CancellationException, so a cancelled lookup returns null instead
     * of cancelling.
     */
    suspend fun fetchInland() = runCatching { api.getIpInfoInland(INLAND_PATH) }.getOrNull()

    suspend fun fetchOversea() = runCatching { api.getIpInfoOversea(OVERSEA_PATH) }.getOrNull()
}
