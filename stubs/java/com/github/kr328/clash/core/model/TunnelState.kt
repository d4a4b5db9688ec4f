// Stand-in for Clash for Android's core model: the mode the engine routes in.
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable

class TunnelState(val mode: Mode) : Parcelable {
    enum class Mode { Direct, Global, Rule, Script }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(mode.ordinal)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TunnelState> {
            override fun createFromParcel(p: Parcel) = TunnelState(Mode.values()[p.readInt()])
            override fun newArray(size: Int) = arrayOfNulls<TunnelState>(size)
        }
    }
}
