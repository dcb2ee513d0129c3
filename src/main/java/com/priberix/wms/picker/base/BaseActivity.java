/*
 * Base screen that runs creation through a fixed chain of empty hooks, so a subclass overrides
 * only the steps it needs and relies on their order. Shared state lives in aliases set once in
 * onCreate: four Context fields, two Intent fields and three Handler fields point at the same
 * objects. It also lives in helpers made on first use: one ProgressDialog, the PermissionCompat
 * and the PDA scan callbacks. The scanner is switched on and the scan callbacks are resumed in
 * onResume, and the callbacks are paused in onPause. Toasts and posts go through one static
 * main-thread Handler, so they can be sent from any thread or from static code.
 */
package com.priberix.wms.picker.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.priberix.wms.permission.PermissionAllGrantedListener;
import com.priberix.wms.permission.PermissionCompat;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.ktx.ChangePickStatusLogic;
import com.priberix.wms.picker.ktx.PickStatusCallback;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.util.DialogUtil;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import com.rta.wms.picker.R;

/**
 * Base of every picker screen: inflates the layout a subclass names, then runs its hooks in the
 * order intent, initData, views, listeners, the other data hooks; holds the loading dialog, toasts and the permission check.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, PermissionAllGrantedListener {

    /**
     * One handler on the main looper, shared by all instances; the handler fields below and post,
     * postDelayed and showToastSafe all use it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Aliases of this activity for subclasses that use different names; all are set in onCreate
     * before any hook runs.
     */
    public Context context;
    protected Context mContext;
    protected Context ctx;
    protected BaseActivity activity;
    /**
     * Both hold the intent the activity was started with, read once in onCreate.
     */
    protected Intent intent;
    protected Intent mIntent;
    protected Handler handler = MAIN;
    protected Handler mHandler = MAIN;
    protected Handler uiHandler = MAIN;
    protected Intent currentIntent;
    /** The dialog a screen shows over itself, if any. */
    protected DialogFragment currentFragment;
    private ProgressDialog progressDialog;
    private PermissionCompat permissionHelper;
    private ScanCallbacks scanCallbacks;
    private KeyCallBack keyCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = mContext = ctx = activity = this;
        intent = mIntent = getIntent();
        // The layout comes from the first of the three getters that returns non-zero, so a screen
        // that overrides only getLayoutRes gets that one; when all three return 0 nothing is
        // inflated, and the subclass sets its own content.
        int layout = getLayoutId() != 0 ? getLayoutId() : getLayoutResId() != 0 ? getLayoutResId() : getLayoutRes();
        if (layout != 0) {
            setContentView(layout);
        }
        // Each hook is empty here, and subclasses override the ones they need; moving a call
        // changes when that subclass code runs relative to the rest.
        initParams();
        readIntent();
        initExtras();
        readIntentData();
        parseIntent();
        onPrepare();
        initPresenter();
        findViews();
        bindViews();
        initView(); // before initData: WareHouseShelvesActivity's initData sets up the views its initView finds
        initData();
        onInitData(); // before the views: PieceCommunityTotalPrint sets the date its first load (initViews) asks for
        initViews();
        initPages();
        initLists();
        initViewContent();
        requestPhoneFocus();
        initListeners();
        initListener();
        bindListeners();
        initTextWatchers();
        setListeners();
        setupListeners();
        bindEvents();
        setupData();
        loadData();
        startLoad();
        afterInit();
        registerEventBus();
        onPostCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The broadcast is sent on every resume; the scan callbacks hear of resume and pause only
        // once setOnScanListener has created them.
        startScanService();
        if (scanCallbacks != null) {
            scanCallbacks.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanCallbacks != null) {
            scanCallbacks.onPause(this);
        }
    }

    /** Scan results of the PDA's scanner go to the listener while this screen is shown. */
    public void setOnScanListener(ScanCallbacks.OnScanListener listener) {
        // Created on first use and reused for later listeners.
        if (scanCallbacks == null) {
            scanCallbacks = new ScanCallbacks();
        }
        scanCallbacks.setOnScanListener(listener);
    }

    /** Key events of the scanner's keys go to the callback. */
    public void setOnScanKeyCallBack(KeyCallBack callBack) {
        keyCallBack = callBack;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When careEnterKeyDown accepts the event and a key callback is set, the event goes to the
        // callback and is consumed, so focused views and the default dispatch never see it.
        if (keyCallBack != null && KeyEventHelperKt.careEnterKeyDown(event)) {
            keyCallBack.onScanKeyCallBack(event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Starts ("201") or stops ("200") taking orders; "201" sends its status with the config it loads first. */
    public void activate(final String pickStatus) {
        // Both failure callbacks only show a long toast; the local can-pick flag changes only on
        // success, to true for "201" and to false for any other status.
        ChangePickStatusLogic.INSTANCE.changePickStatus(this, pickStatus, !"201".equals(pickStatus), new PickStatusCallback() {
            @Override
            public void onGetConfigFailed(String msg) {
                showToastSafe(msg, Toast.LENGTH_LONG);
            }

            @Override
            public void onChangePickStatusFailed(String msg) {
                showToastSafe(msg, Toast.LENGTH_LONG);
            }

            @Override
            public void onChangePickStatusSuccess() {
                LocalDataManager.setCanPick("201".equals(pickStatus));
            }
        });
    }

    /** Plays the notice sound of the code and shows the message. */
    public void psNoticeDialog(String message, int soundCode) {
        PlayAudioManager.getInstance(this).playNoticeSound(soundCode);
        DialogUtil.showCommonNoticeDialog(this, message);
    }

    public void psNoticeDialog(int messageRes, int soundCode) {
        psNoticeDialog(getString(messageRes), soundCode);
    }

    public void psNoticeDialog(String message, int soundCode, DialogUtil.ClickCallback callback) {
        PlayAudioManager.getInstance(this).playNoticeSound(soundCode);
        // Like the two-argument form, but the dialog has negative and positive buttons and a
        // callback for them.
        DialogUtil.showCommonNoticeDialog(this, message, R.string.dialog_negative, R.string.dialog_positive, callback);
    }

    /** Plays the notice sound and shows a weight outside the allowed range. */
    public void psNoticeFsDialog(float[] range, String leftText, String rightText) {
        psNoticeFsDialog(this, range, leftText, rightText);
    }

    public void psNoticeFsDialog(BaseActivity activity, float[] range, String leftText, String rightText) {
        PlayAudioManager.getInstance(activity).playNoticeSound(19);
        DialogUtil.fsRangeNoticeDialog(activity, range, leftText, rightText);
    }

    /** Shows an error the screen cannot go on from. */
    public void showExceptionDialog(String message) {
        DialogUtil.showCommonNoticeDialog(this, message);
    }

    /** Tells the user that the task download has started. */
    public static void showDownloadTaskToast() {
        showToastSafe(R.string.download_task_toast, Toast.LENGTH_SHORT);
    }

    /** Lets the content of the container sit below the status bar; type picks the bar's colour. */
    protected void initStatusBar(int type, int containerId) {
        // Type 0 gives a white bar and any other value the common blue; if the container is not
        // found, only the colour changes.
        getWindow().setStatusBarColor(getResourceColor(type == 0 ? R.color.white : R.color.common_blue));
        View container = findViewById(containerId);
        if (container != null) {
            container.setFitsSystemWindows(true);
        }
    }

    /**
     * This method and the four after it are other names for initStatusBar.
     */
    protected void setupRootLayout(int type, int containerId) {
        initStatusBar(type, containerId);
    }

    protected void initContentView(int type, int containerId) {
        initStatusBar(type, containerId);
    }

    protected void initContainer(int type, int containerId) {
        initStatusBar(type, containerId);
    }

    protected void initContentLayout(int type, int containerId) {
        initStatusBar(type, containerId);
    }

    protected void initContainerView(int type, int containerId) {
        initStatusBar(type, containerId);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected void initParams() {
    }

    protected void readIntent() {
    }

    protected void initExtras() {
    }

    protected void initPresenter() {
    }

    protected void requestPhoneFocus() {
    }

    protected void initTextWatchers() {
    }

    protected void parseIntent() {
    }

    protected void onPrepare() {
    }

    protected void findViews() {
    }

    protected void bindViews() {
    }

    protected void initPages() {
    }

    protected void initLists() {
    }

    protected void initViewContent() {
    }

    protected void setListeners() {
    }

    protected void setupListeners() {
    }

    protected void bindEvents() {
    }

    protected void onInitData() {
    }

    protected void setupData() {
    }

    protected void startLoad() {
    }

    /** Runs last in onCreate, once the screen is set up. */
    protected void onPostCreate() {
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

    /** Screens that receive EventBus events register here and unregister in their onDestroy. */
    protected void registerEventBus() {
    }

    /** Switches the PDA scanner on while the screen is shown. */
    protected void startScanService() {
        // Broadcast action for the PDA's scan service; nothing in this class sends a matching off
        // action.
        sendBroadcast(new Intent("com.android.scanservice.scan.on"));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPermissionAllGranted() {
    }

    public PermissionCompat getPermissionHelper() {
        // Made on first use with this activity as both host and all-granted listener, so
        // onPermissionAllGranted above, which is empty unless overridden, receives the result.
        if (permissionHelper == null) {
            permissionHelper = new PermissionCompat(this, this);
        }
        return permissionHelper;
    }

    public void post(Runnable runnable) {
        // Runs on the UI thread whatever thread calls it; the runnable is not tied to this
        // screen's lifecycle.
        MAIN.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delay) {
        MAIN.postDelayed(runnable, delay);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        // The cast is unchecked: a T that does not match the view's class fails with
        // ClassCastException where the result is assigned, and a missing id gives null.
        return (T) findViewById(id);
    }

    public int getResourceColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public void showDialog() {
        // Shows no message text and can be cancelled with back.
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
        // A finishing activity cannot host a new dialog window, so the request is dropped.
        if (isFinishing()) {
            return;
        }
        // One ProgressDialog per screen is reused, so a second showDialog while it is shown only
        // updates its message and cancelable flag.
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
        // Does nothing when no dialog was ever created or it is already hidden.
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
        // Any duration other than LENGTH_SHORT becomes LENGTH_LONG, so 3000 shows a long toast;
        // the toast uses PickerAppHelper's context, so static callers need no activity.
        MAIN.post(() -> Toast.makeText(PickerAppHelper.getContext(), text, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show());
    }

    public static void showToastSafe(int textRes, int duration) {
        // The string is resolved at once on the calling thread; only the showing is posted.
        showToastSafe(PickerAppHelper.getContext().getString(textRes), duration);
    }

    public static void startAction(Context context, Class<?> activity) {
        startAction(context, activity, null);
    }

    public static void startAction(Context context, Class<?> activity, Bundle bundle) {
        // No flags are added, so the screen opens in the task of context; a null bundle means no
        // extras.
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the progress dialog does not outlive its window.
        dismissDialog();
        super.onDestroy();
    }
}
