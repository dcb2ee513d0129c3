/*
 * Shows put-away statistics for the chosen store and day: a summary of total, uploaded count and
 * upload rate, and a container list filtered by tab and shelf filter. Every trigger goes through
 * loadDataInBackground, whose fromChange flag picks the scope: false fetches the summary and then
 * the list, true fetches only the list. loadContainerData runs on the executor, makes the summary
 * request synchronously there, then starts the list request on the UI thread, whose callbacks fill
 * the summary views and the containerList shared with ContainerAdapter. A confirm dialog starts
 * one put-away request for all containers.
 */
package com.priberix.wms.picker.containerstatistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.BaseAppProxyParam;
import com.priberix.wms.picker.api.ProxyRequest;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.CircleProgress;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.DatePicker.CustomDatePicker;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 统计页面
 */
public class StatisticsActivity extends BaseActivity implements ContainerAdapter.ChangeCallback {
    /**
     * Sent as the tab in every list request; changed only by the tab clicks in onClick.
     */
    private int viewType = 3; //菜单类型，1：全部；2：HP；3：NP
    /**
     * Sent with every list request; set by the popup options and reset to 1 when the NP tab is
     * tapped, while the All and HP tabs leave it as it was.
     */
    private int shelfFilter = 1; //货架频率筛选，1：全部；2：HP；3：NP
    private CommonTitleBar titleBar;
    private TextView totalCountText;
    private TextView upedCountText;
    private LinearLayout timeChooseLayout;
    private TextView chooseTimeText;

    private TextView allText;
    private TextView hpText;
    private TextView npText;
    private LinearLayout npChooseLayout;
    private TextView npChooseText;
    private ImageView npArrowIcon;
    private RecyclerView containerListView;
    private ContainerAdapter containerAdapter;
    private CircleProgress progressView;
    private CustomDatePicker datePicker;
    private PopupWindow popupWindow;
    private RelativeLayout tabMenuLayout;
    private LinearLayout containerRootLayout;
    private LoadStatusView listStateView;
    private LoadStatusView countStateView;
    /**
     * Starts as today in initData and changes only through the date picker; used by both requests
     * and passed on to the detail screen.
     */
    private Date selectedDate;
    /**
     * Created on first use by loadDataInBackground, then stopped and dropped in onDestroy.
     */
    private ThreadPools.SinglePoolExecutor executor;
    /**
     * The same list object the adapter was built on, so it is refilled in place (clear, then
     * addAll) rather than replaced.
     */
    List<com.priberix.wms.picker.containerstatistics.ContainerData> containerList;

    /**
     * Sends an empty BaseAppProxyParam; on success it only shows a toast and does not reload the
     * statistics.
     */
    private void uploadAllContainers() {
        showDialog(getString(R.string.container_all_up),false);
        ApiClient.appProxyRequest(this,"priberix-fulfillment-intelligence-man-StorePutawayService-putaway", new BaseAppProxyParam(), new ResultCallback<Void>() {
            @Override
            public void onResultError(String msg, int code) {
                dismissDialog();
                ToastUtils.showLong(msg);
            }

            @Override
            public void onResult(Void result) {
                dismissDialog();
                ToastUtils.showLong(R.string.container_all_up_success);
            }
        });
    }

    private void initPopupMenu() {
        View contentView = View.inflate(getApplicationContext(), R.layout.ss_excetion_menu, null);
        TextView defaultAll = (TextView) contentView.findViewById(R.id.default_all);
        defaultAll.setOnClickListener(v -> onDefaultMenuSelected((TextView) v, v));
        TextView npShelves = (TextView) contentView.findViewById(R.id.np_shelves);
        npShelves.setOnClickListener(v -> onNpMenuSelected((TextView) v, v));
        TextView hpShelves = (TextView) contentView.findViewById(R.id.hp_shelves);
        hpShelves.setOnClickListener(v -> onHpMenuSelected((TextView) v, v));

        // Wrap-content in both directions, so the popup takes the size of the inflated menu.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // 设置可获得焦点
        popupWindow.setFocusable(true);
        // setOutsideTouchable设置是否可触摸弹出框以外的区域，如果false的话则点击外部不会消失
        popupWindow.setOutsideTouchable(true);
        // A color value of 0 gives a transparent background; PopupWindow needs a background set
        // for outside touches to dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(() -> resetArrowAnimation());
    }

    /**
     * Each menu handler sets shelfFilter (1 default, 3 NP, 2 HP), copies the option's text to the
     * chooser label and reloads only the list, since the summary request carries just store and
     * date.
     */
    private void onDefaultMenuSelected(TextView textView, View v) {
        shelfFilter = 1;
        npChooseText.setText(textView.getText());
        popupWindow.dismiss();
        loadDataInBackground(true);
    }

