/*
 * Client-side Binder proxy that turns each IProfileManager call into one transaction on the remote
 * IBinder. Every method follows the same sequence: obtain request and reply Parcels, write the
 * interface token, write arguments in a fixed order, transact with a method-specific code through
 * BinderCall, call readException, then decode the reply. Both Parcels are recycled in a finally
 * block. The argument and reply layouts must match field by field what the receiving side reads
 * and writes. No state is kept beyond the remote binder, so calls are independent of one another.
 */
package remote

import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.service.model.Profile
import util.BinderCall
import java.util.UUID

/**
 * The remote binder is the only field, and each transaction in every method goes through it.
 */
class ProfileManagerProxy(private val remote: IBinder) : IProfileManager {
    override suspend fun queryByUUID(uuid: UUID): Profile? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            // The interface token is written before any argument so the receiving side can check
            // the descriptor before it reads the rest of the Parcel.
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            data.writeSerializable(uuid)
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.queryByUUID(), data, reply)
            // readException must run before any result is read. It consumes the reply's exception
            // header and rethrows a remote exception here. Without it, the following readInt would
            // read that header instead of the flag.
            reply.readException()
            // A nullable Profile is encoded as an int flag followed by an optional Profile parcel.
            // For example, a flag of 1 reads a Profile, while a flag of 0 returns null without
            // reading further.
            if (reply.readInt() != 0) return Profile.CREATOR.createFromParcel(reply)!!
            return null
        } finally {
            // Recycling in finally returns both Parcels to the pool even when transact,
            // readException or decoding throws. Neither Parcel may be touched after this.
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun create(type: Profile.Type, name: String, source: String): UUID {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            // The type is sent as its enum ordinal, so both sides must share the same constant
            // order. Reordering Profile.Type would change which type an ordinal such as 0 means.
            data.writeInt(type.ordinal)
            data.writeString(name)
            data.writeString(source)
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.create(), data, reply)
            reply.readException()
            // The cast throws ClassCastException if the reply holds a serializable that is not a
            // UUID.
            return reply.readSerializable() as UUID
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun clone(uuid: UUID): UUID {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            data.writeSerializable(uuid)
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.clone(), data, reply)
            reply.readException()
            return reply.readSerializable() as UUID
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun delete(uuid: UUID) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            data.writeSerializable(uuid)
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.delete(), data, reply)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun commit(uuid: UUID, callback: ProfileChangeCallback?) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            data.writeSerializable(uuid)
            // Presence flag first, then the callback binder if any
            if (callback != null) {
                data.writeInt(1)
                data.writeStrongBinder(CallbackBinder.wrap(callback))
            } else {
                data.writeInt(0)
            }
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.commit(), data, reply)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun setActive(profile: Profile) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            // The Profile is written inline with no presence flag, so the receiver reads it
            // unconditionally. Flags of 0 request no special write behavior.
            profile.writeToParcel(data, 0)
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.setActive(), data, reply)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun release(uuid: UUID) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            data.writeSerializable(uuid)
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.release(), data, reply)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun update(uuid: UUID) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            data.writeSerializable(uuid)
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.update(), data, reply)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun patch(uuid: UUID, name: String, source: String, interval: Long) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            data.writeSerializable(uuid)
            data.writeString(name)
            data.writeString(source)
            // The interval goes after the two strings, and the receiver must read in exactly this
            // order: UUID, name, source, interval.
            data.writeLong(interval)
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.patch(), data, reply)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun queryAll(): List<Profile> {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.queryAll(), data, reply)
            reply.readException()
            // The list is encoded as a count followed by that many Profile parcels. For example, a
            // size of 3 reads three Profiles in order. A negative count makes the ArrayList
            // constructor throw IllegalArgumentException.
            val size = reply.readInt()
            val result = ArrayList<Profile>(size)
            for (i in 0 until size) {
                result.add(Profile.CREATOR.createFromParcel(reply)!!)
            }
            return result
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun queryActive(): Profile? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ProfileManagerTransactions.TransactionCodes.descriptor())
            BinderCall.transact(remote, ProfileManagerTransactions.TransactionCodes.queryActive(), data, reply)
            reply.readException()
            // This uses the same flag-then-parcel convention as queryByUUID, where 0 yields null.
            if (reply.readInt() != 0) return Profile.CREATOR.createFromParcel(reply)!!
            return null
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
