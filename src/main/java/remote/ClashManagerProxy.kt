/*
 * Implements ClashManager by sending each call as a binder transaction to remote. call does a
 * blocking transact and parses the reply, while suspendCall hands the transaction to BinderCall
 * and reads back only an exception. Both write the stub's interface token first and recycle both
 * parcels whatever happens.
 */
package remote

import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.core.model.ProviderList
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.core.model.UiConfiguration
import util.BinderCall

/**
 * Client side of ClashManagerStub: each call writes the token and its arguments in the order the
 * stub reads them, and reads the reply the stub writes.
 */
class ClashManagerProxy(private val remote: IBinder) : ClashManager {
    /**
     * reply.readException rethrows any exception the stub wrote, so read runs only on a successful
     * reply.
     */
    private fun <T> call(code: Int, write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ClashManagerStub.descriptor)
            write(data)
            // Flags 0 makes a two-way call that waits for the reply.
            remote.transact(code, data, reply, 0)
            reply.readException()
            return read(reply)
        } finally {
            // Recycled after read has returned, so read must copy out everything it needs before
            // then.
            data.recycle()
            reply.recycle()
        }
    }

    private suspend fun suspendCall(code: Int, write: (Parcel) -> Unit) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ClashManagerStub.descriptor)
            write(data)
            BinderCall.transact(remote, code, data, reply)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override val tunnelState: TunnelState
        get() = call(ClashManagerStub.tunnelStateCode, {}) { TunnelState.CREATOR.createFromParcel(it) }

    override val providers: ProviderList
        get() = call(ClashManagerStub.providersCode, {}) { ProviderList.CREATOR.createFromParcel(it) }

    override val trafficTotal: Long
        get() = call(ClashManagerStub.trafficTotalCode, {}) { it.readLong() }

    override val uiConfiguration: UiConfiguration
        get() = call(ClashManagerStub.uiConfigurationCode, {}) { UiConfiguration.CREATOR.createFromParcel(it) }

    override suspend fun healthCheck(group: String) =
        suspendCall(ClashManagerStub.healthCheckCode) { it.writeString(group) }

    override suspend fun updateProvider(type: Provider.Type, name: String) =
        suspendCall(ClashManagerStub.updateProviderCode) {
            // Enums go as ordinals, so both sides must share the same constant order of
            // Provider.Type.
            it.writeInt(type.ordinal)
            it.writeString(name)
        }

    override fun clearOverride(slot: Clash.OverrideSlot) =
        call(ClashManagerStub.clearOverrideCode, { it.writeInt(slot.ordinal) }) {}

    override fun getProxyGroup(name: String, proxySort: ProxySort): ProxyGroup =
        call(ClashManagerStub.proxyGroupCode, {
            it.writeString(name)
            it.writeInt(proxySort.ordinal)
        }) { ProxyGroup.CREATOR.createFromParcel(it) }

    override fun listProxyNames(excludeNotSelectable: Boolean): List<String> =
        call(ClashManagerStub.proxyNamesCode, { it.writeInt(if (excludeNotSelectable) 1 else 0) }) { reply ->
            List(reply.readInt()) { reply.readString()!! }
        }

    override fun selectProxy(group: String, name: String): Boolean =
        call(ClashManagerStub.selectProxyCode, {
            it.writeString(group)
            it.writeString(name)
        }) { it.readInt() != 0 }

    override fun getOverride(slot: Clash.OverrideSlot): ConfigurationOverride =
        call(ClashManagerStub.overrideGetCode, { it.writeInt(slot.ordinal) }) {
            ConfigurationOverride.CREATOR.createFromParcel(it)
        }

    override fun setOverride(slot: Clash.OverrideSlot, configuration: ConfigurationOverride) =
        call(ClashManagerStub.overrideSetCode, {
            it.writeInt(slot.ordinal)
            configuration.writeToParcel(it, 0)
        }) {}

    override fun setObserver(observer: ClashObserver?) =
        call(ClashManagerStub.observerCode, {
            // A presence int comes before the binder, so clearing the observer sends only a 0.
            it.writeInt(if (observer != null) 1 else 0)
            // The cast requires the observer to be a binder object; any other ClashObserver throws
            // ClassCastException.
            if (observer != null) it.writeStrongBinder(observer as IBinder)
        }) {}
}
