/*
 * Holds the main screen's state in LiveData and an ObservableInt, filled from network requests and
 * from the mpDao store. Search history is read from preferences when the model is created and kept
 * newest-first in historyList. deleteQuery and getFinishResult change that history and write it
 * back as one comma-joined string. getHotClass builds the hot-class list in stages: the classes,
 * then each class's videos, then an optional short-drama class, then an MV class prepended inside
 * a callback before the list is posted. registerDevice saves a token and installs an interceptor
 * that sends it on later ApiManager requests, and checkMP compares a stored mini-program version
 * with the server's.
 */
package com.calsaza.app.vm

import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.mp.network.bean.DeviceReq
import com.mp.network.bean.HotClassItem
import com.mp.network.bean.HotVideoItem
import com.mp.network.bean.HotVideoReq
import com.mp.network.bean.Icon
import com.mp.network.bean.MPVersion
import com.mp.network.bean.MVResp
import com.mp.network.bean.StartBean
import com.mp.network.bean.UserBean
import com.mp.network.bean.VersionReq
import com.mp.network.ext.ReqToken
import io.dcloud.feature.unimp.DCUniMPJSCallback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.dao.MPVersionDao
import app.data.dao.SuggestDao
import app.request.ApiManager
import app.request.ApiService
import app.request.Endpoints
import app.request.launchRequest
import engine.SearchEngineRegistry
import app.model.SearchModels
import result.SearchResult
import app.util2.AesDecryptor
import app.util2.DeviceInfo
import app.util3.AppGlobals
import app.util3.Preferences
import app.util3.logDebug
import app.util3.logError
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * mpDao supplies the saved mini-program versions and icons used by checkMP, updateMP, getIcons and
 * getStart.
 */
class MainViewModel(private val mpDao: MPVersionDao, private val suggestDao: SuggestDao) : ViewModel() {
    val selectedTab = MutableLiveData<Int>(0)
    val suggestList = MutableLiveData<List<SearchModels>>()
    /**
     * Kept private and handed out through getHistoryList; index 0 is always the most recent query.
     */
    private val historyList = MutableLiveData<MutableList<SearchModels>>()

    val hotKeys = MutableLiveData<List<String>>()
    /**
     * getFinishResult reads this to index SearchEngineRegistry.engines when no explicit position
     * has been set.
     */
    val searchEngineIndex: ObservableInt = ObservableInt(0)
    /**
     * Only setSelectedPosition changes this, so once set it overrides searchEngineIndex for every
     * later search.
     */
    private var selectedPosition = -1
    val startData = MutableLiveData<StartBean>()

    val hotClassList = MutableLiveData<List<HotClassItem>>()

    /**
     * Receives a server version newer than the stored one, with its appid filled in by checkMP.
     */
    val updateVersion = MutableLiveData<MPVersion>()
    /**
     * Receives the locally stored version, which may be null when nothing was saved for that app.
     */
    val currentVersion = MutableLiveData<MPVersion>()

    init {
        viewModelScope.launch {
            val saved = Preferences.get(AppGlobals.context, "suggest_string")
            if (saved.isNotBlank()) {
                val list = ArrayList<SearchModels>()
                // Pairs with saveSuggestHistory: a history of "cat" and "dog" is saved as
                // "cat,dog" and split back into two HistoryItems.
                saved.split(",").forEach {
                    list.add(SearchModels.HistoryItem(it))
                }
                historyList.postValue(list)
            }
        }
    }

    /**
     * Keeps the given order, so the newest-first order survives a restart.
     */
    private fun saveSuggestHistory(list: List<SearchModels>) {
        val joined = list.joinToString(separator = ",") { it.text }
        Preferences.put(AppGlobals.context, "suggest_string", joined)
    }


