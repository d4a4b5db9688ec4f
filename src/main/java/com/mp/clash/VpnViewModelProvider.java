/*
 * A Dagger Factory that supplies the view model class name string from VpnViewModelName. Both
 * get() and the static method go through the same null check, which throws if the value is ever
 * null.
 */
package com.mp.clash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final  class VpnViewModelProvider implements Factory<String> {
    @Override
    public String get() {
        return getViewModelName();
    }

    public static String getViewModelName() {
        // Passes the class name from VpnViewModelName through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(com.mp.clash.VpnViewModelName.getClassName());
    }
}
