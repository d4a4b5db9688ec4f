/*
 * Writes an UpdateManager straight into AboutSettingFragment's field, so that field cannot be
 * private.
 */
package com.calsaza.app.ui.setting;

import com.calsaza.app.upgrade.UpdateManager;

public final class SettingFragmentMembersInjector {
    public static void injectUpdateManager(AboutSettingFragment settingFragment, UpdateManager updateManager){
        settingFragment.updateManager = updateManager;
    }
}
