package remote

import app.request.ApiService
import app.request.ApiManager
import com.mp.network.bean.AddTrafficReq

/**
 * The VPN quota on the backend: the traffic used and allowed (user/traffic) and what a session
 * adds to it (user/traffic/add). A failed request gives null.
 */
object TrafficRepository {
    private val api get() = ApiManager.instance.getApi(ApiService::class.java)

    suspend fun fetchTraffic() = runCatching { api.getTraffic() }.getOrNull()

    /**
     * A request that fails or is cancelled gives null, so null does not tell whether the traffic
     * was added.
     */
    suspend fun addTraffic(req: AddTrafficReq) = runCatching { api.addTraffic(req) }.getOrNull()
}
