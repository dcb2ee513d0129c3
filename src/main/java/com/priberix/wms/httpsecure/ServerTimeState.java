/*
 * Process-wide static holder of the last server time, the elapsed-clock reading taken with it, and
 * a volatile sync flag.
 */
package com.priberix.wms.httpsecure;

public final class ServerTimeState {
    public static long serverTime = 0L;
    public static long syncElapsedTime = 0L;
    public static volatile boolean syncing = false;

    static {
        new ServerTimeState();
    }

    private ServerTimeState() {
    }
}
