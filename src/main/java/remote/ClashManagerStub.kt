/*
 * Exposes a local ClashManager over Binder. Each interface member forwards to the wrapped impl,
 * and onTransact turns incoming transactions into calls on those members and encodes their
 * results. A call arrives with a code from the companion table and has its interface token
 * checked. Its arguments are then read from data in the order the caller wrote them, and the reply
 * gets the no-exception header before any result. The two suspending operations hand the reply to
 * BinderCall.suspendTransaction instead of writing it inline.
 */
package remote

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.Provider
import com.github.kr328.clash.core.model.ProviderList
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.core.model.UiConfiguration
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ProxySort
import util.BinderCall

/**
 * Holds no state of its own: every property read and call goes to impl when it happens, so no
 * value is cached here.
 */
class ClashManagerStub(private val impl: ClashManager) : Binder(), ClashManager {
    /**
     * Binder's default handling of interface queries returns this string, and callers must write
     * the same token for enforceInterface to pass.
     */
    override fun getInterfaceDescriptor(): String {
        return descriptor
    }

    override val tunnelState: TunnelState
        get() = impl.tunnelState

    override val providers: ProviderList
        get() = impl.providers

    override fun clearOverride(slot: Clash.OverrideSlot) {
        impl.clearOverride(slot)
    }

    override fun selectProxy(group: String, name: String): Boolean {
        return impl.selectProxy(group, name)
    }

    override suspend fun updateProvider(type: Provider.Type, name: String) {
        impl.updateProvider(type, name)
    }

    override val trafficTotal: Long
        get() = impl.trafficTotal

    override val uiConfiguration: UiConfiguration
        get() = impl.uiConfiguration

    override suspend fun healthCheck(group: String) {
        impl.healthCheck(group)
    }

    override fun listProxyNames(excludeNotSelectable: Boolean): List<String> {
        return impl.listProxyNames(excludeNotSelectable)
    }

    override fun getOverride(slot: Clash.OverrideSlot): ConfigurationOverride {
        return impl.getOverride(slot)
    }

    override fun getProxyGroup(name: String, proxySort: ProxySort): ProxyGroup {
        return impl.getProxyGroup(name, proxySort)
    }

    override fun setObserver(observer: ClashObserver?) {
        impl.setObserver(observer)
    }

    override fun setOverride(slot: Clash.OverrideSlot, configuration: ConfigurationOverride) {
        impl.setOverride(slot, configuration)
    }

    companion object {
        val descriptor = "com.github.kr328.clash.service.remote.IClashManager"

        /**
         * Codes start at IBinder.FIRST_CALL_TRANSACTION, which is 1, so tunnelStateCode is 1 and
         * observerCode is 13. Renumbering them changes the wire protocol for every caller.
         */
        val tunnelStateCode = IBinder.FIRST_CALL_TRANSACTION + 0
        val trafficTotalCode = IBinder.FIRST_CALL_TRANSACTION + 1
        val proxyNamesCode = IBinder.FIRST_CALL_TRANSACTION + 2
        val proxyGroupCode = IBinder.FIRST_CALL_TRANSACTION + 3
        val uiConfigurationCode = IBinder.FIRST_CALL_TRANSACTION + 4
        val providersCode = IBinder.FIRST_CALL_TRANSACTION + 5
        val selectProxyCode = IBinder.FIRST_CALL_TRANSACTION + 6
        val healthCheckCode = IBinder.FIRST_CALL_TRANSACTION + 7
        val updateProviderCode = IBinder.FIRST_CALL_TRANSACTION + 8
        val overrideGetCode = IBinder.FIRST_CALL_TRANSACTION + 9
        val overrideSetCode = IBinder.FIRST_CALL_TRANSACTION + 10
        val clearOverrideCode = IBinder.FIRST_CALL_TRANSACTION + 11
        val observerCode = IBinder.FIRST_CALL_TRANSACTION + 12
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            tunnelStateCode -> {
                // A null reply means a one-way call. Every handled code needs a reply, so such
                // calls are refused by returning false.
                reply ?: return false
                // Throws SecurityException when the caller's interface token differs from
                // descriptor.
                data.enforceInterface(descriptor)

                val state = tunnelState

                // The no-exception header must come before the payload, because the reading side
                // checks it first.
                reply.writeNoException()
                state.writeToParcel(reply, 0)
            }
            trafficTotalCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                val traffic = trafficTotal

                reply.writeNoException()
                reply.writeLong(traffic)
            }
            proxyNamesCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                // The boolean arrives as an int, and any non-zero value means true.
                val names = listProxyNames(data.readInt() != 0)

