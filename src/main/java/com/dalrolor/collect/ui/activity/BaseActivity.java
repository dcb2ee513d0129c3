package com.dalrolor.collect.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrolor.collect.R;
import com.dalrolor.collect.container.PageContainer;
import com.dalrolor.collect.network.LoadingDialog;
import com.dalrolor.collect.network.LoadingView;
import com.dalrolor.collect.toast.ToastUtils;
import com.dalrolor.collect.ui.view.SimpleToolbar;
import com.dalrolor.collect.util.DialogUtils;
import com.priberix.wms.picker.base.KeyEventHelperKt;
import com.priberix.wms.picker.base.PDAScanDispatcher;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import zbar.commcon.scan.pda.ScanCallback;
import zbar.commcon.scan.pda.ScanListenerBase;

/**
 * Base of the click and collect screens (separate from the picker's own BaseActivity).
 * <p>
 * onCreate builds a toolbar above the view of createPageView() and runs the hooks in this order:
 * readIntentData, initData, initData2, initData3, then (views exist from here on)
 * initToolbar (which calls setupToolbar), initViews, initView, initListeners, initScanListener,
 * onInitData, bindOrderInfo. Every hook is empty here.
 * <p>
 * It also keeps the screen's Rx subscriptions (disposed in onDestroy), one loading dialog, a main
 * thread Handler, and the scan listener: while scanEnabled is true, PDA scan results (through
 * PDAScanDispatcher) and the Enter key (when the config scans by Enter) go to the ScanCallback set
 * with setOnScanListener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code of the location settings dialog that LocationHelper opens.
     */
    public static final int REQUEST_CHECK_SETTINGS = 0x1001;

    protected SimpleToolbar toolbar;
    /**
     * The view createPageView returned; a PageContainer for BaseContainerActivity screens.
     */
    protected View pageView;
    /**
     * Scan results and scan keys reach the ScanCallback only while this is true.
     */
    protected boolean scanEnabled = false;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LoadingDialog loadingDialog;
    private ScanCallback scanCallback;
    private ScanListenerBase scanListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentData();
        initData();
        initData2();
        initData3();
        setContentView(buildContentView());
        initToolbar(toolbar);
        initViews();
        initView();
        initListeners();
        initScanListener();
        onInitData();
        bindOrderInfo();
    }

    /**
     * A vertical layout: the toolbar (with a back arrow that acts as the back key), then the page
     * view filling the rest.
     */
    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The three-argument constructor inflates the toolbar layout once (the shorter ones chain
        // into it and inflate again) and applies the theme's toolbar style.
        toolbar = new SimpleToolbar(this, null, R.attr.toolbarStyle);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The toolbar's own navigation button is the back arrow, so the layout's is hidden.
        toolbar.setViewVisibility(4, false);
        root.addView(toolbar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, toolbarHeight()));
        pageView = createPageView();
        if (pageView != null) {
            root.addView(pageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return root;
    }

    /**
     * The theme's action bar height, or 56 dp when the theme has none.
     */
    private int toolbarHeight() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return getDimen(R.dimen.abc_action_bar_default_height_material);
    }

    /**
     * The view below the toolbar. By default the one inflateContentView returns.
     */
    protected View createPageView() {
        return inflateContentView();
    }

    /**
     * The screen's content for screens without a page container; null shows only the toolbar.
     */
    protected View inflateContentView() {
        return null;
    }

    protected void readIntentData() {
    }

    protected void initData() {
    }

    protected void initData2() {
    }

    protected void initData3() {
    }

    /**
     * Called once the views exist; by default it hands the toolbar to setupToolbar.
     */
    protected void initToolbar(SimpleToolbar toolbar) {
        setupToolbar(toolbar);
    }

    protected void setupToolbar(SimpleToolbar toolbar) {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void initScanListener() {
    }

    protected void onInitData() {
    }

    protected void bindOrderInfo() {
    }

    /**
     * Loads the page again. A state above 0 is first shown by the page container (1 loading,
     * 3 error, 5 empty, 99 content); 0 leaves what is on screen. Subclasses reload their data.
     */
    public void reloadPage(int state) {
        if (state > 0 && pageView instanceof PageContainer) {
            ((PageContainer) pageView).setState(state, true);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public BaseActivity getCtx() {
        return this;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    // ---- subscriptions ----

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Drops a finished subscription (it is disposed, which does nothing once it has ended).
     */
    public void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            compositeDisposable.remove(disposable);
        }
    }

    // ---- loading dialog ----

    private LoadingDialog obtainLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, false, true);
        }
        return loadingDialog;
    }

    /**
     * The screen's loading dialog, set to show text the next time it is shown (SchedulerUtils
     * shows it when a request starts and hides it when the request ends).
     */
    public LoadingView getLoadingDialog(String text) {
        LoadingDialog dialog = obtainLoadingDialog();
        dialog.setupTempShow(text);
        return dialog;
    }

    /**
     * Shows the loading dialog so that neither the back key nor a tap outside closes it; only
     * dismissLoadingDialog does.
     */
    public void showDialogNoCancel() {
        if (isFinishing()) {
            return;
        }
        LoadingDialog dialog = obtainLoadingDialog();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // After show: the dialog's first show applies its constructor flags in onCreate.
        dialog.setCancelableBackInstance(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hideLoadingView();
        }
    }

    // ---- toasts (ToastUtils posts to the main thread, so these work from any thread) ----

    public void showToastSafe(String text) {
        ToastUtils.showShortToast(text);
    }

    public void showToastSafe(int resId) {
        ToastUtils.showShortToast(resId);
    }

    public void showToastSafe(String text, int duration) {
        ToastUtils.showToast(text, duration);
    }

    public void showToastSafe(int resId, int duration) {
        ToastUtils.showToast(resId, duration);
    }

    public void showErrorToastSafe(String text) {
        ToastUtils.showErrorShortToast(text);
    }

    public void showErrorToastSafe(int resId) {
        ToastUtils.showErrorShortToast(resId);
    }

    // ---- views ----

    /**
     * Sets the text of the TextView with this id; nothing happens when there is none.
     */
    public void setViewText(int id, String text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * A dimension resource in whole pixels.
     */
    public int getDimen(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    // ---- scanning ----

    /**
     * Sets the receiver of scan results and scan keys (see scanEnabled); a later call replaces it.
     */
    public void setOnScanListener(ScanCallback callback) {
        scanCallback = callback;
        if (scanListener == null) {
            // PDAScanDispatcher marks it visible while this screen is resumed and drops it when
            // the screen is destroyed.
            scanListener = new ScanListenerBase(true, false) {
                @Override
                public void onScanResult(String result) {
                    if (scanEnabled && scanCallback != null) {
                        scanCallback.onScanResult(result);
                    }
                }

                @Override
                public void onScanKeyCallBack(KeyEvent keyEvent) {
                    if (scanEnabled && scanCallback != null) {
                        scanCallback.onScanKeyCallBack(keyEvent);
                    }
                }
            };
            PDAScanDispatcher.INSTANCE.addScanCallback(this, scanListener);
        }
    }

    /**
     * The scanner's Enter key ends a typed or scanned code: while scanning is enabled it goes to
     * the scan listener instead of the focused view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (scanEnabled && scanListener != null && KeyEventHelperKt.careEnterKeyDown(event)) {
            scanListener.onScanKeyCallBack(event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        mHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // getDialogList registers the screen if no dialog did, so closeAllDialog always finds it.
        DialogUtils.INSTANCE.getDialogList(this);
        DialogUtils.closeAllDialog(this);
        super.onDestroy();
    }
}
