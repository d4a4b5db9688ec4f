/*
 * Contract a generated component implements to inject MainActivity members.
 */
package com.calsaza.app.ui;

public interface MainActivityInjector {

    void injectMainActivity(MainActivity activity);
}
