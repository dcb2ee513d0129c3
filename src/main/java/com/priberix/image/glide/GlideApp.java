package com.priberix.image.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import java.io.File;

/*
 * Static entry points that delegate to {@link com.bumptech.glide.c_2} and return
 * {@link GlideRequests}.
 */
public final class GlideApp {

    /**
     * This class only holds static methods and is never instantiated.
     */
    private GlideApp() {
    }

    @NonNull
    public static c_2 get(@NonNull Context context) {
        // Each method here passes its arguments straight through to c_2 unchanged.
        return c_2.get(context);
    }

    @SuppressLint("VisibleForTests")

    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull d_2 options) {
        // This is for tests only, which is why the lint warning is suppressed.
        c_2.init(context, options);
    }

    @SuppressLint("VisibleForTests")

    @VisibleForTesting
    public static void tearDown() {
        c_2.tearDown();
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // This can return null, so callers must check the result before using the File.
        return c_2.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context,
                                        @NonNull String cacheName) {
        return c_2.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")

    @Deprecated
    @VisibleForTesting
	public static void init(c_2 glide) {
        // This is deprecated and for tests only; it hands an existing c_2 instance to c_2.init.
        c_2.init(glide);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        // Every with() overload casts the result to GlideRequests. This throws ClassCastException
        // unless c_2.with returns a GlideRequests instance.
        return (GlideRequests) c_2.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) c_2.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) c_2.with(context);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) c_2.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) c_2.with(fragment);
    }
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) c_2.with(view);
    }
}