    /**
     * Mutates hotClassItems on the callback thread and posts it on both failure and success, so
     * observers still get the list when the MV request fails.
     */
    private fun loadMvData(hotClassItems: MutableList<HotClassItem>): HotClassItem? {
        // The MV list comes from its own host and arrives encrypted
        val retrofit = Retrofit.Builder()
            .baseUrl("https://media-api.example/")
            .client(OkHttpClient())
            .build()
        // Uses a plain OkHttpClient, so the auth interceptor installed on ApiManager is not added
        // to this request.
        val service = retrofit.create(ApiService::class.java)
        service.getMV().enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                logError("getMVData---onFailure--${t}")
                hotClassList.postValue(hotClassItems)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>,
            ) {
                // A missing body leaves body null, and Gson then yields null for the whole
                // parse; text that is no MVResp also counts as none, so the list is still posted.
                val body = response.body()?.string()?.run {
                    AesDecryptor.decrypt(this)
                }
                logDebug("getMVData---${body}")

                // Parsing runs inside runCatching, so malformed decrypted text is treated the same
                // as an absent list.
                runCatching { Gson().fromJson(body, MVResp::class.java) }.getOrNull()?.run {
                    if (!list.isNullOrEmpty()) {
                        val arrayList = ArrayList<HotVideoItem>()
                        // The !! holds because the isNullOrEmpty check above has just passed.
                        list!!.forEach {
                            HotVideoItem(it.source, it.img, it.href).apply {
                                arrayList.add(this)
                            }
                        }
                        val hotClassItem = HotClassItem(0, "黄瓜视频", arrayList)
                        // Inserting at index 0 puts the MV class before the server classes and the
                        // short-drama class appended at the end.
                        hotClassItems.add(0, hotClassItem)
                    }
                }
                hotClassList.postValue(hotClassItems)
            }
        })
        return null
    }

    /**
     * Exceptions from getShort are not caught here; getHotClass wraps the call in runCatching.
     */
    private suspend fun getShortData(): HotClassItem? {
        val service = ApiManager.instance.getApi(ApiService::class.java)

        val resp = service.getShort()
        resp.data.rows.takeIf { !it.isNullOrEmpty() }?.let { shortList ->
            val arrayList = ArrayList<HotVideoItem>()
            shortList.forEach {
                // The numeric id is turned into a string to fill the same third field that MV
                // items use for their link.
                HotVideoItem(it.title, it.cover_url, it.id.toString()).apply {
                    arrayList.add(this)
                }
            }
            return HotClassItem(0, "短剧", arrayList)
        }
        return null
    }



    /**
     * The bean is captured when the interceptor is created, so every request carries that token
     * until registerDevice runs again.
     */
    private fun addAuthHeader(bean: UserBean, chain: Interceptor.Chain): okhttp3.Response {
        //公共参数
        val builder = chain.request().newBuilder()
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("Authorization", " Bearer " + bean.token)
        return chain.proceed(builder.build())
    }

    /**
     * A null bean leaves the interceptor and the saved token unchanged and never invokes the
     * callback.
     */
    fun registerDevice(callback: DCUniMPJSCallback? = null) {
        viewModelScope.launchRequest(
            {
                signInDevice(DeviceReq(DeviceInfo.getInstance2().getDeviceId()))
            }
        ) {
            onSuccess = { bean ->
                bean?.let {
                    ApiManager.instance.clearCache()
                    ApiManager.instance.setInterceptor { it -> addAuthHeader(bean, it) }
                    // Saved under "token" so it persists beyond this ViewModel; the callback then
                    // gets the same value.
                    Preferences.put(AppGlobals.context, "token", bean.token)
                    callback?.invoke(bean.token)
                }

            }

        }
    }

    fun getIcons(): LiveData<List<Icon>> {
        return mpDao.getIcons()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * The DAO write runs on the IO dispatcher.
     */
    fun updateMP(mp: MPVersion) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                mpDao.saveVersion(mp)
            }
        }
    }

    fun updateSuggest(query: String) {
        // Only an empty string is skipped; a query of spaces is still encoded and sent.
        if (query.isEmpty()) return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val url =
                        Endpoints.suggest + "?json=1&cb=json&wd=" + URLEncoder.encode(
                            query, "UTF-8"
                        );
                    // Only the connect timeout is set to 2 seconds; read and write timeouts keep
                    // OkHttp's defaults.
                    val client =
                        OkHttpClient().newBuilder().connectTimeout(2000, TimeUnit.MILLISECONDS)
                    val call = client.build().newCall(Request.Builder().url(url).get().build())
                    val response = call.execute()

                    if (response.isSuccessful) {
                        response.body?.string()?.run {
                            // Strips the callback wrapper: json({"s":["a","b"]}) becomes
                            // {"s":["a","b"]} and yields two SuggestItems. Without parentheses
                            // substring throws, the catch below absorbs it and suggestList keeps
                            // its old value.
                            val originStr = this.substring(indexOf("(") + 1, lastIndexOf(")"))
                            val json = JSONObject(originStr)
                            val sArray = json.getJSONArray("s")
                            val arrayList = ArrayList<SearchModels>()
                            for (i in 0..<sArray.length()) {
                                val s: String = sArray.get(i).toString()
                                arrayList.add(SearchModels.SuggestItem(s))
                            }
                            suggestList.postValue(arrayList)
                        }
                    } else {
                        // On success the body is read with string(), which closes the response;
                        // only the unread failure path closes it here.
                        response.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun checkMP(appId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val version = mpDao.getVersion(appId)
                // With nothing stored the code is 0, so any server version with a positive code
                // counts as newer.
                val code = version?.code ?: 0
                launchRequest(
                    { checkVersion(VersionReq(appId, code)) }) {
                    onSuccess = setOnSuccess@{
                        it?.let { resp ->
                            resp.version?.let {
                                // Stored code 3 and server code 4 posts updateVersion; a server
                                // code of 3 falls through to currentVersion.
                                if (code < it.code) {
                                    it.apply {
                                        this.appid = appId
                                    }
                                    updateVersion.postValue(it)
                                    // Returning here skips the currentVersion post, so exactly one
                                    // of the two LiveData values is updated on success.
                                    return@setOnSuccess
                                }
                            }
                            currentVersion.postValue(version)
                        }
                    }
                    // A network failure with no stored version shows a warning; with one, the
                    // stored version is posted as current.
                    onError = {
                        logDebug("onError")
                        if (version == null) {
                            TipDialog.show("是不是没联网啊！打开超级加速试试", WaitDialog.TYPE.WARNING)
                        } else {
                            currentVersion.postValue(version)
                        }
                    }
                }
            }
        }
    }

    fun deleteQuery(query: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val list = historyList.value ?: ArrayList()
                // Removes every entry whose text equals the query and builds a new list, so
                // observers receive a new instance.
                list.filter {
                    it.text != query
                }.toMutableList().apply {
                    historyList.postValue(this)
                    saveSuggestHistory(this)
                }
            }
        }
    }

    fun getHistoryList(): MutableLiveData<MutableList<SearchModels>> {
        return historyList
    }

    fun getFinishResult(mode: Int, query: String): SearchResult {
        // Mode 1 skips recording the query but still returns a result.
        if (mode != 1) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // Works on a copy; the first matching entry is removed and the query is
                    // re-added at the front, so history [b, a] searched with "a" becomes [a, b].
                    val history = historyList.value?.toMutableList() ?: ArrayList()
                    for (item in history) {
                        if (item.text == query) {
                            logDebug("关键词已存在")
                            history.remove(item)
                            break
                        }
                    }
                    history.add(0, SearchModels.HistoryItem(query))
                    historyList.postValue(history)
                    saveSuggestHistory(history)
                }
            }

        }
        // An explicit selection from setSelectedPosition wins over the engine index; -1 means none
        // has been made.
        val index = if (selectedPosition < 0) {
            searchEngineIndex.get()
        } else selectedPosition
        // The chosen index must lie within SearchEngineRegistry.engines, or this lookup throws.
        return SearchResult(query, SearchEngineRegistry.engines[index].url)
    }

    fun getHotClass() {
        viewModelScope.launch {
            try {
                val service = ApiManager.instance.getApi(ApiService::class.java)
                val data = service.getHotClasses()


                // A 401 only posts ReqToken on the EventBus and leaves hotClassList unchanged.
                if (data.code == 401) {
                    EventBus.getDefault().post(ReqToken())

                } else {

                    // One getHotVideos request per class, run one after another; each result
                    // becomes that class's child list.
                    data.data.data.forEach { item ->
                        HotVideoReq(item.id).run {
                            ApiManager.instance.getApi(ApiService::class.java).getHotVideos(this).let {
                                item.child = it.data.data
                            }
                        }
                    }
                    // A null result means the short-drama rows were null or empty or failed to
                    // load, so no extra class is appended.
                    runCatching { getShortData() }.getOrNull()?.let {
                        (data.data.data as MutableList<HotClassItem>).add(it)
                    }
                    // loadMvData enqueues its request and returns at once; the list is posted from
                    // its callback, so the short-drama item is appended before it is called.
                    loadMvData(data.data.data as MutableList<HotClassItem>)
                }
            } catch (e: Exception) {
                // Any failure in the class or video requests lands here, so nothing is posted to
                // hotClassList for that attempt.
                e.printStackTrace()
                logError(e)

            }
        }
    }

    fun getStart() {
        viewModelScope.launchRequest(
            { getStart("asdf", null, 0) }) {
            onSuccess = {
                startData.postValue(it)
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        // A null result is still posted to startData, but no icons are saved.
                        it?.let {
                            mpDao.saveIcons(it.icons)
                        }
                    }
                }
            }
        }
    }

    fun getHotKey() {
        viewModelScope.launchRequest(
            { getHotKeys() }) {
            onSuccess = {
                it?.let {
                    // A null response leaves hotKeys at its previous value.
                    hotKeys.postValue(it.keys)
                }
            }
        }
    }


}