    private void onNpMenuSelected(TextView textView, View v) {
        shelfFilter = 3;
        npChooseText.setText(textView.getText());
        popupWindow.dismiss();
        loadDataInBackground(true);
    }

    private void onHpMenuSelected(TextView textView, View v) {
        shelfFilter = 2;
        npChooseText.setText(textView.getText());
        popupWindow.dismiss();
        loadDataInBackground(true);
    }

    private void resetArrowAnimation() {
        npArrowIcon.animate().setDuration(500).rotation(0f).setInterpolator(new DecelerateInterpolator()).start();
    }

    private void showCountLoading() {
        countStateView.showLoading(getString(R.string.ss_get_count_info_notice));
    }

    private void showContainerLoading() {
        listStateView.showLoading(getString(R.string.ss_container_data_get));
    }

    /**
     * Runs on the executor thread, so every view change inside is posted with runOnUiThread. The
     * one-element arrays let the anonymous callbacks write results back into this method's locals.
     */
    private void loadContainerData(boolean fromChange) {
        boolean[] countException = {false};
        ContainerCountResult[] countResult = new ContainerCountResult[1];
        checkContainerCount:
        {
            // The summary request depends only on store and date, so a tab or filter change skips
            // it.
            if (!fromChange) {//切换tab 不需要请求统计
                runOnUiThread(this::showCountLoading);
                ContainerCountParams countParams = new ContainerCountParams(String.valueOf(LocalDataManager.getERPChoosedStore().getErpStoreId()),selectedDate);
                // The check below reads countException right after this call, so it only sees an
                // outcome the callback reported before requestSync returned.
                ApiClient.requestSync(new ProxyRequest("priberix-container-api-PriberixContainerService-containerStatistics", countParams), new ResultCallback<ContainerCountResult>() {
                    @Override
                    public void onResultError(String msg, int code) {
                        if (StringUtil.isEmpty(msg)) {
                            msg = getString(R.string.container_count_get_error);
                        }
                        final String errorMsg = msg;
                        runOnUiThread(() -> {
                            dismissDialog();
                            showCountError(errorMsg, fromChange);
                        });
                        // This flag, not the posted error view, is what stops the list request
                        // below.
                        countException[0] = true;
                        Logger2.d("BaseActivity", "22222");
                    }

                    @Override
                    public void onResult(ContainerCountResult result) {
                        if (result == null) {
                            runOnUiThread(() -> {
                                showCountError(getString(R.string.ss_count_retrun_error), fromChange);
                                dismissDialog();
                            });
                            countException[0] = true;
                        } else {
                            countResult[0] = result;
                            Logger2.d("BaseActivity", "11111");
                        }
                    }
                });

            }
        }

        Logger2.d("BaseActivity", "33333");

        // On any summary failure the list is not requested at all; only the summary error shows,
        // and its retry reruns a full load.
        if (countException[0]) {
            Logger2.e("BaseActivity", "count except!!!!!");
            return;
        }

        // On a full load the summary's loading view is already showing; a list-only load shows the
        // list's loading view instead.
        if(fromChange){
            runOnUiThread(this::showContainerLoading);
        }

        // Tab, filter and date are read here on the executor thread, so a tap made after this
        // point applies only to the next load.
        ContainerInfoParams params = new ContainerInfoParams(LocalDataManager.getERPChoosedStore().getErpStoreId(),selectedDate,viewType, shelfFilter);
        // The request is started from the UI thread, and this method then returns without waiting
        // for the list.
        runOnUiThread(() -> ApiClient.appProxyRequest(this, "priberix-container-api-PriberixContainerService-queryContainerList", params, new ResultCallback<ContainerInfoResult>() {
            @Override
            public void onResultError(String msg, int code) {
                dismissDialog();
                if (!fromChange) {
                    countStateView.restore();
                    // countResult[0] is non-null whenever fromChange is false here, because both
                    // summary failure paths set countException and returned above; the summary is
                    // filled in even when the list fails.
                    totalCountText.setText(getString(R.string.ss_total_count,String.valueOf(countResult[0].getTotalCount())));
                    upedCountText.setText(getString(R.string.ss_shelves_count,String.valueOf(countResult[0].getUploadCount())));
                    progressView.setValue((float) countResult[0].getUploadRate());
                }
                if (StringUtil.isEmpty(msg)) {
                    msg = getString(R.string.ss_data_get_error);
                }
                // countException[0] is false at this point, so the second argument is true and the
                // retry reloads only the list.
                showContainerError(msg, !countException[0]);
                Logger2.d("BaseActivity", "5555");
            }

            @Override
            public void onResult(ContainerInfoResult result) {
                dismissDialog();
                if (!fromChange) {
                    countStateView.restore();
                    totalCountText.setText(getString(R.string.ss_total_count,String.valueOf(countResult[0].getTotalCount())));
                    upedCountText.setText(getString(R.string.ss_shelves_count,String.valueOf(countResult[0].getUploadCount())));
                    progressView.setValue((float) countResult[0].getUploadRate());
                }
                if (result == null) {
                    showContainerError(getString(R.string.ss_container_data_retrun_error), !countException[0]);
                } else {

                  List<ContainerData> containers = result.getContainerVoList();
                    // When listHaveValue rejects the list, the empty view is shown and
                    // containerList keeps its earlier rows.
                    if (!StringUtil.listHaveValue(containers)) {
                        showEmptyContainers(getString(R.string.ss_container_data_empty), !countException[0]);
                    } else {
                        listStateView.restore();
                        containerList.clear();
                        containerList.addAll(containers);
                        // updateNormalData is how ContainerAdapter learns that the shared list was
                        // refilled.
                        containerAdapter.updateNormalData();
                        Logger2.d("BaseActivity", "44444");
                    }
                }
            }
        }));
        Logger2.d("BaseActivity", "66666");
    }

