/*
 * Holds the inland and overseas IP lookup results in LiveData and forwards proxy selections. Each
 * load method starts a coroutine in viewModelScope, clears the ApiManager cache, fetches through
 * IpInfoRepository on the IO dispatcher and posts the result. patchSelector calls selectProxy
 * inside withClash. All of these coroutines are cancelled when the ViewModel is cleared.
 */
package com.mp.clash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mp.network.bean.IpInfoInland
import com.mp.network.bean.IpInfoOversea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.withClash
import remote.IpInfoRepository
import app.request.ApiManager

class VpnVM(application: Application) : AndroidViewModel(application) {

    private val inlandInfo = MutableLiveData<IpInfoInland>()
    private val overseaInfo = MutableLiveData<IpInfoOversea>()

    /**
     * Returns the mutable holder itself rather than a read-only view, so callers can set values as
     * well as observe them.
     */
    fun getInlandInfo(): MutableLiveData<IpInfoInland> {
        return inlandInfo
    }

    fun getOverseaInfo(): MutableLiveData<IpInfoOversea> {
        return overseaInfo
    }

    fun loadInlandInfo() {
        viewModelScope.launch {
            // The lookup runs off the main thread, so the result is posted
            withContext(Dispatchers.IO) {
                ApiManager.instance.clearCache()
                val inlandIpInfo = IpInfoRepository.fetchInland()
                inlandInfo.postValue(inlandIpInfo)
            }
        }
    }

    fun loadOverseaInfo() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ApiManager.instance.clearCache()
                val overseaIpInfo = IpInfoRepository.fetchOversea()
                overseaInfo.postValue(overseaIpInfo)
            }
        }
    }

    /**
     * The group and name pass unchanged to selectProxy, and no result or error is reported back
     * through LiveData.
     */
    fun patchSelector(group: String, name: String) {
        viewModelScope.launch {
            withClash { selectProxy(group, name) }
        }
    }
}
