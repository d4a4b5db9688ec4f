/*
 * Converts between ClashManager and IBinder, returning the object itself when it already has the
 * target type, otherwise wrapping it.
 */
package remote

import android.os.IBinder
import kotlin.reflect.KClass

fun IBinder.asInterface(c: KClass<ClashManager>): ClashManager {
    if (this is ClashManager)
        return this

    return ClashManagerProxy(this)
}

fun ClashManager.asBinder(): IBinder {
    if (this is IBinder)
        return this

    return ClashManagerStub(this)
}
