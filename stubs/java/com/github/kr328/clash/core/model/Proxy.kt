// Stand-in for Clash for Android's core model: one entry of a proxy group (a node, a group or
// DIRECT/REJECT) with the delay of its last health check (0 while untested).
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable

data class Proxy(val name: String, val subtitle: String, val type: Type, val delay: Int) : Parcelable {
    enum class Type { Direct, Reject, Selector, Shadowsocks, Vmess, Trojan }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(subtitle)
        dest.writeInt(type.ordinal)
        dest.writeInt(delay)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Proxy> {
            override fun createFromParcel(p: Parcel) =
                Proxy(p.readString()!!, p.readString()!!, Type.values()[p.readInt()], p.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Proxy>(size)
        }
    }
}
