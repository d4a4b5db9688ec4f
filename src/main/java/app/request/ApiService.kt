/*
 * Declares the HTTP endpoints that ApiManager turns into a Retrofit proxy. Relative paths resolve
 * against the configured base URL, while the @Url methods take a full address that replaces it.
 * Suspend methods return bodies decoded by Gson, most wrapped in BaseBean. getMV instead returns a
 * Call that the caller must execute or enqueue, and it yields the raw ResponseBody. submitFeedback
 * sends a multipart request whose "body" part is encoded by the Gson converter alongside the given
 * file parts.
 */
package app.request

import com.mp.network.bean.AddTrafficReq
import com.mp.network.bean.DeviceReq
import com.mp.network.bean.FeedbackReq
import com.mp.network.bean.HotClassResp
import com.mp.network.bean.HotKeyResp
import com.mp.network.bean.HotVideoReq
import com.mp.network.bean.HotVideoResp
import com.mp.network.bean.IpInfoInland
import com.mp.network.bean.IpInfoOversea
import com.mp.network.bean.ShortReq
import com.mp.network.bean.ShortResp
import com.mp.network.bean.StartBean
import com.mp.network.bean.TrafficBean
import com.mp.network.bean.UserBean
import com.mp.network.bean.VersionReq
import com.mp.network.bean.VersionResp
import com.mp.network.entity.BaseBean
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    // -------------------主页---------------------
    //start
    @GET("app/v1/start")
    suspend fun getStart(
        @Query("code") appCode: String,
        @Query("version_code") versionCode: Int?,
        @Query("gray_release") grayRelease: Int?
    ): BaseBean<StartBean>

    // -------------------ip验证 ---------------------
    // 国内
    @GET()
    suspend fun getIpInfoInland(@Url url: String): IpInfoInland

    // 海外
    @GET
    suspend fun getIpInfoOversea(@Url url: String): IpInfoOversea

    // -------------------签到接口---------------------
    @POST("app/v1/signin_device_id")
    suspend fun signInDevice(@Body deviceReq: DeviceReq): BaseBean<UserBean>

    // -------------------热门搜索---------------------
    // 热门接口

    @POST("app/v1/vod/hot/key")
    suspend fun getHotKeys(): BaseBean<HotKeyResp>

    //post 热门视频
    @POST("app/v1/vod/hot/video")
    suspend fun getHotVideos(@Body hotVideoReq: HotVideoReq): BaseBean<HotVideoResp>

    //post 分类
    @POST("app/v1/vod/hot/class")
    suspend fun getHotClasses(): BaseBean<HotClassResp>


    // ----------------- 短视频 ---------------------
    //post 短视频
    @POST("app/v1/short/video")
    suspend fun getShort(@Body shortReq: ShortReq = ShortReq()): BaseBean<ShortResp>

    //详情
    @GET()
    fun getMV(@Url url: String = Endpoints.mvList): Call<ResponseBody>

    // ----------------- 版本信息 ---------------------
    //版本检查
    @POST("app/v1/version")
    suspend fun checkVersion(@Body versionReq: VersionReq): BaseBean<VersionResp>

    // -------------------流量统计---------------------
    // 获取用户流量信息
    @GET("app/v1/user/traffic")
    suspend fun getTraffic(): BaseBean<TrafficBean>

    // 提交流量信息
    @POST("app/v1/user/traffic/add")
    suspend fun addTraffic(@Body addTrafficReq: AddTrafficReq): BaseBean<Any>

    //个人中心
    // 发送留言
    @POST("app/v1/user/feedback/add")
    @Multipart
    suspend fun submitFeedback(
        @Part("body") body: FeedbackReq,
        @Part file: List<MultipartBody.Part>
    ): BaseBean<Any>

}
