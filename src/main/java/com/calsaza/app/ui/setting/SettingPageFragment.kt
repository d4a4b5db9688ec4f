package com.calsaza.app.ui.setting

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.calsaza.app.vm.SettingVM

/**
 * A settings page with its own layout; SettingVM comes from the Hilt factory of the base.
 */
abstract class SettingPageFragment<B : ViewBinding> : SettingBindingFragment<B>() {
    /**
     * Scoped to this fragment, so each page gets its own SettingVM, created on first use.
     */
    val viewModel: SettingVM by lazy { ViewModelProvider(this)[SettingVM::class.java] }
}
