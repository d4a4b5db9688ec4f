/*
 * Declares the callback a generated component implements so Hilt_VpnActivity can inject a
 * VpnActivity.
 */
package com.mp.clash;

public interface VpnActivityInjector {

    void injectVpnActivity(VpnActivity vpnActivity);
}
