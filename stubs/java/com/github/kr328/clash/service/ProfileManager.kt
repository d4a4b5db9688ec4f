// Stand-in for Clash for Android's profile service: the profiles of the service and the binder
// that serves them (the IProfileManager transactions). Committing a profile fetches its
// subscription, which in this stand-in is the engine's own node list; activating it loads it into
// the engine. Changes are announced with the service broadcasts.
package com.github.kr328.clash.service

import android.content.Context
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.service.model.Profile
import java.util.UUID

/**
 * Profiles live only in this map, so they are lost with the process; Clash for Android keeps its
 * profiles in a database.
 */
class ProfileManager(private val context: Context) : Binder() {
    private val profiles = LinkedHashMap<UUID, Profile>()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code !in QUERY_BY_UUID..QUERY_ACTIVE) return super.onTransact(code, data, reply, flags)
        reply ?: return false
        data.enforceInterface(DESCRIPTOR)
        synchronized(profiles) {
            when (code) {
                QUERY_BY_UUID -> {
                    val profile = profiles[readUuid(data)]
                    reply.writeNoException()
                    writeNullable(reply, profile)
                }
                CREATE -> {
                    val profile = Profile(UUID.randomUUID(), "", Profile.Type.values()[data.readInt()], "", 0, false, false)
                    profiles[profile.uuid] = profile.copy(name = data.readString()!!, source = data.readString()!!)
                    reply.writeNoException()
                    reply.writeSerializable(profile.uuid)
                }
                CLONE -> {
                    val copy = profiles.getValue(readUuid(data)).copy(uuid = UUID.randomUUID(), active = false)
                    profiles[copy.uuid] = copy
                    reply.writeNoException()
                    reply.writeSerializable(copy.uuid)
                }
                DELETE -> {
                    if (profiles.remove(readUuid(data))?.active == true) {
                        Clash.unload()
                        Intents.send(context, Intents.ACTION_PROFILE_CHANGED)
                    }
                    reply.writeNoException()
                }
                // Commit fetches nothing here. It reports each FetchStatus action as done in turn
                // (progress 1, 2, 3 of 3) and marks the profile imported. Clash for Android
                // downloads and verifies the profile's configuration at this step.
                COMMIT -> {
                    val uuid = readUuid(data)
                    val callback = if (data.readInt() != 0) data.readStrongBinder() else null
                    FetchStatus.Action.values().forEachIndexed { i, action ->
                        callback?.let { report(it, FetchStatus(action, i + 1, FetchStatus.Action.values().size)) }
                    }
                    profiles[uuid] = profiles.getValue(uuid).copy(imported = true)
                    reply.writeNoException()
                }
                SET_ACTIVE -> {
                    val uuid = Profile.CREATOR.createFromParcel(data).uuid
                    profiles.replaceAll { id, p -> p.copy(active = id == uuid) }
                    Clash.load(uuid)
                    Intents.send(context, Intents.ACTION_PROFILE_CHANGED)
                    Intents.send(context, Intents.ACTION_PROFILE_LOADED)
                    reply.writeNoException()
                }
                // Drops a profile that was never committed.
                RELEASE -> {
                    val uuid = readUuid(data)
                    if (profiles[uuid]?.imported == false) profiles.remove(uuid)
                    reply.writeNoException()
                }
                // Update fetches nothing here. It only reloads the engine when the profile is
                // active, where Clash for Android first fetches the profile from its source again.
                UPDATE -> {
                    val profile = profiles.getValue(readUuid(data))
                    if (profile.active) Clash.load()
                    Intents.send(context, Intents.ACTION_PROFILE_UPDATED)
                    if (profile.active) Intents.send(context, Intents.ACTION_PROFILE_LOADED)
                    reply.writeNoException()
                }
                PATCH -> {
                    val uuid = readUuid(data)
                    profiles[uuid] = profiles.getValue(uuid)
                        .copy(name = data.readString()!!, source = data.readString()!!, interval = data.readLong())
                    reply.writeNoException()
                }
                QUERY_ALL -> {
                    reply.writeNoException()
                    reply.writeInt(profiles.size)
                    profiles.values.forEach { it.writeToParcel(reply, 0) }
                }
                QUERY_ACTIVE -> {
                    reply.writeNoException()
                    writeNullable(reply, profiles.values.firstOrNull { it.active })
                }
            }
        }
        return true
    }

    private fun readUuid(data: Parcel) = data.readSerializable() as UUID

    private fun writeNullable(reply: Parcel, profile: Profile?) {
        reply.writeInt(if (profile != null) 1 else 0)
        profile?.writeToParcel(reply, 0)
    }

    private fun report(callback: IBinder, status: FetchStatus) {
        val data = Parcel.obtain()
        try {
            status.writeToParcel(data, 0)
            callback.transact(CALLBACK_UPDATE_STATUS, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }

    companion object {
        const val DESCRIPTOR = "com.github.kr328.clash.service.remote.IProfileManager"
        const val QUERY_BY_UUID = IBinder.FIRST_CALL_TRANSACTION
        const val CREATE = IBinder.FIRST_CALL_TRANSACTION + 1
        const val CLONE = IBinder.FIRST_CALL_TRANSACTION + 2
        const val DELETE = IBinder.FIRST_CALL_TRANSACTION + 3
        const val COMMIT = IBinder.FIRST_CALL_TRANSACTION + 4
        const val SET_ACTIVE = IBinder.FIRST_CALL_TRANSACTION + 5
        const val RELEASE = IBinder.FIRST_CALL_TRANSACTION + 6
        const val UPDATE = IBinder.FIRST_CALL_TRANSACTION + 7
        const val PATCH = IBinder.FIRST_CALL_TRANSACTION + 8
        const val QUERY_ALL = IBinder.FIRST_CALL_TRANSACTION + 9
        const val QUERY_ACTIVE = IBinder.FIRST_CALL_TRANSACTION + 10

        /** The one call a commit's callback binder answers: a FetchStatus follows. */
        const val CALLBACK_UPDATE_STATUS = IBinder.FIRST_CALL_TRANSACTION
    }
}
