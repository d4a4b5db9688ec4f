// Stand-in for Clash for Android's proxy engine (com.github.kr328.clash.core.Clash). It holds the
// proxy groups of the loaded profile with their selection, the override slots, the delays of the
// last health checks and the traffic of the running tunnel. As the engine's service does, it keeps
// each selector pick of a profile in the profile database and applies the picks when it loads the
// profile. It routes nothing: while it runs it counts traffic at a steady rate, and a health check
// measures each node as a fixed delay derived from its name.
package com.github.kr328.clash.core

import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.core.model.ProviderList
import com.github.kr328.clash.core.model.Proxy
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.core.model.UiConfiguration
import app.profiledb.Selection
import app.profiledb.getSelectionDao
import kotlinx.coroutines.runBlocking
import java.util.UUID

object Clash {
    enum class OverrideSlot { Persist, Session }

    // The nodes every profile's subscription gives in this stand-in, with their protocol.
    private val subscription = listOf(
        "HK 01" to Proxy.Type.Shadowsocks, "HK 02" to Proxy.Type.Vmess, "JP 01" to Proxy.Type.Trojan,
        "SG 01" to Proxy.Type.Shadowsocks, "US 01" to Proxy.Type.Vmess, "TW 01" to Proxy.Type.Trojan,
    )

    // Bytes counted per second while the tunnel runs.
    private const val TRAFFIC_RATE = 64L * 1024

    private class Group(val members: List<String>) {
        var now = members.first()
    }

    private val groups = LinkedHashMap<String, Group>()
    private val delays = HashMap<String, Int>()
    private val overrides = OverrideSlot.values().associateWith { ConfigurationOverride() }
    private var startedAt = 0L
    private lateinit var profile: UUID

    // The service's answer to a changed override: it loads the profile again.
    @Volatile
    internal var onOverrideChanged: () -> Unit = {}

    val isRunning: Boolean
        @Synchronized get() = startedAt != 0L

    /**
     * Loads a profile, by default the one loaded last: the GLOBAL group (DIRECT, REJECT, the Proxy
     * group, every node) and Proxy, each on its last pick in this profile, else on its first member.
     */
    @Synchronized
    fun load(uuid: UUID = profile) {
        val nodes = subscription.map { it.first }
        groups.clear()
        groups["GLOBAL"] = Group(listOf("DIRECT", "REJECT", "Proxy") + nodes)
        groups["Proxy"] = Group(nodes)
        delays.clear()
        profile = uuid
        runBlocking { getSelectionDao().listSelections(uuid) }.forEach { patchSelector(it.proxy, it.selected) }
    }

    @Synchronized
    fun unload() {
        groups.clear()
    }

    /** Starts the tunnel; false when no profile is loaded. */
    @Synchronized
    fun start(): Boolean {
        if (groups.isEmpty()) return false
        if (startedAt == 0L) startedAt = System.currentTimeMillis()
        return true
    }

    @Synchronized
    fun stop() {
        startedAt = 0L
    }

    @Synchronized
    fun queryTrafficTotal(): Long =
        if (startedAt == 0L) 0L else (System.currentTimeMillis() - startedAt) * TRAFFIC_RATE / 1000

    /** GLOBAL is listed in global mode only. */
    @Synchronized
    fun queryGroupNames(excludeNotSelectable: Boolean): List<String> =
        groups.keys.filter { it != "GLOBAL" || queryTunnelState().mode == TunnelState.Mode.Global }

    @Synchronized
    fun queryGroup(name: String, sort: ProxySort): ProxyGroup {
        val group = groups[name] ?: return ProxyGroup(Proxy.Type.Selector, emptyList(), "")
        val proxies = group.members.map { proxyOf(it) }
        return ProxyGroup(
            Proxy.Type.Selector,
            when (sort) {
                ProxySort.Default -> proxies
                ProxySort.Title -> proxies.sortedBy { it.name }
                ProxySort.Delay -> proxies.sortedBy { if (it.delay > 0) it.delay else Int.MAX_VALUE }
            },
            group.now
        )
    }

    private fun proxyOf(name: String): Proxy {
        val type = when {
            name == "DIRECT" -> Proxy.Type.Direct
            name == "REJECT" -> Proxy.Type.Reject
            groups.containsKey(name) -> Proxy.Type.Selector
            else -> subscription.first { it.first == name }.second
        }
        val subtitle = if (type == Proxy.Type.Selector) "Selector(${groups[name]!!.now})" else type.name
        return Proxy(name, subtitle, type, delays[name] ?: 0)
    }

    @Synchronized
    fun patchSelector(group: String, name: String): Boolean {
        val target = groups[group] ?: return false
        if (name !in target.members) return false
        target.now = name
        getSelectionDao().insert(Selection(profile, group, name))
        return true
    }

    @Synchronized
    fun healthCheck(group: String) {
        groups[group]?.members?.filter { it !in groups && it != "DIRECT" && it != "REJECT" }?.forEach {
            delays[it] = 40 + Math.floorMod(it.hashCode(), 260)
        }
    }

    @Synchronized
    fun queryOverride(slot: OverrideSlot) = ConfigurationOverride(overrides.getValue(slot).mode)

    fun patchOverride(slot: OverrideSlot, configuration: ConfigurationOverride) {
        synchronized(this) { overrides.getValue(slot).mode = configuration.mode }
        onOverrideChanged()
    }

    @Synchronized
    fun clearOverride(slot: OverrideSlot) {
        overrides.getValue(slot).mode = null
    }

    /** The session slot wins over the persisted one, which wins over the profile's rule mode. */
    @Synchronized
    fun queryTunnelState() = TunnelState(
        overrides.getValue(OverrideSlot.Session).mode ?: overrides.getValue(OverrideSlot.Persist).mode
        ?: TunnelState.Mode.Rule
    )

    fun queryConfiguration() = UiConfiguration(queryTunnelState().mode)

    // The stand-in's profiles name no providers.
    fun queryProviders() = ProviderList(emptyList())

    fun updateProvider(type: Provider.Type, name: String) {
        throw IllegalArgumentException("no $type provider $name")
    }
}
