/*
 * Tracks the app's activities so the saved language can be reapplied to them. The constructor
 * registers the instance for component and activity callbacks on the given application.
 * onActivityCreated applies the saved language and records the activity, and onActivityStopped
 * drops it. notifyConfigurationChanged pushes the current language to each recorded,
 * still-reachable activity and then to the application, and system configuration changes are
 * handed to LanguageManager.
 */
package com.priberix.i18n;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class AppLifecycleCallbacks implements
		ComponentCallbacks2,
		Application.ActivityLifecycleCallbacks {
	/**
	 * Most recently created activity, read by LanguageManager's chooseLanguage(ComponentName) and
	 * appSaveLanguage(SupportLocal, ComponentName); it is null until the first activity is
	 * created.
	 */
	WeakReference<Activity> currentActivity;

	/**
	 * Weak references let recorded activities be collected; cleared entries are skipped by
	 * notifyConfigurationChanged but not removed.
	 */
	List<WeakReference<Activity>> activities = new LinkedList<>();
	Application application;

    public AppLifecycleCallbacks(Application application) {
		this.application = application;
		application.registerComponentCallbacks(this);
		application.registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
		this.currentActivity = new WeakReference<>(activity);
		// The catch also absorbs the RuntimeException from ins() when LanguageManager has not been
		// built yet, so activity creation goes on.
		try {
			LanguageManager.ins().updateAppLanguage(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.activities.add(new WeakReference<>(activity));
	}

	@Override
	public void onActivityStarted(@NonNull Activity activity) {

	}

	@Override
	public void onActivityResumed(@NonNull Activity activity) {

	}

	@Override
	public void onActivityPaused(@NonNull Activity activity) {

	}

	@Override
	public void onActivityStopped(@NonNull Activity activity) {
		WeakReference<Activity> ref = null;
		// Matching is by identity, and removal waits until after the loop because removing inside
		// a for-each over the list throws ConcurrentModificationException. A stopped activity is
		// not added back when it starts again, so only created and not yet stopped activities get
		// notifyConfigurationChanged.
		for (WeakReference<Activity> r : activities) {
			if (r.get() == activity) {
				ref = r;
			}
		}
		if (ref != null) {
			activities.remove(ref);
		}
	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

	}

	@Override
	public void onActivityDestroyed(@NonNull Activity activity) {

	}

	@Override
	public void onTrimMemory(int level) {

	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		//系统语言改变的回调监听
		LanguageManager.ins().onConfigurationChanged(application, newConfig);
	}

	@Override
	public void onLowMemory() {
	}

	public void notifyConfigurationChanged() {
		for (WeakReference<Activity> activityWeakReference : activities) {
			Activity activity = activityWeakReference.get();
			if (activity != null) {
				try {
					LanguageManager.ins().updateAppLanguage(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Each activity receives its own resource configuration, already updated above;
				// the application follows after the loop.
				activity.onConfigurationChanged(activity.getResources().getConfiguration());
			}
		}
		try {
			LanguageManager.ins().updateAppLanguage(application);
		} catch (Exception e) {
			e.printStackTrace();
		}
		application.onConfigurationChanged(application.getResources().getConfiguration());
	}
}
