/*
 * Shows the orders of one group-buy batch passed in through the "info" extra and lets the user
 * print that batch's labels. readIntentData fills batchInfo and batchNum, which initViews then
 * uses for the header, for the print button's visibility and for the detail request.
 * loadOrderDetails sends batchNum to the proxy service, and its callback passes the returned list
 * to DetailAdapter. Each row shows an order number, a box code whose last four characters are
 * highlighted, and a status coloured by its code. The print button sends the single batch number
 * to the store's default printer.
 */
package com.priberix.wms.picker.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.model.PtBatchInfo;
import com.priberix.wms.picker.model.PtDetailInfo;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.QueryPtOrderParams;
import com.dalrolor.collect.util.ClickUtils;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.PrintUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.RefreshLayout;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

public class PieceCommunityTotalPrintDatail extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private CommonTitleBar titleBar;
    private RefreshLayout refreshLayout;
    private TextView dateTimeView;
    private TextView nameView;
    private TextView phoneView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DetailAdapter adapter;
    /**
     * Last list returned by the server. onBindViewHolder reads rows from this field while
     * getItemCount counts the adapter's own reference, so the two must stay the same list; addData
     * is only ever called with this field.
     */
    private List<PtDetailInfo> detailList;
    private String batchNum;
    /**
     * Filled only in readIntentData; initViews and printGroupOrder read it without a null check,
     * so they rely on the "info" extra having been present.
     */
    private PtBatchInfo batchInfo;
    private TextView printView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(0, com.priberix.image.R.id.content);
    }

    @Override
    protected void readIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The extra is cast directly to PtBatchInfo, so the caller must put exactly that type
            // under "info".
            batchInfo = (PtBatchInfo) bundle.get("info");
            batchNum = batchInfo.groupBatchNum;
        }
    }

    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
        printView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        dateTimeView = (TextView) SystemUtils.find(this, R.id.tvDateTime);
        nameView = (TextView) SystemUtils.find(this, R.id.tvName);
        phoneView = (TextView) SystemUtils.find(this, R.id.tvPhone);
        printView = (TextView) SystemUtils.find(this, R.id.tvPrint);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the batch cannot
        // be printed.
        printView.setVisibility(batchInfo.canPrint ? View.VISIBLE : View.INVISIBLE);
        refreshLayout = (RefreshLayout) SystemUtils.find(this, R.id.all_refresh_layout);
        // Pull-to-refresh is switched off, and onRefresh is empty, so the list is loaded only once
        // from initViews.
        refreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) SystemUtils.find(this, R.id.allRecycleList);

        // Date and time are joined with no separator, so any spacing must already be part of the
        // fields.
        dateTimeView.setText(batchInfo.shipmentDate + batchInfo.shipmentTime);
        nameView.setText(getString(R.string.pintuan_commander_name, batchInfo.name));
        phoneView.setText(getString(R.string.pintuan_commander_phone, batchInfo.phone));

        adapter = new DetailAdapter();
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Runs last, so the adapter already exists when the callback calls addData.
        loadOrderDetails();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_title_back:
                finish();
                break;
            case R.id.tvPrint:
                //打印标签
                ClickUtils.avoidDuplicateSubmit(view, 2);
                printGroupOrder();
                break;
        }
    }

    /**
     * 打印拼团订单
     */
    private void printGroupOrder() {
        PrintUtil printUtil = PrintUtil.instance();
        // The print call takes a list, but this screen always sends exactly one batch number.
        List<String> batchNums = new ArrayList<>();
        batchNums.add(batchInfo.groupBatchNum);
        // The default printer is looked up per store; when none is configured, the user is told to
        // set one and nothing is sent.
        PrintInfo1 printDevInfo = printUtil.getLocalDefPrintDevInfo(LocalDataManager.getStoreId());
        if(printDevInfo == null){
            ToastUtils.showLong(R.string.pls_set_printer_first);
            return;
        }
        printUtil.pintuanOrderPrint(this,printDevInfo.getDeviceId(), LocalDataManager.getUserName(), batchNums);
    }


    private void loadOrderDetails() {
        // Without a connection, a toast is shown and no loading dialog is opened, so no request is
        // left pending.
        if (!NetworkUtil.hasConnection()) {
            Toast.makeText(this.context, this.context.getString(R.string.dms_no_network), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        showDialog(getString(R.string.share_loading));

        QueryPtOrderParams queryPtOrderParams = new QueryPtOrderParams(LocalDataManager.getUserId(),
                LocalDataManager.getUserName(), LocalDataManager.getStoreId(),
                batchNum);
        // The query params are wrapped under the key "request" for the proxy call, and the reply
        // is parsed as a list of PtDetailInfo.
        ApiClient.appProxyRequest(this, "priberix-fulfillment-produce-ProduceManagerService-getOrderInfoByBatchNum",
                AppProxyParamWrapper.wrap(queryPtOrderParams, "request"), new ResultCallback<List<PtDetailInfo>>() {
                    @Override
                    public void onResultError(String message, int errcode) {
                        dismissDialog();
                        BaseActivity.showToastSafe(message, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onResult(List<PtDetailInfo> response) {
                        Logger2.debug("BaseActivity", "response = " + response);
                        dismissDialog();
                        detailList = response;
                        // A null or empty reply leaves the adapter untouched, so the list stays as
                        // it was (empty on the first load).
                        if (StringUtil.listHaveValue(detailList)) {
                            adapter.addData(detailList);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pintuan_print_detail;
    }

    @Override
    public void onRefresh() {

    }

    class DetailAdapter extends RecyclerView.Adapter {

        private List<PtDetailInfo> details;

        /**
         * Replaces the whole data set rather than appending, then redraws every row.
         */
        public void addData(List<PtDetailInfo> detailList) {
            details = detailList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pintuan_print_detail, null);
            return new DetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row comes from the activity's detailList, not from details; both point to the
            // same list after addData.
            PtDetailInfo ptDetailInfo = detailList.get(position);
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.orderNumView.setText(getString(R.string.order_num_param, ptDetailInfo.orderId));
            if (!StringUtil.isEmpty(ptDetailInfo.boxCode)) {
                SpannableString spannableString = new SpannableString(ptDetailInfo.boxCode);
                // 高亮箱码的后四位
                int index = 0;
                // Codes shorter than four characters are highlighted whole (index stays 0); for
                // "AB123456", length 8 gives index 4, so "3456" turns red.
                if (ptDetailInfo.boxCode.length() >= 4) {
                    index = ptDetailInfo.boxCode.length() - 4;
                }
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_red)),
                        index, ptDetailInfo.boxCode.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                detailViewHolder.boxCodeView.setText(spannableString);
            }
            detailViewHolder.statusView.setText(ptDetailInfo.orderStatusDesc);
            // Codes of 16 and above are greyed out, lower codes are drawn in black.
            if (ptDetailInfo.orderStatusCode >= 16) {
                detailViewHolder.statusView.setTextColor(getResourceColor(R.color.gray_2));
            } else {
                detailViewHolder.statusView.setTextColor(getResourceColor(R.color.text_black));
            }
            // Rows without a box code hide the view; because setText runs only for non-empty
            // codes, a recycled holder may keep old text that stays hidden.
            detailViewHolder.boxCodeView.setVisibility(StringUtil.isEmpty(ptDetailInfo.boxCode) ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so nothing is bound before the first response arrives.
            return details != null && details.size() > 0 ? details.size() : 0;
        }

        class DetailViewHolder extends RecyclerView.ViewHolder {

            public TextView orderNumView;
            public TextView boxCodeView;
            public TextView statusView;

            public DetailViewHolder(View itemView) {
                super(itemView);
                orderNumView = (TextView) itemView.findViewById(R.id.tv_order_num);
                boxCodeView = (TextView) itemView.findViewById(R.id.tv_box_num);
                statusView = (TextView) itemView.findViewById(R.id.tv_order_status_des);
            }
        }
    }
}
