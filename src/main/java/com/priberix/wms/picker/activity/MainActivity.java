/*
 * Runs the picker's main screen: a four-page ViewPager whose pages are PickBaseFragment instances
 * kept in the shared fragments array, with a RadioGroup that moves the pager and is re-checked
 * whenever a page is selected. The pager adapter, the F1/F2 key forwarding and MessageReceiver all
 * reach pages through that array by index, so it must be sized in initData before any of them read
 * it. Refresh extras on the launching or a later intent are re-sent as broadcasts, and EventBus
 * events drive page jumps, logout, the unread badge and an unread-message dialog. Each resume
 * refreshes the waiting page, may show the start-taking-orders dialog and restarts pull checks.
 * Back quits only on a second press within two seconds, asking first if picking tasks are
 * unfinished.
 */
package com.priberix.wms.picker.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.i18n.LanguageManager;
import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.SnatcheEvent;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.common.BaseActivityProvider;
import com.priberix.wms.picker.common.LogoutLogic;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.FragmentFactory;
import com.priberix.wms.picker.fragment.PickBaseFragment;
import com.priberix.wms.picker.fragment.SnatcheOrderFragment;
import com.priberix.wms.picker.getui.GetuiHelper;
import com.priberix.wms.picker.messagecenter.model.MessageCountVO;
import com.priberix.wms.picker.messagecenter.view.activity.MessagePageInfoActivity;
import com.priberix.wms.picker.messagecenter.view.badgeview.BadgeView;
import com.priberix.wms.picker.event.MessageCountEvent;
import com.priberix.wms.picker.messagecount.MessageCountLoader;
import com.priberix.wms.picker.pull.PullHelper;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderUpdateUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.DMViewPager;
import com.priberix.wms.picker.view.StartTakingOrderDialog;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BaseActivityProvider {
    private static String TAG = "MainActivity";
    /**
     * Starts at 1 to match setCurrentItem(1) in initViews, because onPageSelected, which updates
     * it, is not attached yet when that first page is set; onKeyDown uses it to pick the fragment
     * that gets F1/F2.
     */
    private int currentPage = 1; // 当前选中页面
    /**
     * One slot per tab title, filled lazily by MainPagerAdapter.getItem; onKeyDown, onPageSelected
     * and MessageReceiver read it by index, and MessageReceiver casts slot 0 to
     * SnatcheOrderFragment.
     */
    public PickBaseFragment[] fragments;

    private RadioGroup tabRadioGroup;
    private RadioButton tabRadio0;
    private RadioButton tabRadio1;
    private RadioButton tabRadio2;
    private RadioButton tabRadio3;

    public View newSignView;
    private MessageReceiver messageReceiver;
    private ImageView snatcheOrderNotice;
    /**
     * Static, so other classes can read it; true from onResume until onPause.
     */
    public static boolean isActivityVisible;
    public DMViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private String[] tabTitles;
    private BadgeView badgeView;
    private Button myButton;
    /**
     * Snapshot of PickerAppHelper.getPriberixLocal taken in onCreate; onResume compares against it
     * and it is never refreshed afterwards.
     */
    private String priberixLocal;
    /**
     * Zero at start, so the first back press always lands in the toast branch of confirmExit.
     */
    private long lastBackPressTime;

    /**
     * Two-stage exit: with a press at t=10000 ms the gap from 0 exceeds 2000, so the time is
     * stored and a toast shown; a second press at 11500 (gap 1500) exits, while one at 12500 (gap
     * 2500) only restarts the wait. The stored time changes only in the toast branch.
     */
    private void confirmExit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();

            ToastUtils.showLong(R.string.press_again_to_exit);
        } else {
            // With at least one unfinished picking task, the left button only closes the dialog
            // and the right one quits anyway; with none, the app quits at once. Either way finish
            // runs before the application-wide exit.
            if (DaoProvider.getTaskDao().listUnfinishedCompletePickingTaskCount() > 0) {
                final CommonDialog dialog = CommonDialog.newDefaultInstance(
                    R.string.quit_task_notification_title,
                    R.string.quit_task_not_upload_notification,
                    R.string.dialog_negative,
                    R.string.quit_still);
                dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                    @Override
                    public void onClickLeft() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight() {
                        dialog.dismiss();
                        finish();
                        DPApplication.getApplication().exit();
                    }
                });

                dialog.showDialog(this);
            } else {
                finish();
                DPApplication.getApplication().exit();
            }
        }
    }

    /**
     * Maps pager index 0-3 to its radio button and ignores any other index. Checking a button that
     * is not already checked fires onCheckedChanged, which moves the pager and requests the
     * message count again.
     */
    private void checkTab(int index) {
        switch (index) {
            case 0:
                tabRadio0.setChecked(true);
                break;

            case 1:
                tabRadio1.setChecked(true);
                break;

            case 2:
                tabRadio2.setChecked(true);
                break;

            case 3:
                tabRadio3.setChecked(true);
                break;

        }
    }

    /**
     * 初始化成员变量及数据
     */
    @Override
    protected void initData() {
        // The length of this array sets both the adapter's page count and the fragments array
        // size.
        tabTitles = getResources().getStringArray(R.array.mainTab);
        fragments = new PickBaseFragment[tabTitles.length];
        // Paired with unregisterReceiver in onDestroy.
        registerMessageReceiver();

        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // initData calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // isIgnoringBatteryOptimizations exists only from API 23, and while the app is not exempt
        // the system request screen opens each time initData runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                // 如果没有，请求绕过电池优化对话框
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));// 注意这里是”package:”不是”packages:”
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * 初始化View控件<br>
     * 通常是findViewById()和设置事件监听器
     */
    @Override
    protected void initViews() {
        //如果当前设备需要强制重新登录，则检测到时，强制退出
        if (!ConfigManager.getLoginConfig().isDeviceCheck()) {
            // Only starts the logout; the rest of initViews still runs after this call returns.
            new LogoutLogic(this).logout(false);
        }

        tabRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        tabRadioGroup.setOnCheckedChangeListener(this);
        tabRadio0 = (RadioButton) findViewById(R.id.radio0);
        tabRadio1 = (RadioButton) findViewById(R.id.radio1);
        tabRadio2 = (RadioButton) findViewById(R.id.radio2);
        tabRadio3 = (RadioButton) findViewById(R.id.radio3);

        myButton = (Button) findViewById(R.id.btn_my);
        badgeView = new BadgeView(this);
        // The badge hangs on the "my" button; this first count request passes false, so the reply,
        // which arrives as a MessageCountEvent, only updates the badge and never opens the unread
        // dialog.
        badgeView.setBadgeGravity(1);
        badgeView.setTargetView(myButton);
        MessageCountLoader.MessageCountRequest(MainActivity.this, false);

        newSignView = findViewById(R.id.new_sign);
        snatcheOrderNotice = (ImageView) findViewById(R.id.snatche_order_notice);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager = (DMViewPager) findViewById(R.id.pager);
        viewPager.setEanbleScroll(false);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 exceeds the four pages, so the adapter builds every page up front and keeps
        // them all; this is what lets fragments be read by index as soon as the pager is
        // populated.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row, currentPage and the page's own selection hook in step; only
                // fragments that implement DMViewPager.PageSelectListener get onPageSelect.
                checkTab(position);
                currentPage = position;
                if (fragments != null
                    && fragments[currentPage] instanceof DMViewPager.PageSelectListener) {
                    ((DMViewPager.PageSelectListener)fragments[currentPage]).onPageSelect();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The whole extras bundle is copied onto the broadcast, so receivers get the same keys the
        // launching intent carried; both flags may be set, and then both broadcasts go out.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("refresh_wait_pick", false)) {
            Intent broadcastIntent = new Intent("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_ACTION");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                broadcastIntent.putExtras(bundle);
            }
            sendBroadcast(broadcastIntent);
        }
        if (intent.getBooleanExtra("refresh_wait_pick_from_server", false)) {
            Intent broadcastIntent = new Intent("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_FROM_SERVER_ACTION");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                broadcastIntent.putExtras(bundle);
            }
            sendBroadcast(broadcastIntent);
        }
        getPermissionHelper().checkPermission();

    }

    /**
     * Creates each page once through FragmentFactory.createFragment with first argument 1 and a
     * per-position code, and stores it in the activity's fragments array so the rest of the
     * activity can reach it.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A slot is filled only while it is empty, so repeated getItem calls for one position
            // return the same instance; positions outside 0-3 fall to default and return whatever
            // the slot holds.
            if (fragments[position] == null || !(fragments[position] instanceof PickBaseFragment)) {
                switch (position) {
                    case 0:
                        fragments[position] = FragmentFactory.createFragment(1, 256);
                        break;

                    case 1:
                        fragments[position] = FragmentFactory.createFragment(1, 257);
                        break;

                    case 2:
                        fragments[position] = FragmentFactory.createFragment(1, 258);
                        break;

                    case 3:
                        fragments[position] = FragmentFactory.createFragment(1, 260);
                        break;

                    default:
                        break;
                }
            }
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

    /**
     * Every tab change first re-requests the message count without the unread dialog, then
     * switches pages without animation. Tab 2 also posts BaseEvent(6) and tab 3 also broadcasts
     * UPDATE_SETTING_UI_ACTION, so those pages get a refresh signal each time they are chosen.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MessageCountLoader.MessageCountRequest(MainActivity.this, false);
        switch (checkedId) {
            case R.id.radio0:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.radio1:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.radio2:
                viewPager.setCurrentItem(2, false);
                EventBus.getDefault().post(new BaseEvent(6));
                break;

            case R.id.radio3:
                viewPager.setCurrentItem(3, false);
                Intent intent = new Intent("com.priberix.wms.picker.UPDATE_SETTING_UI_ACTION");
                sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String language = LanguageManager.ins().getSavedLanguageCLKey();
        String languageNew = newConfig.locale.toString();
        // The locale is stored as the app language only when it equals the saved key; for example
        // saved "en_US" with new locale "en_US" is stored, but "zh_CN" is ignored.
        if (language.equals(languageNew)) {
            ConfigManager.getSystemParamConfig().setAppLanguage(newConfig.locale.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        priberixLocal = PickerAppHelper.getPriberixLocal();
    }

    /**
     * Without the super call no state is written to the bundle, so a recreated activity gets no
     * restored fragments and the adapter builds fresh ones into the new fragments array.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered; the try block swallows
        // that, and the field is nulled so a second pass only logs.
        try {
            if (messageReceiver == null) {
                Log.d("BaseActivity", "mMessageReceiver is null");
            } else {
                unregisterReceiver(messageReceiver);
                messageReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 28 jumps to page 0 and type 24 logs out; any other type is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        int eventType = event.eventType;
        Logger2.debug(TAG, "eventType = " + event.eventType);
        switch (eventType) {
            case 28:
                viewPager.setCurrentItem(0, false);

                break;
            case 24: // push type 10: the user is kicked out
                com.priberix.wms.picker.util.CoroutineUtils.Companion.logout();
                break;
        }
    }

    /**
     * F1 and F2 go to the fragment of the current page and are consumed, which requires that
     * page's slot to be filled already; back runs confirmExit and returns false without calling
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_F1:
                Logger2.debug("BaseActivity", "" + currentPage + " " + fragments[currentPage]);
                fragments[currentPage].onKeyDownF1();
                return true;
            case KeyEvent.KEYCODE_F2:
                fragments[currentPage].onKeyDownF2();
                return true;
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same forwarding as in initViews, but tab 1 is checked first, which through onCheckedChanged
     * moves the pager to page 1. getIntent keeps returning the first intent, since setIntent is
     * never called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("refresh_wait_pick", false)) {
            checkTab(1);
            Intent broadcastIntent = new Intent("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_ACTION");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                broadcastIntent.putExtras(bundle);
            }
            sendBroadcast(broadcastIntent);
        }
        if (intent.getBooleanExtra("refresh_wait_pick_from_server", false)) {
            checkTab(1);
            Intent broadcastIntent = new Intent("com.priberix.wms.picker.WAIT_PICK_NEW_TASK_FROM_SERVER_ACTION");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                broadcastIntent.putExtras(bundle);
            }
            sendBroadcast(broadcastIntent);
        }
    }

    /**
     * 弹注窗口
     */
    StartTakingOrderDialog takingOrderDialog;

    /**
     * The dialog is dismissed so it is not left open while the screen is away; onResume shows it
     * again if the flag is still set.
     */
    @Override
    protected void onPause() {
        MainActivity.isActivityVisible = false;
        if (takingOrderDialog != null && takingOrderDialog.isShowing()) {
            takingOrderDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * The visibility flag is set before super.onResume so code run during resume already sees it
     * as true.
     */
    @Override
    protected void onResume() {
        MainActivity.isActivityVisible = true;
        super.onResume();

        OrderUpdateUtil.updateWaitPickFragment();

        if (ConfigManager.getGlobalConfig().needShowNewVersionSign()) {
            newSignView.setVisibility(View.VISIBLE);
        }

        // 重新打开APP时确认“是否开始接单”
        if (ConfigManager.getGlobalConfig().needNotifyCanPick()) {
            // The dialog is built once and reused. Both buttons clear needNotifyCanPick so it
            // won't reappear, dismiss it, call activate with "200" or "201", then request the
            // count with true, which may open the unread dialog.
            if (takingOrderDialog == null) {
                takingOrderDialog = new StartTakingOrderDialog(getBaseActivity());
                takingOrderDialog.setOnClickCallBack(new StartTakingOrderDialog.ClickCallback() {
                    @Override
                    public void onClickLeft() {
                        ConfigManager.getGlobalConfig().setNeedNotifyCanPick(false);
                        takingOrderDialog.dismiss();
                        activate("200");

                        //刷新拣货tab的上标
                        MessageCountLoader.MessageCountRequest(MainActivity.this, true);
                    }

                    @Override
                    public void onClickRight() {
                        ConfigManager.getGlobalConfig().setNeedNotifyCanPick(false);
                        takingOrderDialog.dismiss();
                        activate("201");

                        //刷新拣货tab的上标
                        MessageCountLoader.MessageCountRequest(MainActivity.this, true);
                    }
                });
            }
            takingOrderDialog.show();
        }

        // GetuiHelper.registerGetui is called on every resume until the global config reports it
        // as bound.
        if (!ConfigManager.getGlobalConfig().isGetuiBinded()) {
            GetuiHelper.registerGetui();
        }

        //检测拉单
        PullHelper.getInstance().resume();
        // Because priberixLocal is set only in onCreate, once the value differs BaseEvent(32) is
        // posted on every later resume.
        if (!priberixLocal.equalsIgnoreCase(PickerAppHelper.getPriberixLocal())) {
            EventBus.getDefault().post(new BaseEvent(32));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterInit() {

    }

    /**
     * 当前Activity提供者
     */
    @NonNull
    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 功能描述:新版本标记消息及抢单通知广播接收器。<br>
     */
    public class MessageReceiver extends BroadcastReceiver {
        /**
         * The dismiss action clears the config flag and hides the new-version mark, which onResume
         * otherwise keeps showing. The snatch-order action hands a SnatcheEvent(0, 4) straight to
         * page 0, only once that page exists.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.priberix.wms.picker.MESSAGE_DISMISS_NEW_SIGN".equals(intent.getAction())) {
                ConfigManager.getGlobalConfig().setNeedShowNewVersionSign(false);
                newSignView.setVisibility(View.GONE);
            } else if ("com.priberix.wms.picker.MESSAGE_SNATCHE_ORDER_NOTICE".equals(intent.getAction())) {
                if (fragments[0] != null) {
                    ((SnatcheOrderFragment)fragments[0]).onEventMainThread(new SnatcheEvent(0, 4));
                }
            }
        }
    }

    /**
     * Called from initData; each call makes a new receiver and overwrites the field.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only ordered broadcasts; plain sendBroadcast delivery ignores it.
        filter.setPriority(1000);
        filter.addAction("com.priberix.wms.picker.MESSAGE_DISMISS_NEW_SIGN");
        filter.addAction("com.priberix.wms.picker.MESSAGE_SNATCHE_ORDER_NOTICE");
        registerReceiver(messageReceiver, filter);
    }

    /**
     * The layout params are cast to RelativeLayout.LayoutParams, so the indicator's parent must be
     * a RelativeLayout; a null view does nothing.
     */
    public void showSnatcheOrderTag(boolean isShow) {
        if (snatcheOrderNotice != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) snatcheOrderNotice.getLayoutParams();
            // Screen width is split into four tab slots; for a width of 1080, itemWidth is 270 and
            // leftMargin is 135 + 10 = 145.
            int itemWidth = SystemUtils.getScreenWidth(this) / 4;
            params.leftMargin = itemWidth / 2 + 10;
            snatcheOrderNotice.setLayoutParams(params);

            if (isShow) {
                snatcheOrderNotice.setVisibility(View.VISIBLE);
            } else {
                snatcheOrderNotice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Badge: unread 150 shows the "more than 99" string, 5 shows 5, and 0 or less hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageCountEvent event) {
        if (myButton == null || event == null || event.message == null) {
            return;
        }
        MessageCountVO countVO = event.message;
        if (countVO.unread > 99) {
            badgeView.setBadgeCountString(getString(R.string.more_than_99));
        } else if (countVO.unread > 0) {
            badgeView.setBadgeCount(countVO.unread);
        } else {
            badgeView.setVisibility(View.GONE);
        }

        // The static flag stops a second dialog stacking while one is open; both buttons clear it,
        // and the right one opens MessagePageInfoActivity.
        if (event.refresh && !isUnreadDialogShowing.get()) {
            int count = event.message.unread;
            if (count > 0) {
                isUnreadDialogShowing.set(true);
                DialogUtil.showCommonNoticeDialog(MainActivity.this, getString(R.string.you_have_count_unread_msg_param, count, event.message.unreadAndImportant), R.string.message_dialog_cancle, R.string.message_dialog_sure, new DialogUtil.ClickCallback() {
                    @Override
                    public void onClickLeft() {
                        isUnreadDialogShowing.set(false);
                    }

                    @Override
                    public void onClickRight() {
                        isUnreadDialogShowing.set(false);
                        startAction(MainActivity.this, MessagePageInfoActivity.class);
                    }
                });
            }
        }
    }

    /**
     * 弹出未读消息对话框
     */
    public static AtomicBoolean isUnreadDialogShowing = new AtomicBoolean(false);
}
