package com.calsaza.app

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.holder.ApplicationHolder
import app.util3.AppGlobals
import app.util3.readInt
import com.arialyy.aria.core.Aria
import com.calsaza.app.uni.BridgeModule
import com.kongzue.dialogx.DialogX
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.mp.clash.ClashModule
import components.AppSingletonComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import io.dcloud.feature.sdk.DCUniMPSDK

/**
 * Builds the Dagger graph once and hands it to Hilt's component managers as the generated
 * component, then starts what the app uses.
 */
class App : Application(), GeneratedComponentManager<Any> {
    /**
     * The graph is built on the first generatedComponent call, not here, and only once.
     */
    private val componentManager = ApplicationComponentManager {
        DaggerAppComponents.builder().setAppModule(ApplicationContextModule(this)).build()
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        super.onCreate()
        // The theme button and the theme page keep theme_mode; it holds from the first screen on.
        AppCompatDelegate.setDefaultNightMode(readInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM))
        // Set early because DatabaseHolder.instance and other users read AppGlobals.context on
        // first access.
        AppGlobals.context = this
        ApplicationHolder.application = this
        (generatedComponent() as AppSingletonComponent).inject(this)
        AppGlobals.mixpanel = MixpanelAPI.getInstance(this, "", false)
        DialogX.init(this)
        Aria.init(this)
        DCUniMPSDK.getInstance().initialize(this)
        // Registered after initialize, under the name BridgeModule.
        DCUniMPSDK.getInstance().registerModule("BridgeModule", BridgeModule::class.java)
        ClashModule.instance.init(this)
    }
}
