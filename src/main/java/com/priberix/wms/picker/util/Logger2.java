package com.priberix.wms.picker.util;

/**
 * Every method discards its arguments, so calls to this class produce no log output.
 */
public class Logger2 {

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
    }

    public static void i(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }
}
