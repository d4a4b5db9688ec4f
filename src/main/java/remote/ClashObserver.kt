package remote

import android.os.IBinder
import kotlin.reflect.KClass

/**
 * What ClashManager.setObserver is handed: a binder of the app's own process that watches the
 * engine.
 */
interface ClashObserver

/**
 * A plain cast: this works only when the binder object itself implements ClashObserver.
 */
@JvmName("asClashObserver")
fun IBinder.asInterface(c: KClass<ClashObserver>): ClashObserver = this as ClashObserver
