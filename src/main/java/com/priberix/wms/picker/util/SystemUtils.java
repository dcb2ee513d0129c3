package com.priberix.wms.picker.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.dalrolor.collect.util.AppUtils;
import com.dalrolor.collect.util.CommonUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixlevia.picker.common.AppManager;
import com.priberix.i18n.view.LayoutUtils;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.config.GlobalConfig;
import com.priberix.wms.picker.model.PickTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Device, view and formatting helpers. Where the app already has the helper (dalrolor CommonUtils
 * and AppUtils, i18n LayoutUtils), the call goes there.
 */
public final class SystemUtils {

    /**
     * hideNumUseType 3 means the real number is used; 0 (unset) is treated the same way.
     */
    private static final int HIDE_NUM_USE_REAL = 3;

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    public static int dp2px(Context context, int dp) {
        return LayoutUtils.INSTANCE.dp2px(context, dp);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static void hideInputMethod(Context context, EditText editText) {
        CommonUtils.isShowKeyboard(context, editText, false);
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }

    /**
     * Version name of this app; "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        return AppUtils.INSTANCE.getLocalVersionName(context);
    }

    /**
     * System version, e.g. "Android-13".
     */
    public static String getVersion() {
        return CommonUtils.getVersion();
    }

    /**
     * Brand, model, display and serial of the device.
     */
    public static String getUserAgent() {
        return CommonUtils.getUserAgent();
    }

    /**
     * Device identifier kept in the global config; the first call takes CommonUtils' id and
     * stores it there.
     */
    public static String getUUID() {
        GlobalConfig config = ConfigManager.getGlobalConfig();
        String uuid = config.getUUID();
        if (TextUtils.isEmpty(uuid)) {
            uuid = CommonUtils.getUUID();
            config.setUUID(uuid);
        }
        return uuid;
    }

    /**
     * The device's ABIs in preference order, comma separated, e.g. "arm64-v8a,armeabi-v7a".
     */
    public static String getSupportedABIS() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    /**
     * "brand-model-SN-serial-millis", new on every call.
     */
    public static String getTraceId() {
        return AppUtils.INSTANCE.getTraceId();
    }

    /**
     * First non-loopback IPv4 address of the device, or null.
     */
    public static String getHostIPaddress() {
        return AppUtils.INSTANCE.getHostIPaddress();
    }

    /**
     * Current local time as "yyyyMMddHHmmssSSS", usable in file names.
     */
    public static String getCurrentTim2() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /**
     * date as "yyyy-MM-dd HH:mm:ss"; "" for null.
     */
    public static String getCurrentTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /**
     * Opens the dialer with phone filled in; the user places the call. Empty numbers are ignored.
     */
    public static void CallPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Code 128 barcode of content as a black-on-white bitmap of the given size.
     */
    public static Bitmap CreateOneDCode(String content, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Masks a name, keeping its first and last characters: "张三" gives "张*", "欧阳娜娜" gives
     * "欧**娜". A single character, null or "" comes back unchanged.
     */
    public static String hideNameCheck(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        StringBuilder masked = new StringBuilder(name.length());
        masked.append(name.charAt(0));
        if (name.length() == 2) {
            return masked.append('*').toString();
        }
        for (int i = 1; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * True when the task's calls go through a hidden (virtual) number, that is when its
     * hideNumUseType is set and is not "use the real number".
     */
    public static boolean isHideNumON(PickTask pickTask) {
        if (pickTask == null) {
            return false;
        }
        int useType = pickTask.getHideNumUseType();
        return useType != 0 && useType != HIDE_NUM_USE_REAL;
    }

    /**
     * True when this app is in the foreground and its top activity is the class named className.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        Activity top = AppManager.Companion.getTopActivity();
        if (top == null || !className.equals(top.getClass().getName())) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Count text such as "×12": the digits are bold and larger than the rest.
     */
    public static CharSequence setTextStyle1(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean digit = i < text.length() && Character.isDigit(text.charAt(i));
            if (digit && start < 0) {
                start = i;
            } else if (!digit && start >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(1.3f), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
        return spannable;
    }
}
