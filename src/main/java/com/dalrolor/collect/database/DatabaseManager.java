/*
 * Keeps one app-wide ObjectBox store in a folder under the app's private files directory. get
 * returns null until init has run, and each call to init builds and holds a new store.
 */
package com.dalrolor.collect.database;

import android.content.Context;

import com.dalrolor.collect.ObjectBoxProvider;

import io.objectbox.BoxStore;

import java.io.File;

/**
 * des：数据库管理器
 */
public class DatabaseManager {

    private static BoxStore boxStore;

    public static BoxStore get() {

        return boxStore;
    }

    public static void init(Context context) {

        // The application context is used so the store never holds on to an Activity passed in as
        // context.
        File dbFile = new File(context.getApplicationContext().getFilesDir(), "click_collect_database");

        boxStore = ObjectBoxProvider.builder()
                .directory(dbFile)
                .androidContext(context.getApplicationContext())
                .build();
    }
}
