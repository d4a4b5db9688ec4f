package com.calsaza.app.ui.setting;

/**
 * Implemented by the generated component; Hilt_LogoSettingFragment casts its component to this
 * type.
 */
public interface LogoSettingFragmentInjector {

    /**
     * Keep this name in step with the call in Hilt_LogoSettingFragment.inject.
     */
    void injectLogoSettingFragment(LogoSettingFragment logoSettingFragment);
}
