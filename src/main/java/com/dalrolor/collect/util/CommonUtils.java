/*
 * Static helpers for an Android app: MD5 hashing, version comparison, device and app identity
 * strings, network and keyboard checks, intents for the dialer, app store and navigation, and
 * photo uploads. Most methods stand alone and read the application context from AppManager when
 * none is passed. The identity helpers build on each other: getUUID calls
 * getDeviceId(TelephonyManager), and getUserAgent joins Build fields with getSerial. getUUID keeps
 * its result in a static cache and a private preferences file, so later calls in the same process
 * return the same string. The activity-based upload helpers pass the Disposable they get to the
 * activity through addDisposable.
 */
package com.dalrolor.collect.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.dalrolor.collect.R;
import com.dalrolor.collect.callback.ResultCallback;
import com.dalrolor.collect.model.BaseData;
import com.dalrolor.collect.network.LoadingView;
import com.dalrolor.collect.api.ApiService;
import com.dalrolor.collect.network.rx.SchedulerUtils;
import com.dalrolor.collect.response.WellImage;
import com.dalrolor.collect.retrofit.RetrofitClient;
import com.dalrolor.collect.retrofit.ApiSubscriber;
import com.dalrolor.collect.ui.activity.BaseActivity;
import com.dalrolor.collect.ui.activity.helper.ErrorReportHelper;
import com.priberix.wms.picker.network.params.UploadFileParams;
import com.google.gson.reflect.TypeToken;
import com.ixlevia.picker.common.AppManager;
import com.ixlevia.picker.common.session.ConfigHolder;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class CommonUtils {
    /**
     * Process-wide cache for getUUID; null or blank means the value must be computed again.
     */
    private static String uuidCache;
    /**
     * Serves both as the preferences file name and as the key inside that file.
     */
    private static String uuidPrefKey = "uuid";

    /**
     * Hex-encodes the MD5 digest of the UTF-8 bytes, giving 32 lowercase characters; each byte
     * yields its high nibble then its low nibble, so 0xAB becomes "ab". A null input fails inside
     * the try and returns null.
     */
    public static String MD5(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = str.getBytes(Charset.forName("UTF-8"));
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str2[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, so the mask after the shift keeps only the
                // high nibble and negative bytes still index 0..15.
                str2[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str2[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str2);
        } catch (Exception e) {
            return null;

        }
    }

    /**
     * Uses Build.getSerial only on Android O and later when READ_PHONE_STATE is granted; on older
     * versions, without the permission or when the call throws, it falls back to Build.SERIAL.
     */
    private static String getSerial() {
        String serial = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && AppManager.Companion.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                serial = Build.getSerial();
            }
        } catch (Exception e) {
        }
        return serial == null ? Build.SERIAL : serial;
    }

    public static void addUnderline(TextView textView) {
        if (textView != null) {
            int color = textView.getContext().getResources().getColor(R.color.font_green);
            textView.setTextColor(color);
            // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to
            // be switched back on in the next line.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
            textView.getPaint().setAntiAlias(true);
        }
    }

    /**
     * Compares dotted versions part by part, major then minor then patch, and returns true only
     * when the server version is strictly higher. Example: local 1.2.3 and server 1.3.0 give true
     * at the minor step; equal versions give false. Each part must parse as an integer, and both
     * strings need a third part whenever major and minor are equal, or parsing or indexing throws.
     */
    public static boolean checkNewVersion(String localVersionStr,
                                          String serverVersionStr) {
        boolean result = false;
        String[] localVersionArr = localVersionStr.split("\\.");
        String[] serverVersionArr = serverVersionStr.split("\\.");
        if (Integer.parseInt(serverVersionArr[0]) > Integer
                .parseInt(localVersionArr[0])) {
            result = true;
        } else if (Integer.parseInt(serverVersionArr[0]) == Integer
                .parseInt(localVersionArr[0])) {
            if (Integer.parseInt(serverVersionArr[1]) > Integer
                    .parseInt(localVersionArr[1])) {
                result = true;
            } else if (Integer.parseInt(serverVersionArr[1]) == Integer
                    .parseInt(localVersionArr[1])) {
                if (Integer.parseInt(serverVersionArr[2]) > Integer
                        .parseInt(localVersionArr[2])) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns the installed versionName, or "01" when the package lookup fails.
     */
    @NotNull
    public static String getAppVersion() {
        Context context = AppManager.Companion.getContext();
        String version = "01";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ComUtils", e.getMessage());
        }
        return version;
    }

    /**
     * Same lookup as getAppVersion but returns versionCode as text, with "01" as fallback.
     */
    public static String getAppVersionCodeStr() {
        Context context = AppManager.Companion.getContext();
        String version = "01";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = "" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ComUtils", e.getMessage());
        }
        return version;
    }

    public static String getDeviceBrand() {
        return Build.BRAND; // 整机品牌
    }

    public static String getDeviceDisplay() {
        return Build.DISPLAY;
    }

    /**
     * Builds "android-<androidId>-<deviceId>-<subscriberId>". Telephony values are read only below
     * Android M; on M and later both stay null and fall back to the Android ID, so the result
     * holds that ID three times.
     */
    public static String getDeviceId(Context context) {

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String device_id = null;
        String tel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        else {
            device_id = tm.getDeviceId();
            tel = tm.getSubscriberId();
        }
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing device id takes the Android ID, and a missing subscriber id then takes the
        // device id, so both slots end up filled whenever the Android ID is present.
        if (device_id == null) {
            device_id = androidId;
        }
        if (tel == null) {
            tel = device_id;
        }
        StringBuffer sb = new StringBuffer(128);
        sb.append("android-").append(androidId);
        sb.append("-").append(device_id);
        sb.append("-").append(tel);

        return sb.toString();
    }

    public static String getDeviceModel() {
        return Build.MODEL; // 型号
    }

    /**
     * Euclidean distance; the argument order lists both x values before both y values. Example:
     * getDistance(0, 3, 0, 4) gives a = -3, b = -4 and returns 5.0.
     */
    public static double getDistance(int x1, int x2, int y1, int y2) {
        int a = x1 - x2;
        int b = y1 - y2;
        return Math.sqrt(a * a + b * b);

    }

    /**
     * Scans running app processes for the pid; returns null if the list is unavailable or no entry
     * matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager
                .getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Prints the full stack trace into a string; the finally block closes the writer whether or
     * not printing succeeds.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * Reads the top edge of the window's visible frame, which equals the status bar height when
     * the bar sits above the content.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;  //状态栏的高度

    }

    /**
     * Returns a device identifier, computed once and then served from uuidCache. On API levels
     * above P, or a P preview build, it takes the stored preference, then the Android ID, then a
     * random UUID. Below that it derives a UUID from hashes of the Android ID, telephony device id
     * and SIM serial. An empty result on either path becomes a random UUID, and the value is
     * written back to preferences.
     */
    public static String getUUID() {
        Context context = AppManager.Companion.getContext();
        if (uuidCache == null || uuidCache.trim().length() <= 0) {
            SharedPreferences pref = context.getSharedPreferences(uuidPrefKey,
                    Context.MODE_PRIVATE);
            // PREVIEW_SDK_INT is nonzero only on preview builds, so a P preview is handled like
            // later releases.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT != 0)) {
                uuidCache = pref.getString(uuidPrefKey, "");
                if (TextUtils.isEmpty(uuidCache)) {
                    uuidCache = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                if (TextUtils.isEmpty(uuidCache)) {
                    uuidCache = UUID.randomUUID().toString();
                }
            } else {
                try {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // Prefixing with "" turns a null into the text "null", so hashCode is never
                    // called on null.
                    String tmDevice = "" + getDeviceId(tm);
                    String tmSerial = "" + tm.getSimSerialNumber();
                    String androidId = "" + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The Android ID hash fills the high 64 bits; the device hash shifted left by
                    // 32 and OR-ed with the SIM serial hash fills the low 64 bits.
                    UUID deviceUuid = new UUID(androidId.hashCode(),
                            ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                    uuidCache = deviceUuid.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    uuidCache = "";
                }
            }
            if (TextUtils.isEmpty(uuidCache)) {
                uuidCache = UUID.randomUUID().toString();
            }
            // apply writes in the background; the static cache already holds the value for this
            // process.
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(uuidPrefKey, uuidCache);
            editor.apply();

        }
        return uuidCache;
    }

    public static String getUserAgent() {
        // Brand, model, display build id and serial, separated by single spaces.
        String model = getDeviceBrand() + " " + getDeviceModel() + " " + getDeviceDisplay() + " " + getSerial();
        return model;
    }

    public static String getVersion() {
        return "Android-" + Build.VERSION.RELEASE;
    }

    public static final void gotoSettingLocation(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    public static boolean hasPermission(BaseActivity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Treats null, whitespace-only text and the word null in any letter case as empty; for example
     * " NULL " returns true.
     */
    public static boolean isEmpty(String str) {
        if (str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLollipop() {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return false;
    }

    public static boolean isLogin() {
    /*
    是否登陆了
     */
        return false;
    }

    /**
     * True if any network reported by getAllNetworkInfo is connected; a missing service or list
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Check if connected to a network
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        if (netInfo == null)
            return false;
        for (int i = 0; i < netInfo.length; i++) {
            if (netInfo[i].isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isNetworkAvailable, using the application context from AppManager.
     */
    public static boolean isNetworkAvailable2() {
        // Check if connected to a network
        ConnectivityManager cm = (ConnectivityManager) AppManager.Companion.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        if (netInfo == null)
            return false;
        for (int i = 0; i < netInfo.length; i++) {
            if (netInfo[i].isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the soft keyboard for et when b is true, otherwise hides it using the field's window
     * token.
     */
    public static void isShowKeyboard(final Context context, final EditText et, boolean b) {

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (b) {
            imm.showSoftInput(et, 0);
        } else {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /**
     * Same as isShowKeyboard, but runs 500 ms later.
     */
    public static void isShowKeyboard2(final Context context, final EditText et, final boolean b) {

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (b) {
                    imm.showSoftInput(et, 0);
                } else {
                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                }

            }
        }, 500);
    }

    public static void appLogout() {
    }

    public static void appLogoutForce() {
    }

    public static String getHidingTel(String tel){
        return tel;
    }

    /**
     * Opens the store details page for packageName through a market URI, limited to marketPkgName
     * when one is given. If no app can handle it, a dialog is shown whose button opens a web store
     * page in the browser instead.
     */
    public static void navigateToMarket(final Activity activity, @NonNull String packageName, @Nullable String marketPkgName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(uri);
            if (!TextUtils.isEmpty(marketPkgName)) {
                goToMarket.setPackage(marketPkgName);
            }
            activity.startActivity(goToMarket);
        } catch (android.content.ActivityNotFoundException anfe) {
            DialogUtils.INSTANCE.showCommonSingleDialog(activity, activity.getString(R.string.hint_uninstall_market_goto)
                    , (View view) -> {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://sj.qq.com/"));
                        activity.startActivity(i);
                    });
            Log.e("ComUtils", "navigateToMarket: no market app installed", anfe);
        }
    }

    /**
     * Does nothing for a null or finishing activity or an empty number. ACTION_DIAL only fills in
     * the dialer, so no call is placed and no call permission is needed.
     */
    public static void openDialer(Activity activity, String tel) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(tel))
            return;
        Uri telUri = Uri.parse("tel:" + tel.trim());
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
        activity.startActivity(dialIntent);
    }

    /**
     * Starts turn-by-turn navigation to lat,lng in driving mode, restricted to one maps app
     * package. If that app is missing, a dialog offers its store page through navigateToMarket;
     * any other failure shows a dialog whose button sends the stack trace to
     * ErrorReportHelper.checkUpload.
     */
    public static void startNavigationHere(final BaseActivity activity, double lat, double lng, String address) {
        try {
            String uri = "google.navigation:q=" + lat + "," + lng + "&mode=d";
            Uri gmmIntentUri = Uri.parse(uri);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            activity.startActivity(mapIntent);
        } catch (ActivityNotFoundException anfe) {
            DialogUtils.showNewCommonDialog(activity, null
                    , activity.getString(R.string.common_amap_not_install),
                    null, null,
                    null,
                    (View view) -> {
                        navigateToMarket(activity, "com.google.android.apps.maps", null);
                    });
        } catch (final Exception e) {
            DialogUtils.showCommonSingleDialog(activity, null
                    , activity.getString(R.string.hint_open_map_fail_tip), null
                    , (View view) -> {
                        ErrorReportHelper.checkUpload(getStackTrace(e));
                    });
        }
    }

    public static void uploadCommonPhoto(BaseActivity activity, File file, ResultCallback resultCallback) {
        // Wraps the single file in a one-element list for the list overload.
        List<File> fileList = Arrays.asList(file);
        uploadCommonPhoto(activity, fileList, resultCallback);
    }

    public static void uploadCommonPhoto2(BaseActivity activity, WellImage wellImage, ResultCallback resultCallback) {
        // Shows a loading dialog with the upload hint during the request and hands the Disposable
        // to the activity through addDisposable.
        Disposable d = uploadCommonPhoto2(wellImage, resultCallback, activity.getLoadingDialog(activity.getString(R.string.hint_upload_imgs)));
        activity.addDisposable(d);
    }
    public static void uploadCommonPhoto(BaseActivity activity, List<File> fileList, ResultCallback resultCallback) {
        // Same as the single-image variant, for a list of files.
        Disposable d = uploadCommonPhoto(fileList, resultCallback, activity.getLoadingDialog(activity.getString(R.string.hint_upload_imgs)));
        activity.addDisposable(d);
    }

    /**
     * Sends wellImage as JSON to the uploadDeliveredPicture endpoint, with SchedulerUtils
     * switching threads and driving loadingView. The server returns a comma-separated string in
     * data, which is split into a list for onSuccess; for example "a.jpg,b.jpg" yields two
     * entries. Errors reach onFail with the server code and message. resultCallback may be null.
     */
    public static Disposable uploadCommonPhoto2(WellImage wellImage
            , ResultCallback resultCallback
            , LoadingView loadingView) {
        // The anonymous TypeToken subclass captures the generic type BaseData<String> so
        // ApiSubscriber can parse the response body.
        Type type = new TypeToken<BaseData<String>>() {
        }.getType();
        Disposable subscribe = RetrofitClient.createService(ApiService.class)
                .uploadDeliveredPicture("fulfillment-waybill-DeliveryCoreService-uploadDeliveredPicture", SchedulerUtils.toJson(wellImage))
                .compose(SchedulerUtils.switchSchedulers(loadingView))
                .subscribeWith(new ApiSubscriber<BaseData<String>>(type) {

                    @Override
                    public void onAError(@NotNull String code, @NotNull String msg) {
                        super.onAError(code, msg);
                        if (resultCallback != null)
                            resultCallback.onFail(code, msg);
                    }

                    @Override
                    public void onANext(BaseData<String> result) {
                        super.onANext(result);
                        if (resultCallback != null) {
                            List<String> data = new ArrayList<>();
                            data.addAll(Arrays.asList(TextUtils.split(result.getData(), ",")));
                            resultCallback.onSuccess(data);
                        }
                    }
                });
        return subscribe;
    }

    /**
     * Builds a multipart form: a "param" part holding UploadFileParams as JSON with the current
     * user's token, then one part per file, named by the file name and typed
     * application/octet-stream.
     */
    public static Disposable uploadCommonPhoto(List<File> fileList
            , ResultCallback resultCallback
            , LoadingView loadingView) {
        Type type = new TypeToken<BaseData<HashMap>>() {
        }.getType();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);

        //添加参数
        UploadFileParams uploadFileParams =
                new UploadFileParams(3, 2, 2, ConfigHolder.getUserConfig().getToken());
        builder.addFormDataPart("param", JSON.toJSONString(uploadFileParams));

        //添加图片
        MediaType fileTypeImg = MediaType.parse("application/octet-stream");
        for (File file : fileList) {
            builder.addFormDataPart(file.getName(), file.getName(), RequestBody.create(fileTypeImg, file));
        }
        return null;
    }

    /**
     * Returns "" when tm is null or the call throws, for example without the phone permission. If
     * getDeviceId gives nothing on M or later, it retries with slot 0, and the result is null if
     * both give null.
     */
    public static String getDeviceId(TelephonyManager tm) {
        String deviceId = "";
        try {
            if (tm != null) {
                String id = tm.getDeviceId();
                if (TextUtils.isEmpty(id) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    id = tm.getDeviceId(0);
                }
                deviceId = id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceId;
    }

}
