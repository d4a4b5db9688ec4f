package util

import android.os.IBinder
import android.os.Parcel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Binder calls that suspend: the client side transacts off the main thread, and the serving side
 * of a suspending call writes its reply once the call has finished.
 */
object BinderCall {
    suspend fun transact(binder: IBinder, code: Int, data: Parcel, reply: Parcel) {
        // Runs on IO so the blocking transact does not hold the caller's thread.
        withContext(Dispatchers.IO) { binder.transact(code, data, reply, 0) }
    }

    fun suspendTransaction(data: Parcel, reply: Parcel, block: suspend (Parcel) -> Unit) {
        // Blocks the serving thread until block has written the reply, so the reply is whole when
        // the transaction returns.
        runBlocking { block(reply) }
    }
}
