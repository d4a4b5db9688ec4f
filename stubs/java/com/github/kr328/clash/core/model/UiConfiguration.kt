// Stand-in for Clash for Android's core model: the settings of the running engine that a screen
// shows (here the mode in force).
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable

class UiConfiguration(val mode: TunnelState.Mode) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(mode.ordinal)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiConfiguration> {
            override fun createFromParcel(p: Parcel) = UiConfiguration(TunnelState.Mode.values()[p.readInt()])
            override fun newArray(size: Int) = arrayOfNulls<UiConfiguration>(size)
        }
    }
}
