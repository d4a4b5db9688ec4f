/*
 * Implements ClashManager by passing each property read and each call straight to the static Clash
 * engine API, so the manager that the service binds answers from the engine in this process. The
 * suspend methods call the engine directly in the caller's coroutine. setObserver ignores its
 * argument.
 */
package service

import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.core.model.ProxySort
import remote.ClashManager
import remote.ClashObserver

/**
 * The ClashManager that the service serves: each call goes to the engine.
 */
object EngineClashManager : ClashManager {
    /**
     * These are getters rather than stored values, so every read queries the engine again and
     * nothing is cached between reads.
     */
    override val tunnelState get() = Clash.queryTunnelState()
    override val providers get() = Clash.queryProviders()
    override val trafficTotal get() = Clash.queryTrafficTotal()
    override val uiConfiguration get() = Clash.queryConfiguration()

    override suspend fun healthCheck(group: String) = Clash.healthCheck(group)
    override suspend fun updateProvider(type: Provider.Type, name: String) = Clash.updateProvider(type, name)

    override fun clearOverride(slot: Clash.OverrideSlot) = Clash.clearOverride(slot)
    override fun getProxyGroup(name: String, proxySort: ProxySort) = Clash.queryGroup(name, proxySort)
    override fun listProxyNames(excludeNotSelectable: Boolean) = Clash.queryGroupNames(excludeNotSelectable)
    override fun selectProxy(group: String, name: String) = Clash.patchSelector(group, name)

    override fun getOverride(slot: Clash.OverrideSlot) = Clash.queryOverride(slot)
    override fun setOverride(slot: Clash.OverrideSlot, configuration: ConfigurationOverride) =
        Clash.patchOverride(slot, configuration)

    // The engine writes no log, so there is nothing to tell an observer.
    override fun setObserver(observer: ClashObserver?) {}
}
