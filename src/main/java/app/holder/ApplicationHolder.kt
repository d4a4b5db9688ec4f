package app.holder

import android.app.Application
import hg.a1_2
import hg.k0_2
import hg.l0_2

object ApplicationHolder : k0_2 by l0_2.a(a1_2.b()) {

    private lateinit var application_: Application

    var application: Application
        get() = application_
        set(application) {
            application_ = application
        }

}