    /**
     * The three retry handlers rerun the load with the fromChange value captured when their state
     * view was shown.
     */
    private void onCountErrorRetry(boolean fromChange, View v) {
        loadDataInBackground(fromChange);
    }


    private void onEmptyDataRetry(boolean fromChange, View v) {
        loadDataInBackground(fromChange);
    }


    private void onContainerErrorRetry(boolean fromChange, View v) {
        loadDataInBackground(fromChange);
    }

    /**
     * Every load goes through this one executor, created on first use and reused until onDestroy.
     */
    private void loadDataInBackground(boolean fromChange) {
        if (executor == null) {
            executor = ThreadPools.getSinglePool();
        }
        executor.execute(() -> loadContainerData(fromChange));
    }

    private void showDatePicker() {

        // Today, in the same pattern as the fixed lower bound string, becomes the latest day the
        // picker offers.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickerCallback() {
            @Override
            public void dismiss() {
                datePicker = null;
            }

            @Override
            public void handle(String time) {
                // A new day changes the summary, so a full load follows (fromChange false).
                selectedDate = StringUtil.stringYMDtoDate(time);
                chooseTimeText.setText(time);
                datePicker = null;
                loadDataInBackground(false);
            }
        }, "2010-01-01 00:00", sdf.format(new Date())); // 日期格式为yyyy-MM-dd HH:mm
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        // Opens with the current selectedDate preselected.
        datePicker.show(StringUtil.dateYMDtoString(selectedDate));
    }

    /**
     * Only called from the summary request callbacks, where fromChange is false, so this retry
     * always does a full load.
     */
    private void showCountError(String msg, boolean fromChange) {
        countStateView.showPosError(this, msg, (v) -> onCountErrorRetry(fromChange, v));
    }

    public static void actionToStatisticsAct(Context from) {
        Intent intent = new Intent(from, StatisticsActivity.class);
        from.startActivity(intent);
    }

    private void showEmptyContainers(String msg, boolean fromChange) {

        listStateView.showPosEmpty(this, getString(R.string.scan_change_no_data), msg, (v) -> onEmptyDataRetry(fromChange, v));
    }

    private void showContainerError(String msg, boolean fromChange) {
        listStateView.showPosError(this, msg, (v) -> onContainerErrorRetry(fromChange, v));
    }

    @Override
    public void changeCallBack(ContainerData container) {
        SSExceptionDetailActivity.actionSSExceptionAct(this, selectedDate,container);
    }

    @Override
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Uses containerAdapter, which initData creates, so the base class must call initData before
     * bindListeners.
     */
    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
        timeChooseLayout.setOnClickListener(this);
        containerAdapter.setChangeCallBack(this);
        npChooseLayout.setOnClickListener(this);
        allText.setOnClickListener(this);
        hpText.setOnClickListener(this);
        npText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        // The title shows the chosen store's name; the same store's id is sent with both requests.
        titleBar.setRightMenu1Name(LocalDataManager.getERPChoosedStore().getErpStoreName());
        totalCountText = findViewById(R.id.ss_total_count);
        upedCountText = findViewById(R.id.ss_uped_count);
        timeChooseLayout = findViewById(R.id.time_choose_layout);
        chooseTimeText = findViewById(R.id.choose_time);
        allText = findViewById(R.id.text_all);
        hpText = findViewById(R.id.text_hp);
        npText = findViewById(R.id.text_np);
        npChooseLayout = findViewById(R.id.np_choose_layout);
        npChooseText = findViewById(R.id.np_choose);
        npArrowIcon = findViewById(R.id.iv_np_choose);
        containerListView = findViewById(R.id.ss_listview);
        progressView = findViewById(R.id.progress);
        tabMenuLayout = findViewById(R.id.ll_tab_menu);
        containerRootLayout = findViewById(R.id.container_root_layout);
        findViewById(R.id.btn_all_up).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Formats today with dateYMDtoString and parses it back, so selectedDate holds only what
        // that day string keeps, and the label shows that same string.
        String todayYMD = StringUtil.dateYMDtoString(new Date());
        selectedDate = StringUtil.stringYMDtoDate(todayYMD);
        Logger2.d("BaseActivity","curDate: " + selectedDate);
        containerList = new ArrayList<>();
        containerAdapter = new ContainerAdapter(containerList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        chooseTimeText.setText(todayYMD);
        containerListView.setLayoutManager(layoutManager);
        containerListView.setAdapter(containerAdapter);

        // The list state view wraps the RecyclerView, and the summary state view wraps the root
        // container layout.
        listStateView = new LoadStatusView(containerListView);
        countStateView = new LoadStatusView(containerRootLayout);
        // Built here so popupWindow exists before the filter chooser can be tapped.
        initPopupMenu();
        // The first load is a full one: summary, then list.
        loadDataInBackground(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_title_back:
                finish();
                break;
            case R.id.time_choose_layout:
                showDatePicker();
                break;
            case R.id.text_all:
                // Hides the shelf chooser, but shelfFilter keeps its last value and is still sent
                // with the list request.
                viewType = 1;
                npChooseLayout.setVisibility(View.INVISIBLE);
                allText.setTextColor(getResources().getColor(R.color.black));
                allText.setBackgroundResource(R.drawable.select_black_round_wihte);
                npText.setTextColor(getResources().getColor(R.color.text_gray));
                npText.setBackgroundResource(R.drawable.select_gray_round_wihte);
                hpText.setTextColor(getResources().getColor(R.color.text_gray));
                hpText.setBackgroundResource(R.drawable.select_gray_round_wihte);
                loadDataInBackground(true);
                break;
            case R.id.text_np:
                viewType = 3;
                // Picking the NP tab resets the filter to "all" together with its label.
                shelfFilter = 1;
                npChooseText.setText(getString(R.string.all));
                npChooseLayout.setVisibility(View.VISIBLE);
                allText.setTextColor(getResources().getColor(R.color.text_gray));
                allText.setBackgroundResource(R.drawable.select_gray_round_wihte);
                npText.setTextColor(getResources().getColor(R.color.black));
                npText.setBackgroundResource(R.drawable.select_black_round_wihte);
                hpText.setTextColor(getResources().getColor(R.color.text_gray));
                hpText.setBackgroundResource(R.drawable.select_gray_round_wihte);
                loadDataInBackground(true);
                break;
            case R.id.text_hp:
                viewType = 2;
                npChooseLayout.setVisibility(View.INVISIBLE);
                allText.setTextColor(getResources().getColor(R.color.text_gray));
                allText.setBackgroundResource(R.drawable.select_gray_round_wihte);
                npText.setTextColor(getResources().getColor(R.color.text_gray));
                npText.setBackgroundResource(R.drawable.select_gray_round_wihte);
                hpText.setTextColor(getResources().getColor(R.color.black));
                hpText.setBackgroundResource(R.drawable.select_black_round_wihte);
                loadDataInBackground(true);
                break;
            case R.id.np_choose_layout:
                // Turns the arrow to 180°; the popup's dismiss listener turns it back.
                npArrowIcon.animate().setDuration(500).rotation(180f).setInterpolator(new DecelerateInterpolator()).start();
                // Anchored below the tab menu, with an x offset equal to the display width in
                // pixels.
                popupWindow.showAsDropDown(tabMenuLayout, SystemUtils.getDisplayMetrics(this).widthPixels, 0);
                break;
            case R.id.btn_all_up:
                // The left button does nothing; only the right one starts the upload.
                DialogUtil.showCommonNoticeDialog(this, R.string.container_all_up, R.string.container_all_up_msg, R.string.dialog_negative, R.string.dialog_positive,new DialogUtil.ClickCallback() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        uploadAllContainers();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in registerEventBus.
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.stop();
            // With the field nulled, a load started later makes a new executor through
            // loadDataInBackground.
            executor = null;
        }
    }

    /**
     * Delivered on the main thread; the work itself moves to the executor as a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadSSEvent event) {
        Logger2.d("BaseActivity", "onEventMainThread_SS");
        loadDataInBackground(false);
    }
}
