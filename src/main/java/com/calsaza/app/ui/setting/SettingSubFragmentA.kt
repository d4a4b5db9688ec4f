package com.calsaza.app.ui.setting

import androidx.viewbinding.ViewBinding

/**
 * The Hilt entry of the binding pages: SettingSubFragmentABase injects through it.
 */
abstract class SettingSubFragmentA<B : ViewBinding> : SettingSubFragmentABase<B>()
