/*
 * Holds integer codes for service state: 0 for stopped and 2 for started.
 */
package com.mp.clash;

public class ServiceState {

    public static final int STATE_STOPPED = 0;
    public static final int STATE_STARTED = 2;
}
