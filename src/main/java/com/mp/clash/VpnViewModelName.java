/*
 * Returns the fixed fully qualified class name string "com.mp.clash.VpnVM".
 */
package com.mp.clash;

public final  class VpnViewModelName {
    public static String getClassName() {
        return "com.mp.clash.VpnVM";
    }
}
