/*
 * Shows custom-styled toasts from any thread by posting each request to a Handler on the main
 * looper, owned by a singleton that is created on first use. Every public static method posts a
 * task that checks the shared cooldown flag, starts the cooldown, builds the toast through
 * inflateToast and buildStyledToast, and shows it. The cooldown is a static flag that a background
 * thread clears after 2000 ms, so any request whose task runs inside that window is dropped, not
 * queued. The context is taken from AppModule when the singleton is built, and any exception
 * inside a posted task is printed and swallowed.
 */
package com.dalrolor.collect.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrolor.collect.R;
import com.dalrolor.collect.util.AppModule;

public class ToastUtils {

    /**
     * Only errorToastType gets special handling in buildStyledToast; any other type string falls
     * through to the normal style.
     */
    private static String normalToastType = "normalToast";
    private static String errorToastType = "errorToast";
    /**
     * Length of the cooldown in milliseconds, passed to Thread.sleep; it does not depend on the
     * duration given to the toast itself.
     */
    private static int toastDuration = 2000;
    /**
     * Gate shared by all show methods: posted tasks read it and clear it, and the cooldown thread
     * sets it back to true.
     */
    private static Boolean canShowToast = true;

    private final Handler mHandler;
    private Context mContext;

    /**
     * Clears the gate at once, then sleeps toastDuration on a separate thread before setting it
     * back; if the sleep is interrupted, the gate stays false.
     */
    private static void startToastCooldown() {
        canShowToast = false;
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(toastDuration);
                    canShowToast = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Holder idiom: the JVM initializes this class only on the first getInstance call, which
     * creates exactly one instance.
     */
    private static class InstanceHolder {
        private static ToastUtils instance = new ToastUtils();
    }
    public static ToastUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Styles a freshly inflated view: errorToastType selects the error border and error icon, any
     * other type selects the normal border and check icon, and duration goes straight to
     * setDuration.
     */
    private Toast buildStyledToast(String type, String message, int duration) {
        Toast normalToast = inflateToast();
        View toastView = normalToast.getView();
        ImageView iv = toastView.findViewById(R.id.iv_logo);
        if (type.equals(errorToastType)) {
            toastView.setBackground(mContext.getResources().getDrawable(R.drawable.toast_error_border));
            iv.setImageResource(R.drawable.ic_error);
        } else {
            toastView.setBackground(mContext.getResources().getDrawable(R.drawable.toast_border));
            iv.setImageResource(R.drawable.ic_correct);
        }
        TextView toastText = toastView.findViewById(R.id.toast_text);
        toastText.setText(message);
        normalToast.setDuration(duration);
        return normalToast;
    }

    /**
     * Builds a new Toast with a newly inflated custom layout on every call, so no view is shared
     * between toasts.
     */
    private Toast inflateToast() {
        Toast toast = new Toast(mContext);
        toast.setView(View.inflate(mContext, R.layout.custome_toast_layout, null));
        return toast;
    }

    // 显示错误短时间提示框
    public static void showErrorShortToast(int resourceId){
        ToastUtils toastUtils = getInstance();
        // Posting moves Toast creation and show onto the main thread, so callers may use these
        // methods from any thread.
        toastUtils.getmHandler().post(() -> {
            try {
                if(canShowToast) {
                    startToastCooldown();
                    // An unknown resourceId throws while the string is resolved; the catch below
                    // prints it, but the cooldown has already started, so the next 2000 ms of
                    // requests are still dropped.
                    Toast toast = toastUtils.buildStyledToast(errorToastType, toastUtils.getmContext().getResources().getString(resourceId), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // 显示正常短时间提示框
    public static void showShortToast(int resourceId) {
        ToastUtils toastUtils = getInstance();
        toastUtils.getmHandler().post(() -> {
            try {
                if(canShowToast) {
                    startToastCooldown();
                    Toast toast = toastUtils.buildStyledToast(normalToastType, toastUtils.getmContext().getResources().getString(resourceId), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // 显示正常长时间提示框
    public static void showLongToast(String message) {
        ToastUtils toastUtils = getInstance();
        toastUtils.getmHandler().post(() -> {
            try {
                if(canShowToast) {
                    startToastCooldown();
                    Toast toast = toastUtils.buildStyledToast(normalToastType, message, Toast.LENGTH_LONG);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // 显示自定义持续时长的提示框
    public static void showToast(int resourceId, int duration) {
        ToastUtils toastUtils = getInstance();
        toastUtils.getmHandler().post(() -> {
            try {
                if(canShowToast) {
                    startToastCooldown();
                    Toast toast = toastUtils.buildStyledToast(normalToastType,
                            getInstance().mContext.getResources().getString(resourceId), duration);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // 显示自定义持续时长的提示框
    public static void showToast(String message, int duration) {
        ToastUtils toastUtils = getInstance();
        toastUtils.getmHandler().post(() -> {
            try {
                if(canShowToast) {
                    startToastCooldown();
                    Toast toast = toastUtils.buildStyledToast(normalToastType, message, duration);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void showErrorShortToast(String message){
        ToastUtils toastUtils = getInstance();
        toastUtils.getmHandler().post(() -> {
            try {
                if(canShowToast) {
                    startToastCooldown();
                    Toast toast = toastUtils.buildStyledToast(errorToastType, message, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void showShortToast(String message) {
        ToastUtils toastUtils = getInstance();
        toastUtils.getmHandler().post(() -> {
            try {
                if(canShowToast) {
                    startToastCooldown();
                    Toast toast = toastUtils.buildStyledToast(normalToastType, message, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Used by the static show methods to resolve string resources.
     */
    public Context getmContext() {
        return mContext;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Runs once, from InstanceHolder; the context is read only here, so AppModule must already
     * supply it before the first toast call.
     */
    private ToastUtils() {
        mHandler = new Handler(Looper.getMainLooper());
        mContext = AppModule.Companion.getContext();
    }
}
