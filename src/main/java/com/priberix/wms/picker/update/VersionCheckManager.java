/*
 * Checks the server for a newer app version and downloads and installs it. checkUpdate stores the
 * returned versionInfo, then either hands it to the caller's callback or shows its own
 * confirmation dialog. downloadApk starts a background thread that streams the APK to
 * FILE_PATH/APK_NAME. The thread posts progress, finish and error messages to messageHandler,
 * which updates a download notification, and then launches the package installer. downloadApk
 * reads versionInfo, so a check that found an update must come first.
 */
package com.priberix.wms.picker.update;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.BaseRequest;
import com.priberix.wms.picker.api.IRequest;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.view.UpdateDialog;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.session.ConfigHolder;
import com.ixlevia.picker.common.session.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionCheckManager implements Serializable {

    private static final long serialVersionUID = -3255033377587981817L;

    private static final String fileSeparator = File.separator;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private BaseActivity activity;
    /**
     * Set only when checkUpdate gets a result with an update. The handler and the download thread
     * both read it.
     */
    private VersionInfo versionInfo;
    private UpdateDialog confirmDialog;

    // 下载进行中
    public static boolean isBackDownloading = false;

    public static final int DOWNLOAD = 1;
    public static final int DOWNLOAD_FINISH = 2;
    public static final int DOWNLOAD_ERROR = 3;
    /**
     * Directory under the external storage root, ending with a separator. The download thread and
     * installApk both build the APK path from it.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory() + fileSeparator + "com.rta.wms.picker" + fileSeparator
                    + "apk" + fileSeparator;
    public static final String APK_NAME = "wmspicker.apk";

    public interface UpdateCallback {

        void onUpdate(VersionInfo versionInfo, boolean isForce);
    }

    public VersionCheckManager(BaseActivity activity) {
        this.activity = activity;
        initNotification(activity);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager.
     * Messages sent from DownloadThread are handled there.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VersionCheckManager.DOWNLOAD:
                    // 强制升级窗口不显示进度
                    if (versionInfo.isForcedUpdate()) return;
                    // obj is the boxed int percent sent by the download loop.
                    int progress = (int) msg.obj;
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.setContentTitle(activity.getString(R.string.update_download_new_version_title) + versionInfo.getVersionName());
                    notificationBuilder.setContentText(progress + "%");
                    // All cases post under the same id, so each post replaces the previous one.
                    notificationManager.notify(1111, notificationBuilder.build());
                    break;
                case VersionCheckManager.DOWNLOAD_FINISH:
                    if (versionInfo.isForcedUpdate()) return;
                    notificationBuilder.setContentTitle(activity.getString(R.string.update_download_new_version_title) + versionInfo.getVersionName());
                    notificationBuilder.setContentText("100%");
                    notificationManager.notify(1111, notificationBuilder.build());
                    // The final text is posted and the notification is then cancelled straight
                    // away.
                    notificationManager.cancel(1111);
                    break;
                case VersionCheckManager.DOWNLOAD_ERROR:
                    // This is the only case that checks for null. An error can come from a
                    // download that ran with no version info, because the thread's
                    // NullPointerException lands in its catch block.
                    if (versionInfo == null || versionInfo.isForcedUpdate()) return;
                    // 下载出错，取消通知
                    notificationBuilder.setContentTitle(activity.getString(R.string.update_download_new_version_title) + versionInfo.getVersionName());
                    notificationBuilder.setContentText(activity.getString(R.string.update_download_error));
                    notificationManager.notify(1111, notificationBuilder.build());
                    notificationManager.cancel(1111);
                default:
                    break;
            }
        }
    };

    private void initNotification(Context context) {
        // The builder starts with a generic title and "start downloading" text. The handler later
        // replaces both on every update.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(context.getString(R.string.update_download_new_version_title));
        notificationBuilder.setContentText(context.getString(R.string.update_start_downloading));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
    }

    private void installApk() {
        File file = new File(FILE_PATH, APK_NAME);
        Logger2.error("VersionCheckManager", "installApk: " + file.getPath());
        // Returns silently if the download thread has not produced the file.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The activity is started from the application context rather than an activity, so it
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        PickerAppHelper.getContext().startActivity(intent);
    }

    public void checkUpdate(LifecycleOwner owner, final UpdateCallback callback) {
        // Without a login or a token, it reports "no update" at once and sends no request.
        if (!ConfigManager.getLoginConfig().isLogin() || TextUtils.isEmpty(ConfigHolder.getUserConfig().getToken())) {
            if (callback != null) callback.onUpdate(null, false);
            return;
        }

        IRequest request = new BaseRequest("app/appVersion");
        request.addHeader("erpStoreId", String.valueOf(LocalDataManager.getStoreId()));
        request.addHeader("venderId", String.valueOf(UserSession.getVenderId()));

        ApiClient.request(owner, request, new ResultCallback<VersionInfoCheck>() {

            @Override
            public void onResultError(String msg, int errorCode) {
                Log.e("VersionCheckManager", msg);
                if (callback != null) callback.onUpdate(null, false);
            }

            @Override
            public void onResult(VersionInfoCheck result) {
                // A null result, hasUpdate being false, or missing version info are all reported
                // to the callback as no update.
                if (result == null || !result.hasUpdate || result.getVersionInfo() == null) {
                    if (callback != null) callback.onUpdate(null, false);
                } else {
                    versionInfo = result.getVersionInfo();
                    // The version info is persisted through LocalDataManager before the callback
                    // or the dialog sees it.
                    LocalDataManager.saveVersionInfo(versionInfo);
                    if (callback != null) {
                        // With a callback, the caller decides what to show. isForce passes on the
                        // forced flag, for example true when forcedUpdate is 1.
                        callback.onUpdate(versionInfo, versionInfo.isForcedUpdate());
                    } else {
                        // Without a callback, the manager shows its own confirmation dialog.
                        showConfirmDialog(versionInfo, new UpdateDialog.UpdateDialogListener() {

                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {
                                if (callback != null) {
                                    callback.onUpdate(null, false);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void downloadApk() {
        // It returns at once after starting the thread. Progress and completion arrive later
        // through messageHandler.
        BaseActivity.showToastSafe(R.string.update_start_downloading, 2000);
        isBackDownloading = true;

        new DownloadThread().start();
    }

    /**
     * 显示升级确认弹框
     */
    public void showConfirmDialog(VersionInfo versionInfo, UpdateDialog.UpdateDialogListener callback) {

        // A new dialog is built on each call. setCancelable(false) blocks dismissal by back press,
        // and setRetainInstance keeps the fragment across configuration changes.
        confirmDialog = new UpdateDialog();
        confirmDialog.init(activity, versionInfo, callback);
        confirmDialog.setCancelable(false);
        confirmDialog.setRetainInstance(true);
        confirmDialog.showAllowStateDialog(activity);
    }

    /**
     * Does its network and file work off the main thread and reports only through messageHandler
     * messages and the static flag.
     */
    @Instrumented
    private class DownloadThread extends Thread {

        public DownloadThread() {

        }

        @Override
        public void run() {
            URL url = null;
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            // 将apk下载到指定的文件夹（含子文件夹）
            String filePath = FILE_PATH;

            try {
                // 如果SDcard不存在
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) throw new IllegalStateException("External storage not mounted");

                // If versionInfo is null this throws, and it is handled like any other download
                // error.
                url = new URL(versionInfo.getDownloadPath());

                conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
                // The connect and read timeouts are each 6000 ms. A stalled read throws into the
                // catch block.
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(6000);
                conn.connect();

                // getContentLength returns -1 when the server sends no length. The percent below
                // then comes out zero or negative.
                int totalLength = conn.getContentLength();
                int downloadLength = 0;
                int percent = 0;
                int oldPercent = 0;

                File tempFile = null;
                is = conn.getInputStream();
                File file = new File(filePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    // mkdirs creates the whole missing directory chain.
                    file.mkdirs();
                    file.setWritable(true);
                }
                tempFile = new File(filePath, APK_NAME);

                // Any earlier APK with the same name is overwritten.
                fos = new FileOutputStream(tempFile);
                byte[] buffer = new byte[1024];
                int length = 0;
                while (true) {
                    length = is.read(buffer);
                    if (length == -1) { break; }
                    downloadLength += length;

                    // Example: totalLength 2048000 and downloadLength 20480 give 0.01 × 100 = 1
                    // percent.
                    percent = (int) ((float) downloadLength / (float) totalLength * 100);
                    // A message is posted only when the integer percent changes, not for every
                    // 1024-byte buffer.
                    if (oldPercent != percent) {
                        Message message = messageHandler.obtainMessage(DOWNLOAD);
                        message.obj = percent;
                        message.sendToTarget();
                        oldPercent = percent;
                    }

                    fos.write(buffer, 0, length);

                }
                // The loop exits only when read returns -1, so this branch runs after every
                // complete read.
                if (length <= 0) {
                    Message message = messageHandler.obtainMessage(DOWNLOAD_FINISH);
                    message.obj = 100;
                    message.sendToTarget();

                    isBackDownloading = false;

                    // installApk runs on this background thread and starts the installer.
                    installApk();
                }
                // 关闭输出流和输入流
                fos.close();
                is.close();
            } catch (Exception e) {
                // Any failure clears the flag, posts DOWNLOAD_ERROR and shows the error toast.
                e.printStackTrace();
                String message = e.getMessage();
                Log.e("VersionCheckManager", "Apk Download Error: " + message);
                isBackDownloading = false;
                messageHandler.sendEmptyMessage(VersionCheckManager.DOWNLOAD_ERROR);
                BaseActivity.showToastSafe(PickerAppHelper.getContext().getResources().getString(R.string.update_download_error), 2000);
            } finally {
                try {
                    if (fos != null) fos.close();

                    if (is != null) is.close();

                    if (conn != null) conn.disconnect();

                } catch (Exception e) {
                    // A failure while closing or disconnecting is also reported as a download
                    // error, even if the install was already started.
                    Log.e("VersionCheckManager", "Close Resource Error", e);
                    isBackDownloading = false;
                    messageHandler.sendEmptyMessage(VersionCheckManager.DOWNLOAD_ERROR);
                    Toast.makeText(PickerAppHelper.getContext(),
                                   PickerAppHelper.getContext().getResources().getString(R.string.update_download_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
