// Stand-in for Clash for Android's service model (com.github.kr328.clash.service.model.Profile):
// a profile the service keeps, where its configuration comes from, and whether it is committed
// (imported) and the one loaded (active).
package com.github.kr328.clash.service.model

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class Profile(
    val uuid: UUID,
    val name: String,
    val type: Type,
    val source: String,
    val interval: Long,
    val imported: Boolean,
    val active: Boolean,
) : Parcelable {
    enum class Type { File, Url, External }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid.toString())
        dest.writeString(name)
        dest.writeInt(type.ordinal)
        dest.writeString(source)
        dest.writeLong(interval)
        dest.writeInt(if (imported) 1 else 0)
        dest.writeInt(if (active) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(p: Parcel) = Profile(
                UUID.fromString(p.readString()), p.readString()!!, Type.values()[p.readInt()],
                p.readString()!!, p.readLong(), p.readInt() != 0, p.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Profile>(size)
        }
    }
}
