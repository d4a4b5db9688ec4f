package app.request

import com.mp.network.network.ReqError

/**
 * 网络请求回调事件：加载中、请求成功回调数据、请求失败回调、请求完成回调
 */
class RequestCallback<T> (
    var onLoading: (() -> Unit)? = null,
    var onSuccess: ((T?) -> Unit)? = null,
    var onError:   ((error: ReqError) -> Unit)? = null,
    var onComplete: (() -> Unit)? = null
)
