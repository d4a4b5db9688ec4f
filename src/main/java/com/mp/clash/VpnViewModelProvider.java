package com.mp.clash;

import wc.b_2;

public final  class VpnViewModelProvider implements xc.a_2 {
    public static String getViewModelName() {
        // Passes the class name from VpnViewModelName through b_2.c.
        return b_2.c(com.mp.clash.VpnViewModelName.getClassName());
    }
}
