/*
 * Holds the process-wide Application in a lateinit field, and is itself a coroutine scope whose
 * coroutines run on the IO dispatcher.
 */
package app.holder

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object ApplicationHolder : CoroutineScope by CoroutineScope(Dispatchers.IO) {

    private lateinit var application_: Application

    /**
     * The getter reads the lateinit field directly, so reading it before the first assignment
     * throws.
     */
    var application: Application
        get() = application_
        set(application) {
            application_ = application
        }

}
