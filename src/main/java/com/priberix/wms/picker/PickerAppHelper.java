/*
 * Static helpers built around one stored application Context, which setContext must supply before
 * most other calls. The Context serves localized strings, the error messages, the wait-pick
 * broadcast and the locale used for the language and time zone labels. startAllServices and
 * stopAllServices start and tear down the TaskManager, with stopAllServices also silencing
 * TaskCheckUnOrder's sound and destroying the DaoProvider.
 */
package com.priberix.wms.picker;

import android.content.Context;
import android.content.Intent;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.task.TaskCheckUnOrder;
import com.priberix.wms.picker.task.TaskManager;
import com.priberix.wms.picker.util.TimeUtils;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.ktx.KtxExtends2Kt;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PickerAppHelper {
    private static Context context;

    public static void setContext(Context context) {
        PickerAppHelper.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Falls back to a fixed English token while no context is set, so it can be called before
     * setContext.
     */
    public static String getNetErrorMsg() {
        return context == null ? "NetError" : context.getString(R.string.api_net_error_param);
    }

    public static String getVerifyErrorMsg() {
        return context == null ? "VerifyError" : context.getString(R.string.api_verify_error_param);
    }

    /**
     * Unlike the two error-message helpers, both getString overloads dereference the context with
     * no null check.
     */
    public static String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * The TaskManager run is handed to TimeUtils.runTask rather than invoked on the caller
     * directly.
     */
    public static void startAllServices() {
        TimeUtils.runTask(new Runnable() {
            @Override
            public void run() {
                TaskManager.getInstance().run();
            }
        });
    }

    public static String getOOSCancel() {
        return getString(R.string.oos_cancel_reason);
    }

    public static void broadcastUpdateWaitPick() {
        // The action string is the only payload; receivers must register for exactly this action.
        Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
        getContext().sendBroadcast(intent);
    }

    /**
     * Stops the sound first, then the task manager, and releases the DAO layer last.
     */
    public static void stopAllServices() {
        TaskCheckUnOrder.closeSound();
        TaskManager.getInstance().stop();
        DaoProvider.destroy();
    }

    /**
     * Joins language and country with an underscore; for example, language "en" and country "US"
     * give "en_US", and a locale with no country gives "en_".
     */
    public static String getPriberixLocal() {
        Locale locale = KtxExtends2Kt.getLocale(context);
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * The zone itself is the device default; only the display language of its short name comes
     * from the context's locale.
     */
    public static String getPriberixZone() {
        Locale locale = KtxExtends2Kt.getLocale(context);
        // Asks for the daylight-saving short name only while daylight-saving time is in effect now.
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), TimeZone.SHORT, locale);
    }
}
