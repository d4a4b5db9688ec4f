package service

import android.app.Application
import android.os.IBinder
import com.github.kr328.clash.service.ProfileManager
import remote.asBinder

/** The engine's ClashManager as the service serves it. */
lateinit var clashBinder: IBinder
    /**
     * Set only by initServiceProcess; a read before that throws
     * UninitializedPropertyAccessException.
     */
    private set

/** The service's profile manager. */
lateinit var profileBinder: IBinder
    private set

/**
 * Starts the service side: the binders that serve the engine and the profiles.
 */
fun initServiceProcess(application: Application) {
    clashBinder = EngineClashManager.asBinder()
    profileBinder = ProfileManager(application)
}
