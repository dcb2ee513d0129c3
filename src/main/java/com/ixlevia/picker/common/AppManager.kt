/*
 * Holds process-wide state in a companion object: a list of activities whose last element counts
 * as the top, and the application stored by initModule, which application and context both return.
 * initModule must run before either getter is read, because the lateinit field throws until it is
 * assigned.
 */
package com.ixlevia.picker.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import androidx.multidex.MultiDexApplication

@SuppressLint("StaticFieldLeak")
class AppManager {

    companion object {

        val activities = arrayListOf<Activity>()

        fun getTopActivity(): Activity? = if (activities.isNotEmpty()) activities[activities.size - 1] else null
        fun peekCurrentActivity(): Activity? = if (activities.isNotEmpty()) activities[activities.size - 1] else null

        private lateinit var instance: MultiDexApplication

        val application: MultiDexApplication
            get() = instance

        val context: Context
            get() = instance

        fun initModule(application: MultiDexApplication) {
            instance = application
        }

        /**
         * 退出应用程序
         */
        fun exitAllActivity() {
            // Finishing runs over a copy, so the loop does not depend on any change made to
            // activities while they finish.
            val activityCopy = activities.toMutableList()
            activityCopy.forEach { it.finishAndRemoveTask() }
            activityCopy.clear()
            activities.clear()
        }

    }

}
