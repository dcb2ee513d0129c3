package com.priberix.gastorage;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small process-wide key/value store kept in the SharedPreferences file "ga_storage". The
 * application context is taken from {@link #init(Context)}, or found on first use.
 */
public final class GAStorage {

    private static final String PREFS_NAME = "ga_storage";

    private static volatile GAStorage instance;

    private static Context appContext;

    private SharedPreferences preferences;

    private GAStorage() {
    }

    public static GAStorage getInstance() {
        if (instance == null) {
            synchronized (GAStorage.class) {
                if (instance == null) {
                    instance = new GAStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the context the store opens its preferences with; optional when the application is
     * already running.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * @return the value stored under key, or null when there is none
     * @throws IllegalStateException when no application context is available
     */
    public String get(String key) {
        return preferences().getString(key, null);
    }

    public void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    private synchronized SharedPreferences preferences() {
        if (preferences == null) {
            Context context = appContext != null ? appContext : currentApplication();
            if (context == null) {
                throw new IllegalStateException("GAStorage has no context: call GAStorage.init(context)");
            }
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    @SuppressLint("PrivateApi")
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
