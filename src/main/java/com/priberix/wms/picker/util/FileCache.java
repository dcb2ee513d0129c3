/*
 * Keeps files in a single directory under external storage and lets callers look them up, open,
 * rename, delete, or save bitmaps into them. The first getInstanceFileUtil call creates one shared
 * instance. Every path method joins the current storage directory, the separator and the given
 * name, so setmStorageDirectory redirects all later calls.
 */
package com.priberix.wms.picker.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class FileCache implements Serializable {

    /**
     * Shared instance, null until the first getInstanceFileUtil call; it is public, so other code
     * can also replace or clear it.
     */
    public static FileCache sFileUtil = null;

    private File storageDirectory;

    private FileCache(String strDir)
    {
        // strDir is resolved against the external storage root, and mkdirs also creates missing
        // parent folders; its boolean result is not checked.
        storageDirectory = new File(Environment.getExternalStorageDirectory(), strDir);
        if (!storageDirectory.exists()) {
            storageDirectory.mkdirs();
        }
    }

    /**
     * Only the first call's strDir is used; later calls return the existing instance whatever
     * directory they pass.
     */
    public static FileCache getInstanceFileUtil(String strDir) {
        if (sFileUtil == null) {
            sFileUtil = new FileCache(strDir);
        }
        return sFileUtil;
    }

    public void deleteFile(String strName) {
        getFile(strName).delete();
    }

    /**
     * Case-sensitive exact name match over the directory's entries; listFiles gives null when the
     * directory is missing or unreadable, which yields false.
     */
    public boolean findFile(String strTempName) {
        File[] files = storageDirectory.listFiles();
        int i = 0;
        boolean flag = false;
        if (files != null) {
            for (i = 0; i < files.length && !strTempName
                    .equals(files[i].getName()); i++)
                ;
            // The loop stops at the first match, so an index below the length means the name was
            // found.
            if (i < files.length) {
                flag = true;
            }
            return flag;
        } else {
            return flag;
        }
    }

    public File getFile(String strName) {
        // Builds the same path string as getFileFullName and wraps it in a File.
        return new File((new StringBuilder(String
                .valueOf(storageDirectory.toString()))).append(File.separator)
                .append(strName).toString());
    }

    public String getFileFullName(String strName) {
        return (new StringBuilder(String
                .valueOf(storageDirectory.toString())))
                .append(File.separator).append(strName).toString();
    }

    public InputStream getInputStream(String strName)
            throws FileNotFoundException {
        return new FileInputStream(getFile(strName));
    }

    public File getmStorageDirectory() {
        return storageDirectory;
    }

    public void renameFile(String srcName, String dstName) {
        getFile(srcName).renameTo(getFile(dstName));

    }

    public void setmStorageDirectory(File file) {
        storageDirectory = file;
    }

    /**
     * Names ending in "png" or "PNG" are saved as PNG; anything else, such as "a.jpg" or "a.Png",
     * is saved as JPEG, both at quality 100. True only means no exception was thrown, because
     * compress's own boolean is not consulted.
     */
    public boolean store(String strName, Bitmap source) {
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(getFile(strName));
            if (strName.endsWith("png") || strName.endsWith("PNG")) {
                source.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            } else {
                source.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            }

        } catch (Exception e) {
            return false;
        } finally {
            // The stream is closed on every path, and a failed close is only printed without
            // changing the returned value.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;

    }
}
