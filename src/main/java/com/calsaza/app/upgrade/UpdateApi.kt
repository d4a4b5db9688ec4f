/*
 * Declares one Retrofit GET request that sends an app code and the installed version code and
 * returns start data.
 */
package com.calsaza.app.upgrade

import com.mp.network.bean.StartBean
import com.mp.network.entity.BaseBean
import retrofit2.http.GET
import retrofit2.http.Query

interface UpdateApi {
    @GET("app/v1/start")
    suspend fun fetchStartInfo(@Query("code") appCode: String, @Query("version_code") versionCode: Int): BaseBean<StartBean>
}
