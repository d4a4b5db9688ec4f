package com.calsaza.app.ui.setting

import androidx.viewbinding.ViewBinding

/**
 * The Hilt entry of the binding pages: Hilt_SettingBindingFragment injects through it.
 */
abstract class SettingBindingFragment<B : ViewBinding> : Hilt_SettingBindingFragment<B>()
