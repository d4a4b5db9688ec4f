package app.request

import androidx.lifecycle.MutableLiveData
import app.util3.logDebug
import org.greenrobot.eventbus.EventBus
import com.mp.network.ext.ReqToken
import com.mp.network.network.ReqError
import response.HttpRes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 入口执行网络访问
 */
fun <Data : Any> CoroutineScope.launchRequest(
    request: suspend ApiService.() -> HttpRes<Data?>,
    requestCallback: RequestCallback<Data>.() -> Unit
) {
    // Runs on the receiver scope's dispatcher. Only result dispatch is moved to Main.
    launch {
        //创建请求回调RequestCallback
        val callback = RequestCallback<Data>()
        //绑定回调
        callback.requestCallback()
        try {
            //获取ApiService
            val api: ApiService = ApiManager.instance.getApi(ApiService::class.java)

            //执行网络访问
            val httpRes: HttpRes<Data?> = api.request()

            // 在这里执行异步操作 主调度器执行
            withContext(Dispatchers.Main) {
                //调用结果分发方法处理客户端回调
                dispatchResult(httpRes, callback = callback)
            }
            //打印错误
        } catch (e: Throwable) {
            // An exception thrown inside onSuccess also lands here; then onError follows the failed
            // onSuccess. A cancelled scope (the screen is gone) is no failure and is passed on.
            if (e is CancellationException) throw e
            e.printStackTrace()
            //调用异常分发方法处理客户端回调
            dispatchError(e, callback = callback)
        } finally {
            // Runs after success, error or cancellation. It runs on the launching dispatcher, not
            // necessarily Main, and so does dispatchError above.
            callback.onComplete?.invoke()
        }
    }
}

/**
 * 统一处理HTTP请求错误或异常
 */
fun handleRequestError(error: ReqError) {
    logDebug(msg = "handleHttpRequestErrorOrException--${error.code}")
    when(error.code) {
        // Both 401 and 500 post a token event on the bus, and onError is still called afterwards.
        401, 500 -> {
            EventBus.getDefault().post(ReqToken())
        }
    }
}

/**
 * 调用结果分发方法处理客户端回调（这里和LiveData结合）
 */
fun <T : Any> dispatchResult(httpRes: HttpRes<T?>, liveData: MutableLiveData<Result<T>>? = null, callback: RequestCallback<T>? = null) {
    // Only 200 counts as success. Any other code, 2xx or not, becomes a ReqError carrying the
    // server message.
    if (httpRes.httpCode == 200) {
        liveData?.value = Result.Success(httpRes.httpData)
        // Data can be null with code 200, as for add or submit endpoints; onSuccess gets it as is.
        callback?.onSuccess?.invoke(httpRes.httpData)
    } else {
        val error = ReqError(httpRes.httpMsg, httpRes.httpCode)
        handleRequestError(error)
        liveData?.value = Result.Error(error)
        callback?.onError?.invoke(error)
    }
}


/**
 * 调用异常分发方法处理客户端回调（这里和LiveData结合）
 */
private fun <T : Any> dispatchError(e: Throwable, liveData: MutableLiveData<Result<T>>? = null, callback: RequestCallback<T>? = null) {
    val error = ReqError(e)
    handleRequestError(error)
    liveData?.value = Result.Error(error)
    callback?.onError?.invoke(error)
}
