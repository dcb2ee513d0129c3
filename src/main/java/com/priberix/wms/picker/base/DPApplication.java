/*
 * Sets up the application process: onCreate stores the singleton, starts modules and Sentry,
 * deletes the local database, resolves and saves the UI language, and only in the process named
 * com.rta.wms.picker runs initSdks. initSdks registers the activity lifecycle callbacks, which
 * keep AppManager's activity list and a count of started activities. The count decides when scan
 * events are registered as the app comes to the foreground and unregistered when it goes to the
 * background. Further methods exit or restart the app, read the saved language and load pinned
 * certificates.
 */
package com.priberix.wms.picker.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.dalrolor.collect.util.AppModule;
import com.priberix.i18n.SupportLocal;
import com.priberix.i18n.LanguageManager;
import com.priberix.i18n.storage.PreferenceStore;
import com.priberix.wms.httpsecure.HttpSecure;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.activity.ZBarScanActivity;
import com.priberix.wms.picker.api.OkHttpManager;
import com.priberix.wms.picker.api.PublicKeyPinning;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.ObjectBoxHelper;
import com.priberix.wms.picker.messagecount.MessageCountLoader;
import com.priberix.wms.picker.receiver.NetworkStateReceiver;
import com.priberix.wms.picker.task.WakeUpWorker;
import com.priberix.wms.picker.util.ImageLoader;
import com.priberix.wms.picker.util.KeyboardUtils;
import com.priberix.wms.picker.util.Logger2;
import com.igexin.sdk.PushReceiver;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.AppManager;

import io.sentry.android.core.SentryAndroid;

import java.util.Locale;

public class DPApplication extends MultiDexApplication implements androidx.work.Configuration.Provider {

    /**
     * Assigned first in onCreate, so getApplication returns null before that.
     */
    private static DPApplication instance;
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean debugFlag = false;
    public static int sessionLimit = 5;
    public static long startTime = System.currentTimeMillis();

    /**
     * Activities started and not yet stopped; only tracked in the main process, where the
     * callbacks are registered.
     */
    private int activityCount = 0;

    /**
     * Called only from the main-process branch of onCreate, so other processes skip the HTTP,
     * database, image, scanner, worker and receiver setup.
     */
    private void initSdks() {
        HttpSecure.INSTANCE.init(this);
        OkHttpManager.init(OkHttpManager.getCacheFile(this));
        ObjectBoxHelper.init(this);
        ImageLoader.init(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        //注册扫描服务
        zbar.commcon.scan.pda.PdaScannerHelper.init(this, ZBarScanActivity.class);
        WakeUpWorker.startWorks();
        registerReceivers();
    }

    private void registerReceivers() {
        // Any exception is logged and skips the registrations after it, so a failure on the first
        // receiver also leaves the push receiver unregistered.
        try {
            //注册应用内广播接收器（侦听网络切换）
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(new NetworkStateReceiver(), filter);
            /* 接收GeTui广播 */
            IntentFilter pushFilter = new IntentFilter();
            pushFilter.addAction(Intent.ACTION_BOOT_COMPLETED); //系统重启
            pushFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            pushFilter.addAction(Intent.ACTION_USER_PRESENT); // 解锁屏幕
            pushFilter.addAction(Intent.ACTION_MEDIA_MOUNTED); //插外部存储设备
            pushFilter.addAction(Intent.ACTION_POWER_CONNECTED);    // 进入充电状态
            pushFilter.addAction(Intent.ACTION_POWER_DISCONNECTED); // 离开充电状态
            pushFilter.addAction("com.igexin.sdk.action.refreshls");
            registerReceiver(new PushReceiver(), pushFilter);
        } catch (Exception ex) {
            Logger2.e("DPApplication", ex.getMessage());
        }
    }

    /**
     * Samples every transaction (rate 1.0) and checks sessions every 3000 ms.
     */
    private void initSentry() {
        SentryAndroid.init(this, options -> {
            options.setDsn("https://SENTRY_PUBLIC_KEY@sentry-host.example/SENTRY_PROJECT_ID");
            // Set tracesSampleRate to 1.0 to capture 100% of transactions for tracing.
            // We recommend adjusting this value in production.
            options.setDebug(true);
            options.setSessionTrackingIntervalMillis(3000);
            options.setTracesSampleRate(1.0);
            options.setTraceSampling(true);
            // When enabled, Sentry will automatically create a navigation transaction on app start and on every activity change.
            options.setEnableAutoActivityLifecycleTracing(true);
            // When enabled, Sentry will automatically create a transaction for user action events like clicks and swipes (EXPERIMENTAL).
            options.setEnableUserInteractionTracing(true);
            options.setEnvironment("dfuat");
            options.setAttachStacktrace(true);
            // Drops any event whose environment equals "production" ignoring case; all others are
            // sent.
            options.setBeforeSend((event, hint) -> {
                if ("production".equalsIgnoreCase(event.getEnvironment())) {
                    return null;
                } else {
                    return event;
                }
            });
        });
    }

    /**
     * WorkManager starts on first use with its defaults (WakeUpWorker.startWorks in onCreate).
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Returns a default configuration, so WorkManager is built with default settings when it
        // is first used.
        return new androidx.work.Configuration.Builder().build();
    }

    public static DPApplication getApplication() {
        return DPApplication.instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 加载用于校验https证书的公钥
     */
    public static void initSSL(Context context) {
        // Opens each raw certificate resource as a stream and passes them all to PublicKeyPinning
        // in one call.
        PublicKeyPinning.initPublicKeys(context,
                context.getResources().openRawResource(R.raw.priberix_com_hk_dv_20210312101518),
                context.getResources().openRawResource(R.raw.priberix_com_hk_dv_20220112100228),
                context.getResources().openRawResource(R.raw.rta_os_com),
                context.getResources().openRawResource(R.raw.priberix2023),
                context.getResources().openRawResource(R.raw.rtacdn_os),
                context.getResources().openRawResource(R.raw.selfsign_rta_os_com_dv_20221108134101),
                context.getResources().openRawResource(R.raw.selfsign_rta_os_com_dv_20211229171456)
                );
    }

    /**
     * 停止扫描服务
     */
    private void stopScanService() {
        // Broadcasts the scan-off action; exit calls this before stopping services.
        Intent i = new Intent("com.android.scanservice.scan.off");
        sendBroadcast(i);
    }

    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removed on destroy, paired with the add on create, so AppManager's list holds the
            // activities exitAllActivity can finish.
            AppManager.Companion.getActivities().remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppManager.Companion.getActivities().add(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching zero means no activity is visible, so scan events are dropped while in the
            // background.
            activityCount--;
            if (activityCount <= 0) {
                PDAScanDispatcher.INSTANCE.unregisterScanEvent();
                Logger2.d(DPApplication.class.getSimpleName(), "app回到后台");
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The check comes before the increment: starting from 0 it registers scanning and
            // requests message counts, then the count becomes 1. While moving from A to B, B
            // starts before A stops, so the count goes 1, 2, 1 and never re-registers.
            if (activityCount <= 0) {
                PDAScanDispatcher.INSTANCE.registerScanEvent();
                Logger2.d(DPApplication.class.getSimpleName(), "app回到前台");

                MessageCountLoader.MessageCountRequest(DPApplication.getApplication(), true);
            }
            activityCount++;
            Logger2.d(DPApplication.class.getSimpleName(), "activityAmount = " + activityCount);
        }
    };

    private void initBaseHook() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initBaseHook();
    }

