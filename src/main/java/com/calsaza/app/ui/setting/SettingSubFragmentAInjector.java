package com.calsaza.app.ui.setting;

/**
 * Implemented by the generated component; SettingSubFragmentABase casts its component to this
 * type.
 */
public interface SettingSubFragmentAInjector {

    void injectSubFragmentA(SettingSubFragmentA subFragmentA);
}
