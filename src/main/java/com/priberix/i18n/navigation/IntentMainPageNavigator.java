/*
 * Implements LanguageRouter by launching the given component inside this app's package as the root
 * of a new task, so every activity already in that task is discarded.
 */
package com.priberix.i18n.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.priberix.i18n.LanguageRouter;

public class IntentMainPageNavigator implements LanguageRouter {

    @Override
    public void forword2MainPage(Context context, ComponentName componentName) {
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setPackage(context.getPackageName());
        // CLEAR_TASK only works together with NEW_TASK. NEW_TASK also lets a non-Activity context,
        // such as the application context, start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