                reply.writeNoException()
                // The list goes out as a count followed by that many strings; for two names that
                // is 2, then each name.
                reply.writeInt(names.size)
                for (name in names) {
                    reply.writeString(name)
                }
            }
            proxyGroupCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                // The sort arrives as an enum ordinal, so both sides need the same ProxySort
                // order. An out-of-range ordinal throws ArrayIndexOutOfBoundsException, and a null
                // name throws through !!.
                val group = getProxyGroup(data.readString()!!, ProxySort.values()[data.readInt()])

                reply.writeNoException()
                group.writeToParcel(reply, 0)
            }
            uiConfigurationCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                val configuration = uiConfiguration

                reply.writeNoException()
                configuration.writeToParcel(reply, 0)
            }
            providersCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                val providers = providers

                reply.writeNoException()
                providers.writeToParcel(reply, 0)
            }
            selectProxyCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                // Group is read before name, so the caller must write them in that order. The
                // result goes back as 1 or 0.
                val result = selectProxy(data.readString()!!, data.readString()!!)

                reply.writeNoException()
                reply.writeInt(if (result) 1 else 0)
            }
            healthCheckCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                // The group is read before data is handed to BinderCall.
                val group = data.readString()!!

                // healthCheck suspends, so it runs inside BinderCall.suspendTransaction with the
                // reply passed in as it. The no-exception header is written only after the check
                // returns.
                BinderCall.suspendTransaction(data, reply) {
                    healthCheck(group)
                    it.writeNoException()
                }
            }
            updateProviderCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                // The provider type is an enum ordinal and is read before the name, matching the
                // caller's write order.
                val type = Provider.Type.values()[data.readInt()]
                val name = data.readString()!!

                BinderCall.suspendTransaction(data, reply) {
                    updateProvider(type, name)
                    it.writeNoException()
                }
            }
            overrideGetCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                // The slot is an OverrideSlot ordinal; an unknown value throws before getOverride
                // runs.
                val configuration = getOverride(Clash.OverrideSlot.values()[data.readInt()])

                reply.writeNoException()
                configuration.writeToParcel(reply, 0)
            }
            overrideSetCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                val slot = Clash.OverrideSlot.values()[data.readInt()]
                // The configuration follows the slot in data and is rebuilt through its Parcelable
                // CREATOR.
                val configuration = ConfigurationOverride.CREATOR.createFromParcel(data)!!

                setOverride(slot, configuration)

                reply.writeNoException()
            }
            clearOverrideCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                clearOverride(Clash.OverrideSlot.values()[data.readInt()])

                reply.writeNoException()
            }
            observerCode -> {
                reply ?: return false
                data.enforceInterface(descriptor)

                // A leading int says whether a binder follows. Non-zero reads a strong binder and
                // wraps it as a ClashObserver, and zero passes null to setObserver.
                val observer = if (data.readInt() != 0) {
                    data.readStrongBinder()!!.asInterface(ClashObserver::class)
                } else {
                    null
                }

                setObserver(observer)

                reply.writeNoException()
            }
            else -> return super.onTransact(code, data, reply, flags)
        }

        // Returning true tells Binder the code was handled; unknown codes have already returned
        // the superclass result.
        return true
    }
}
