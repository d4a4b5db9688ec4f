// Stand-in for Clash for Android's core model: the progress a profile commit reports.
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable

class FetchStatus(val action: Action, val progress: Int, val max: Int) : Parcelable {
    enum class Action { FetchConfiguration, FetchProviders, Verifying }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(action.ordinal)
        dest.writeInt(progress)
        dest.writeInt(max)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FetchStatus> {
            override fun createFromParcel(p: Parcel) =
                FetchStatus(Action.values()[p.readInt()], p.readInt(), p.readInt())

            override fun newArray(size: Int) = arrayOfNulls<FetchStatus>(size)
        }
    }
}
