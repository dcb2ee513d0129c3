/*
 * Gives short and long-named logging entry points; the long names and the tag-less e only forward
 * to the six base methods, whose bodies are empty, so any call returns without writing anything.
 */
package com.priberix.wms.picker.util;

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

    /**
     * Tag-less error line, under this class's name as tag.
     */
    public static void e(String msg) {
        e("Logger2", msg);
    }

    /**
     * debug and dTag both forward to d with the same arguments.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void dTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void warning(String tag, String msg) {
        w(tag, msg);
    }
}
