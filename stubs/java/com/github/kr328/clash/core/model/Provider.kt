// Stand-in for Clash for Android's core model: a proxy or rule provider of the loaded profile.
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable

class Provider(val name: String, val type: Type, val updatedAt: Long) : Parcelable {
    enum class Type { Proxy, Rule }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(type.ordinal)
        dest.writeLong(updatedAt)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Provider> {
            override fun createFromParcel(p: Parcel) = Provider(p.readString()!!, Type.values()[p.readInt()], p.readLong())
            override fun newArray(size: Int) = arrayOfNulls<Provider>(size)
        }
    }
}
