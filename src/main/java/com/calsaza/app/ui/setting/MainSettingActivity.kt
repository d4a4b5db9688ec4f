package com.calsaza.app.ui.setting

import android.os.Bundle
import app.binding.ActivitySettingBinding
import com.calsaza.app.R
import dagger.hilt.android.AndroidEntryPoint

//设置
@AndroidEntryPoint
class MainSettingActivity : Hilt_MainSettingActivity<ActivitySettingBinding>() {
    override fun createOnCreateAction(savedInstanceState: Bundle?): (ActivitySettingBinding.() -> Unit)? = {
        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            // replace clears whatever is already in the container. commit runs the transaction
            // later, not at once.
            supportFragmentManager.beginTransaction().replace(R.id.container, MainSettingsFragment()).commit()
        }
    }
}
