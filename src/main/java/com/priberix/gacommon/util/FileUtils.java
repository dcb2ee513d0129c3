/*
 * Copies one file into a directory through a single static helper. The class keeps no state and
 * cannot be instantiated.
 */
package com.priberix.gacommon.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies src to dir/fileName, creating dir when missing and replacing an existing file.
     *
     * @return true when the copy was written completely
     */
    public static boolean saveFile(String dir, String fileName, File src) {
        // A blank directory, a null name or source, or a source that is missing or a directory
        // returns false before anything is created or opened.
        if (dir == null || dir.isEmpty() || fileName == null || src == null || !src.isFile()) {
            return false;
        }
        File folder = new File(dir);
        // An existing folder is reused; false comes back only when the folder is missing and
        // mkdirs cannot create it.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, fileName);
        // FileOutputStream truncates any existing target, and try-with-resources closes both
        // streams even when a read or write throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written target so a failed copy does not leave a truncated file
            // under that name.
            target.delete();
            return false;
        }
    }
}
