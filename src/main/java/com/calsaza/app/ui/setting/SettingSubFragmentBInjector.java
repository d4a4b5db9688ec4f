package com.calsaza.app.ui.setting;

/**
 * Implemented by the generated component; SettingSubFragmentBBase casts its component to this
 * type.
 */
public interface SettingSubFragmentBInjector {

    void injectSubFragmentB(LogoSettingFragment logoSettingFragment);
}
