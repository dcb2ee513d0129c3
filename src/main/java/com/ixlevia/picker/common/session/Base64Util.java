/*
 * Static helpers that turn strings, and the whole contents of a file, into Base64 text and back.
 * They use the platform DEFAULT flags and return an empty string for empty input.
 */
package com.ixlevia.picker.common.session;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;

public class Base64Util {

    /**
     * 解码
     */
    public static String decode(String encoded) {
        if (TextUtils.isEmpty(encoded))
            return "";
        // The decoded bytes become a String through the platform default charset.
        return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT));
    }

    /**
     * 字符串进行base64编码
     */
    public static String encode(String string) {
        if (TextUtils.isEmpty(string))
            return "";
        // With DEFAULT flags, the Android encoder breaks the output into lines.
        return android.util.Base64.encodeToString(string.getBytes(), android.util.Base64.DEFAULT);
    }

    /**
     * 图片转base64，android O 以下返回空串
     */
    public static String imgToBase64(File f) {
       FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            in.read(data);
            in.close();
            // java.util.Base64 exists only from API 26, so on older devices the file is read but
            // the empty string is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return java.util.Base64.getEncoder().encodeToString(data);
            }
        } catch (Exception e) {
            // On any failure the stream is closed quietly and the method falls through to the
            // empty string.
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }
}
