// Stand-in for Clash for Android's core model: the providers of the loaded profile.
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable

class ProviderList(val providers: List<Provider>) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(providers)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProviderList> {
            override fun createFromParcel(p: Parcel) = ProviderList(p.createTypedArrayList(Provider.CREATOR)!!)
            override fun newArray(size: Int) = arrayOfNulls<ProviderList>(size)
        }
    }
}