    /**
     * Stops scanning and services and finishes tracked activities; the process itself is not
     * killed.
     */
    public void exit() {
        stopScanService();
        PickerAppHelper.stopAllServices();
        AppManager.Companion.exitAllActivity();
    }

    /**
     * 获取当前的语言标识
     */
    public SupportLocal getAppLanguage() {
        // Reads the "i18n_lang" preference and falls back to the default key when it is empty.
        PreferenceStore preferenceStore = new PreferenceStore(this);
        String lang = preferenceStore.get("i18n_lang");
        if (TextUtils.isEmpty(lang)) {
            lang = SupportLocal.LAN_DEF.getClkey();
        }
        String[] split = lang.split("_");
        // String.split drops trailing empty strings, so a value such as "_" yields an empty array
        // and returns the default locale.
        if (split.length == 0) {
            return SupportLocal.LAN_DEF;
        }
        return SupportLocal.obtainLocal(lang);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup so code run during initialization can reach getApplication.
        instance = this;
        PickerAppHelper.setContext(this);
        AppManager.Companion.initModule(this);
        AppModule.Companion.initModule(this);
        initSentry();
        //删除本地数据库
        ObjectBoxHelper.deleteDatabase();

        // With no saved language, a device locale of zh-HK picks ZH_HK and saves "zh_HK"; any
        // other locale keeps EN_US and saves "en_US". A saved "zh_HK" picks ZH_HK; any other saved
        // value gives EN_US.
        SupportLocal language = SupportLocal.EN_US;
        if (TextUtils.isEmpty(ConfigManager.getSystemParamConfig().getAppLanguage())) {
            if ("zh".equals(Locale.getDefault().getLanguage()) && "HK".equals(Locale.getDefault().getCountry())) {
                language = SupportLocal.ZH_HK;
                ConfigManager.getSystemParamConfig().setAppLanguage("zh_HK");
            } else {
                ConfigManager.getSystemParamConfig().setAppLanguage("en_US");
            }
        } else {
            String appLanguage = ConfigManager.getSystemParamConfig().getAppLanguage();
            if ("zh_HK".equals(appLanguage)) {
                language = SupportLocal.ZH_HK;
            }
        }
        new LanguageManager.Builder(this).isApplyRecentlyLang(true).setDefaultLang(SupportLocal.EN_US).setLang(language)
                .setSupportLang(SupportLocal.ZH_HK).setSupportLang(SupportLocal.EN_US).build();
        // Only the process whose name is com.rta.wms.picker continues to initSdks.
        String currentProcName = KeyboardUtils.getProcessName(this, android.os.Process.myPid());
        if (currentProcName != null && currentProcName.equals("com.rta.wms.picker")) {
            initSdks();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger2.e("DPApplication", ">>>>>onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger2.e("DPApplication", ">>>>onTrimMemory: " + level);
    }

    /**
     * 重启应用
     */
    public void restartApp() {
        // Schedules the launch intent on an RTC alarm 50 ms ahead, then kills the current process
        // so the alarm starts a fresh one. FLAG_ONE_SHOT lets the pending intent fire once.
        Context context = getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        int flag = PendingIntent.FLAG_ONE_SHOT;
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, flag);

        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50, restartIntent);
        Process.killProcess(Process.myPid());
    }
}
