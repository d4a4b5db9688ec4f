/*
 * Contract a generated component implements to inject MainSettingActivity members.
 */
package com.calsaza.app.ui.setting;

public interface MainSettingActivityInjector {

    void injectMainSettingActivity(MainSettingActivity mainSettingActivity);
}
