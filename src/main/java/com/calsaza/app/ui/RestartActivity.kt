/*
 * Restarts the app: it kills the process named by the "pid" extra, starts the launcher activity
 * again, and then kills its own process.
 */
package com.calsaza.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatActivity

class RestartActivity : AppCompatActivity() {
    companion object {
        private fun createRestartIntent(context: Context): Intent {
            // !! throws when the package has no launch intent; NEW_TASK is required because the
            // intent is started from the application context.
            return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kill the process passed as "pid", relaunch the app, then end this process
        Process.killProcess(intent.getIntExtra("pid", -1))
        // The relaunch is requested before this process ends itself.
        applicationContext.startActivity(createRestartIntent(applicationContext))
        finish()
        Process.killProcess(Process.myPid())
    }

}
