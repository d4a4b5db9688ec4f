/*
 * Declares the operations a Clash controller offers: snapshots of tunnel state, providers, total
 * traffic and UI settings, suspending health checks and provider updates, proxy listing and
 * selection, per-slot configuration overrides, and registration of one observer.
 */
package remote

import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.core.model.ProviderList
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.core.model.UiConfiguration
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ProxySort

interface ClashManager {
    val tunnelState: TunnelState
    val providers: ProviderList

    val trafficTotal: Long

    val uiConfiguration: UiConfiguration

    suspend fun healthCheck(group: String)
    suspend fun updateProvider(type: Provider.Type, name: String)

    fun clearOverride(slot: Clash.OverrideSlot)
    fun getProxyGroup(name: String, proxySort: ProxySort): ProxyGroup
    fun listProxyNames(excludeNotSelectable: Boolean): List<String>
    fun selectProxy(group: String, name: String): Boolean

    fun getOverride(slot: Clash.OverrideSlot): ConfigurationOverride
    fun setOverride(slot: Clash.OverrideSlot, configuration: ConfigurationOverride)

    /**
     * Null is accepted here; the binder stub receives it as a zero flag with no binder following.
     */
    fun setObserver(observer: ClashObserver?)
}
