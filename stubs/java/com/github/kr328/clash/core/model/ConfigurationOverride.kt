// Stand-in for Clash for Android's core model: what an override slot changes in the loaded
// profile (here the mode; null keeps the profile's own).
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable

class ConfigurationOverride(var mode: TunnelState.Mode? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(mode?.ordinal ?: -1)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigurationOverride> {
            override fun createFromParcel(p: Parcel) =
                ConfigurationOverride(p.readInt().let { if (it < 0) null else TunnelState.Mode.values()[it] })

            override fun newArray(size: Int) = arrayOfNulls<ConfigurationOverride>(size)
        }
    }
}
