package com.priberix.wms.picker.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.priberix.wms.permission.PermissionAllGrantedListener;
import com.priberix.wms.permission.PermissionCompat;
import com.priberix.wms.picker.PickerAppHelper;
import com.rta.wms.picker.R;

/**
 * Base of every picker screen: inflates the layout a subclass names, then runs its hooks in the
 * order intent, views, listeners, data; holds the loading dialog, toasts and the permission check.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, PermissionAllGrantedListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context context;
    private ProgressDialog progressDialog;
    private PermissionCompat permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int layout = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
        if (layout != 0) {
            setContentView(layout);
        }
        initParams();
        readIntentData();
        initViews();
        initView();
        initListeners();
        initListener();
        bindListeners();
        initData();
        loadData();
        afterInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScanService();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initParams() {
    }

    protected void readIntentData() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void afterInit() {
    }

    /** Switches the PDA scanner on while the screen is shown. */
    protected void startScanService() {
        sendBroadcast(new Intent("com.android.scanservice.scan.on"));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPermissionAllGranted() {
    }

    public PermissionCompat getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionCompat(this, this);
        }
        return permissionHelper;
    }

    public void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delay) {
        MAIN.postDelayed(runnable, delay);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        return (T) findViewById(id);
    }

    public int getResourceColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public void showDialog() {
        showDialog(null, true);
    }

    public void showDialog(String message) {
        showDialog(message, true);
    }

    public void showDialog(int messageRes, boolean cancelable) {
        showDialog(getString(messageRes), cancelable);
    }

    public void showDialogResId(int messageRes) {
        showDialog(getString(messageRes), true);
    }

    public void showDialog(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /** The loading dialog with the standard "loading" text. */
    public void showNewDialog() {
        showNewDialog(true);
    }

    public void showNewDialog(boolean cancelable) {
        showDialog(getString(R.string.loading), cancelable);
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastSafeShort(int textRes) {
        showToastSafe(textRes, Toast.LENGTH_SHORT);
    }

    public void showToastSafeShort(String text) {
        showToastSafe(text, Toast.LENGTH_SHORT);
    }

    /** Shows a toast from any thread. */
    public static void showToastSafe(final String text, final int duration) {
        MAIN.post(() -> Toast.makeText(PickerAppHelper.getContext(), text, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show());
    }

    public static void showToastSafe(int textRes, int duration) {
        showToastSafe(PickerAppHelper.getContext().getString(textRes), duration);
    }

    public static void startAction(Context context, Class<?> activity) {
        startAction(context, activity, null);
    }

    public static void startAction(Context context, Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
