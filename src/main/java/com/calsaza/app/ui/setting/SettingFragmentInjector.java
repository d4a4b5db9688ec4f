package com.calsaza.app.ui.setting;

/**
 * Implemented by the generated component; Hilt_AboutSettingFragment casts its component to this type.
 */
public interface SettingFragmentInjector {

    void injectSettingFragment(AboutSettingFragment settingFragment);
}
