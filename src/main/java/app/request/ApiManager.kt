/*
 * Builds and caches Retrofit service proxies through one lazily created singleton. configure must
 * come before getApi, which finds a proxy by base URL plus interface name, or else creates it from
 * a cached or new Retrofit whose OkHttp client carries the current interceptor. setInterceptor and
 * clearCache empty both caches, which forces a rebuild on the next getApi.
 */
package app.request

import android.util.LruCache
import java.util.concurrent.TimeUnit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ApiManager private constructor() {
    private var baseUrl: String = ""
    private var interceptor: Interceptor? = null
    /**
     * In milliseconds: 20000 is 20 seconds each for connect, read and write.
     */
    private val readTimeout: Long = 20000
    private val connectTimeout: Long = 20000
    private val writeTimeout: Long = 20000

    // 30个返回对象
    private val serviceCache: LruCache<String, Any> = LruCache(30)
    /**
     * LruCache counts entries here, so at most 3 Retrofit instances are kept before the least
     * recently used one is evicted.
     */
    private val retrofitCache: LruCache<String, Retrofit> = LruCache(3)

    /** 清空所有缓存对象  */
    fun clearCache() {
        serviceCache.evictAll()
        retrofitCache.evictAll()
    }

    /** 获取api对象  */
    fun <Api : Any> getApi(api: Class<Api>): Api {
        // For example, base B with ApiService gives the key B + "app.request.ApiService", so one
        // interface under two base URLs gets two proxies.
        val apiUrl = baseUrl + api.canonicalName
        var service: Api? = serviceCache.get(apiUrl) as Api?
        if (service == null) {
            // 如果retrofit缓存为空,则创建
            var retrofit: Retrofit? = retrofitCache.get(baseUrl)
            if (retrofit == null) {
                retrofit = getRetrofit(baseUrl)
                retrofitCache.put(baseUrl, retrofit)
            }
            service = retrofit.create(api)
            serviceCache.put(apiUrl, service)
        }
        return service!!
    }

    /**
     * Each call makes a fresh client, and the interceptor is added only if one is set.
     */
    fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
        if (interceptor != null) {
            builder.addInterceptor(interceptor!!)
        }
        return builder.build()
    }

    fun getRetrofit(baseUrl: String): Retrofit {
        var retrofit: Retrofit? = retrofitCache.get(baseUrl)
        if (retrofit != null) {
            return retrofit
        }
        retrofit = Retrofit.Builder()
            .client(buildOkHttpClient())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        retrofitCache.put(baseUrl, retrofit)
        return retrofit
    }

    /**
     * Clears no cache, so proxies already cached for the same base URL keep the client built with
     * the earlier interceptor.
     */
    fun configure(baseUrl: String, interceptor: Interceptor?) {
        this.baseUrl = baseUrl
        this.interceptor = interceptor
    }

    fun setInterceptor(interceptor: Interceptor) {
        this.interceptor = interceptor
        retrofitCache.evictAll()
        serviceCache.evictAll()
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiManager() } //单例模式

        val instance: ApiManager get() = lazyInstance.value
    }
}
