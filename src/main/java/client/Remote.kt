package client

import app.holder.ApplicationHolder
import com.mp.clash.remote.Broadcasts
import remote.ClashManager
import remote.IProfileManager
import remote.ProfileManagerProxy
import remote.asInterface
import service.clashBinder
import service.initServiceProcess
import service.profileBinder

/**
 * The app's side of the Clash service: the service broadcasts, the engine's ClashManager and the
 * profile manager. The service runs in the app's own process, so install starts its side here.
 */
object Remote {
    val broadcasts = Broadcasts()
    /**
     * clash and profile throw until install has run and set both.
     */
    lateinit var clash: ClashManager
        private set
    lateinit var profile: IProfileManager
        private set

    fun install() {
        val application = ApplicationHolder.application
        broadcasts.register(application)
        // Starts the service side in this process before its binders are read below.
        initServiceProcess(application)
        clash = clashBinder.asInterface(ClashManager::class)
        profile = ProfileManagerProxy(profileBinder)
    }
}
