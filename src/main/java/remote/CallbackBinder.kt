package remote

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.service.ProfileManager

/**
 * Wraps a commit callback in a binder that the service calls back with each FetchStatus.
 */
object CallbackBinder {
    fun wrap(callback: ProfileChangeCallback): IBinder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Other codes go to the default Binder handling, which covers the framework's own
            // transactions.
            if (code != ProfileManager.CALLBACK_UPDATE_STATUS) return super.onTransact(code, data, reply, flags)
            // The data is read as one FetchStatus from the start, with no interface token checked.
            callback.updateStatus(FetchStatus.CREATOR.createFromParcel(data))
            return true
        }
    }
}
