/*
 * Declares the callback that a generated component implements so Hilt_LocationActivity can inject
 * a LocationActivity.
 */
package com.mp.clash;

public interface LocationActivityInjector {

    void injectLocationActivity(LocationActivity locationActivity);
}
