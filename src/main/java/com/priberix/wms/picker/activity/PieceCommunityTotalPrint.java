/*
 * Shows the batches (PtBatchInfo) for the current store on one shipment date and prints either the
 * selected batches or a single row. The date starts as today and can be changed with a date
 * picker; each change, the first setup and each pull-to-refresh call loadBatches, which fetches
 * the list through the app proxy. The fetched list is held both by allList and by the adapter as
 * the same object. Row checkboxes therefore change the same items that select-all, hasSelected and
 * getSelectedBatchNums read. Only rows whose canPrint is set show a checkbox and a print button,
 * and the bottom print-all bar is shown only when at least one row is printable.
 */
package com.priberix.wms.picker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.model.PtBatchInfo;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.QueryPtBatchParams;
import com.dalrolor.collect.util.ClickUtils;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.PrintUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.DatePicker.CustomDatePicker;
import com.priberix.wms.picker.view.RefreshLayout;
import com.rta.wms.picker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 团长单打印页面
 */
public class PieceCommunityTotalPrint extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static String TAG = PieceCommunityTotalPrint.class.getName();
    private TextView tvDate;
    private ImageView imgArrow;
    private TextView tvPrintAll;
    private RelativeLayout rel_bottom;
    private CustomDatePicker customDatePicker;
    /**
     * Shipment date sent to the server, in "yyyy-MM-dd" form; it is set only by initDate and by
     * the picker callback.
     */
    private String dateStr;
    private RefreshLayout pingTuanRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView allRecyModuleRecyclerView;
    private TotalPrintAdapter tAdapter;
    /**
     * Cached result of updateSelectAllState; it keeps its last value when the list is empty.
     */
    private boolean allSelectFlag;
    private CheckBox checkBoxSelectAll;
    /**
     * Same list object as the adapter's after a successful load, so selection flags set in rows
     * are visible here.
     */
    private List<PtBatchInfo> allList;
    private CommonTitleBar mSearchTitleBar;
    private LoadStatusView statusView;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, PieceCommunityTotalPrint.class));
    }

    @Override
    protected void onInitData() {
        initDate();
        initDatePicker();
        allList = new ArrayList<>();
    }

    @Override
    protected void bindListeners() {
        mSearchTitleBar.setOnClickListener(this);
        imgArrow.setOnClickListener(this);
        checkBoxSelectAll.setOnClickListener(this);
        tvPrintAll.setOnClickListener(this);
        pingTuanRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initViews() {
        mSearchTitleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);

        rel_bottom = (RelativeLayout) SystemUtils.find(this, R.id.rel_bottom);
        tvDate = (TextView) SystemUtils.find(this, R.id.tv_date);
        imgArrow = (ImageView) SystemUtils.find(this, R.id.img_arrow);

        //所有
        pingTuanRefreshLayout = (RefreshLayout) SystemUtils.find(this, R.id.all_refresh_layout);
        allRecyModuleRecyclerView = (RecyclerView) SystemUtils.find(this, R.id.allRecycleList);

        checkBoxSelectAll = (CheckBox) SystemUtils.find(this, R.id.check_box_select_all);
        tvPrintAll = (TextView) SystemUtils.find(this, R.id.tvAllPrint);

        tAdapter = new TotalPrintAdapter();
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        allRecyModuleRecyclerView.setLayoutManager(mLayoutManager);
        allRecyModuleRecyclerView.setAdapter(tAdapter);

        statusView = new LoadStatusView(pingTuanRefreshLayout);

        // Both the label and the first load read dateStr, which only initDate or the picker has
        // set.
        tvDate.setText(dateStr);
        // The first load shows the blocking dialog; pull-to-refresh does not.
        loadBatches(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRootLayout(0, com.priberix.image.R.id.content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_back:
                finish();
                break;
            case R.id.img_arrow:
                // A new picker is built on each open, because both picker callbacks set
                // customDatePicker to null.
                initDatePicker();

                // The arrow turns to 180 degrees while the picker is open; both callbacks turn it
                // back to 0.
                customDatePicker.show(dateStr);
                imgArrow.animate().setDuration(500).rotation(180).setInterpolator(new DecelerateInterpolator()).start();
                break;
            case R.id.check_box_select_all:
                // The checkbox state is read after the click has toggled it, and only printable
                // rows are changed.
                selectAllPrintable(checkBoxSelectAll.isChecked());
                break;
            case R.id.tvAllPrint:
                ClickUtils.avoidDuplicateSubmit(v, 2);
                // Print-all passes no batch; printBatch collects the selected numbers itself.
                printBatch(true, null);
                break;
        }

    }

    private void initDatePicker() {

        // The picker range runs from a fixed start up to the current minute at build time, so
        // future dates cannot be picked.
        String beginTime = "2010-01-01 00:00";
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickerCallback() {
            @Override
            public void handle(String date) {
                // Picking a date reloads the list with the dialog, which also unchecks select-all.
                dateStr = date;
                imgArrow.animate().setDuration(500).rotation(0).setInterpolator(new DecelerateInterpolator()).start();
                tvDate.setText(dateStr);

                customDatePicker = null;
                loadBatches(true);
            }

            @Override
            public void dismiss() {
                Logger2.d(TAG, "dismiss callback");
                imgArrow.animate().setDuration(500).rotation(0).setInterpolator(new DecelerateInterpolator()).start();
                customDatePicker = null;
            }
        }, beginTime, endTime);

        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
    }

    private void initDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateStr = sdf.format(new Date());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pintuan_print;
    }

    private void loadBatches(final boolean needDialog) {
        if (!NetworkUtil.hasConnection()) {
            Toast.makeText(mContext, mContext.getString(R.string.dms_no_network), Toast.LENGTH_SHORT).show();
            // Without a network the refresh spinner is stopped here, since no callback will arrive
            // to stop it.
            pingTuanRefreshLayout.setRefreshing(false);
            return;
        }
        if (needDialog) {
            showDialog(getString(R.string.pls_wait));
        }
        // The query sends the store id and dateStr, wrapped under the key "request".
        ApiClient.appProxyRequest(this, "priberix-fulfillment-produce-ProduceManagerService-getBatchInfo",
                AppProxyParamWrapper.wrap(new QueryPtBatchParams(LocalDataManager.getStoreId(), dateStr), "request"),
                new ResultCallback<List<PtBatchInfo>>() {
                    @Override
                    public void onResult(List<PtBatchInfo> response) {
                        Logger2.d(TAG, "response = " + response);
                        if (needDialog) {
                            dismissDialog();
                        }
                        // The spinner is reset only if it is running, which covers pull-to-refresh
                        // loads.
                        if (pingTuanRefreshLayout.isRefreshing()) {
                            pingTuanRefreshLayout.setRefreshing(false);
                            pingTuanRefreshLayout.setLoading(false);
                        }
                        // Select-all is cleared on every load because the new items come with
                        // their own selection flags.
                        checkBoxSelectAll.setChecked(false);
                        allList = response;
                        if (StringUtil.listHaveValue(allList)) {
                            // The adapter takes the response list itself, not a copy.
                            tAdapter.addData(allList);
                            statusView.posRestore(PieceCommunityTotalPrint.this);
                            if (hasPrintable()) {
                                rel_bottom.setVisibility(View.VISIBLE);
                            } else {
                                rel_bottom.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty or absent result clears the rows, hides the print bar and
                            // shows the empty-state view.
                            tAdapter.clearData();
                            rel_bottom.setVisibility(View.GONE);
                            statusView.showEmpty(getString(R.string.no_data));
                        }
                    }

                    @Override
                    public void onResultError(String msg, int code) {
                        if (needDialog) {
                            dismissDialog();
                        }
                        if (pingTuanRefreshLayout.isRefreshing()) {
                            pingTuanRefreshLayout.setRefreshing(false);
                            pingTuanRefreshLayout.setLoading(false);
                        }
                        // On error the previous rows stay on screen, but the print bar is hidden.
                        showToastSafe(msg, Toast.LENGTH_LONG);
                        rel_bottom.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onRefresh() {
        pingTuanRefreshLayout.setRefreshing(true);
        loadBatches(false);//下拉刷新不需要loading图
    }

    @Override
    protected void onPostCreate() {

    }

    //打印
    private void printBatch(boolean all, PtBatchInfo order) {
        PrintUtil instance = PrintUtil.instance();
        PrintInfo1 info = instance.getLocalDefPrintDevInfo(LocalDataManager.getStoreId());
        if (info == null) {
            ToastUtils.showLong(R.string.pls_set_printer_first);
            return;
        }
        if (allList.size() == 0) {
            ToastUtils.showLong(R.string.no_available_order_to_print);
            return;
        }
        if (!hasSelected() && all) {
            ToastUtils.showLong(R.string.pl_choose_order_to_print);
            return;
        }
        List<String> batchs = new ArrayList<>();
        if (!all) {
            batchs.add(order.groupBatchNum);
        }
        // The device id, user name and batch numbers go to PrintUtil; for print-all, the numbers
        // come from the selected rows.
        instance.pintuanOrderPrint(this, info.getDeviceId(), LocalDataManager.getUserName(), all ? getSelectedBatchNums() : batchs);
    }

    /**
     * Collects batch numbers in list order from rows whose selected flag is set; a row that cannot
     * print is never selected through the UI, because its checkbox is hidden.
     */
    private List<String> getSelectedBatchNums() {
        List<String> nums = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++) {
            PtBatchInfo batchInfo = allList.get(i);
            if (batchInfo.selected) {
                nums.add(batchInfo.groupBatchNum);
            }
        }
        return nums;
    }

    //查看订单
    private void openBatchDetail(PtBatchInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        startAction(this, PieceCommunityTotalPrintDatail.class, bundle);
    }

    //选择所有可以打印的订单
    private void selectAllPrintable(boolean select) {
        for (int i = 0; i < allList.size(); i++) {
            PtBatchInfo ptBatchInfo = allList.get(i);
            if (ptBatchInfo.canPrint) {
                ptBatchInfo.selected = select;
            }
        }
        tAdapter.notifyDataSetChanged();
    }

    /**
     * Stops at the first printable row; it decides whether the bottom print bar is visible.
     */
    private boolean hasPrintable() {
        boolean has = false;
        for (int i = 0; i < allList.size(); i++) {
            PtBatchInfo ptBatchInfo = allList.get(i);
            if (ptBatchInfo.canPrint) {
                Logger2.d(TAG, "canPrint = " + ptBatchInfo.canPrint);
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * True as soon as one row is selected, including one selected with the select-all checkbox.
     */
    private boolean hasSelected() {
        boolean selected = false;
        for (int i = 0; i < allList.size(); i++) {
            PtBatchInfo ptBatchInfo = allList.get(i);
            if (ptBatchInfo.selected) {
                Logger2.d(TAG, "all selected = " + ptBatchInfo.selected);
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Checks select-all only when every printable batch is selected. On an
     * empty list the flag keeps its previous value.
     */
    private void updateSelectAllState() {
        for (int i = 0; i < allList.size(); i++) {
            PtBatchInfo ptBatchInfo = allList.get(i);
            // Rows that cannot print never clear the flag, so a list in which no row is printable
            // checks select-all.
            if (ptBatchInfo.canPrint && ptBatchInfo.selected == false) {
                Logger2.d(TAG, "all selected = " + ptBatchInfo.selected);
                allSelectFlag = false;
                break;
            }
            allSelectFlag = true;
        }
        checkBoxSelectAll.setChecked(allSelectFlag);
    }

    class TotalPrintAdapter extends RecyclerView.Adapter<TotalPrintAdapter.BatchViewHolder> {

        private List<PtBatchInfo> batches;

        public TotalPrintAdapter() {
            batches = new ArrayList<>();
        }

        /**
         * Keeps the given list by reference and redraws every row.
         */
        public void addData(List<PtBatchInfo> data) {
            this.batches = data;
            notifyDataSetChanged();
        }

        /**
         * Empties the adapter's current list in place.
         */
        public void clearData() {
            batches.clear();
            notifyDataSetChanged();
        }

        @Override
        public BatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row's layout parameters from XML are not
            // applied against the RecyclerView.
            return new BatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pintuan_print, null));
        }

        @Override
        public void onBindViewHolder(BatchViewHolder viewHolder, final int position) {
            final PtBatchInfo batchInfo = batches.get(position);
            // Tapping anywhere on the row opens the detail screen; the print button and checkbox
            // have their own listeners.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBatchDetail(batchInfo);
                }
            });
            // Date and time are joined with no separator between them.
            viewHolder.dateTimeText.setText(batchInfo.shipmentDate + batchInfo.shipmentTime);
            viewHolder.nameText.setText(getString(R.string.pintuan_commander_name, batchInfo.name));
            viewHolder.phoneText.setText(getString(R.string.pintuan_commander_phone, batchInfo.phone));
            viewHolder.printText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.avoidDuplicateSubmit(v, 2);
                    printBatch(false, batchInfo);
                }
            });
            viewHolder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkBox = (CheckBox) view;
                    // The click writes the new checked state straight onto the shared item and
                    // then recomputes the select-all checkbox.
                    PtBatchInfo batch = batches.get(position);
                    batch.selected = checkBox.isChecked();
                    updateSelectAllState();
                }
            });
            // The checked state is set after the listener because setChecked does not fire a click
            // listener, and recycled rows need the item's own flag.
            viewHolder.selectBox.setChecked(batchInfo.selected);
            // INVISIBLE rather than GONE keeps the row layout the same whether or not it is
            // printable.
            viewHolder.printText.setVisibility(batchInfo.canPrint ? View.VISIBLE : View.INVISIBLE);
            viewHolder.selectBox.setVisibility(batchInfo.canPrint ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            // batches becomes null if addData receives null, so this guards the count.
            if (batches == null) {
                return 0;
            }
            return batches.size() > 0 ? batches.size() : 0;
        }

        /**
         * Holds the views of one row of item_pintuan_print, found once when the holder is created.
         */
        class BatchViewHolder extends RecyclerView.ViewHolder {

            public TextView dateTimeText;
            public TextView nameText;
            public TextView printText;
            public TextView phoneText;
            public CheckBox selectBox;
            public LinearLayout itemLayout;

            public BatchViewHolder(View v) {
                super(v);

                dateTimeText = (TextView) v.findViewById(R.id.tvDateTime);
                nameText = (TextView) v.findViewById(R.id.tvName);
                phoneText = (TextView) v.findViewById(R.id.tvPhone);
                printText = (TextView) v.findViewById(R.id.tvPrint);
                selectBox = (CheckBox) v.findViewById(R.id.select_box);
                itemLayout = (LinearLayout) v.findViewById(R.id.lin_all);
            }
        }
    }
}
