// Stand-in for Clash for Android's core model: a proxy group, its entries and the one selected
// in it (now).
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable

class ProxyGroup(val type: Proxy.Type, val proxies: List<Proxy>, val now: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeTypedList(proxies)
        dest.writeString(now)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProxyGroup> {
            override fun createFromParcel(p: Parcel) = ProxyGroup(
                Proxy.Type.values()[p.readInt()], p.createTypedArrayList(Proxy.CREATOR)!!, p.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ProxyGroup>(size)
        }
    }
}
