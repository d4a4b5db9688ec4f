package com.calsaza.app.ui.setting;

/**
 * Implemented by the generated component; Hilt_SettingBindingFragment casts its component to this
 * type.
 */
public interface SettingBindingFragmentInjector {

    /**
     * Keep this name in step with the call in Hilt_SettingBindingFragment.inject.
     */
    void injectSettingBindingFragment(SettingBindingFragment settingBindingFragment);
}
