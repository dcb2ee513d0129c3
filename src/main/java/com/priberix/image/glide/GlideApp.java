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

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/*
 * Static entry points that delegate to {@link com.bumptech.glide.Glide} and return
 * {@link GlideRequests}.
 */
public final class GlideApp {

    /**
     * This class only holds static methods and is never instantiated.
     */
    private GlideApp() {
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        // Each method here passes its arguments straight through to Glide unchanged.
        return Glide.get(context);
    }

    @SuppressLint("VisibleForTests")

    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder options) {
        // This is for tests only, which is why the lint warning is suppressed.
        Glide.init(context, options);
    }

    @SuppressLint("VisibleForTests")

    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // This can return null, so callers must check the result before using the File.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context,
                                        @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")

    @Deprecated
    @VisibleForTesting
	public static void init(Glide glide) {
        // This is deprecated and for tests only; it hands an existing Glide instance to Glide.init.
        Glide.init(glide);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        // Every with() overload casts the result to GlideRequests. This throws ClassCastException
        // unless Glide.with returns a GlideRequests instance.
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
