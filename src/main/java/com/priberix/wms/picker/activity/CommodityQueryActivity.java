/*
 * Lets the user look up a commodity through a query dialog fed by scans or typing, then shows its
 * ware details and a paged list of its orders. Queries go through
 * CommodityQueryLogicKt.commodityQuery. Each accepted result goes to handleQueryResult, which
 * fills the info panel, replaces or extends the shared orders list, recolours rows and updates
 * hasMore and lastParams. Scrolling to the bottom while hasMore is set raises lastParams.pageNum
 * and queries again. OrderListAdapter draws each order with icons chosen by shipment, sale and
 * production type.
 */
package com.priberix.wms.picker.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.common.CommodityQueryCallback;
import com.priberix.wms.picker.common.CommodityQueryLogicKt;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dialog.CommodityQueryDialog;
import com.priberix.wms.picker.model.CommodityQueryResult;
import com.priberix.wms.picker.model.WmsProduceOrder;
import com.priberix.wms.picker.model.WmsProduceWare;
import com.priberix.wms.picker.network.params.CommodityQueryParams;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;

public class CommodityQueryActivity extends BaseActivity {

    TextView statusView;
    RelativeLayout commodityInfoLayout;
    TextView commodityNameView;
    TextView wlCodeView;
    TextView gtCodeView;
    TextView buyNumView;
    RecyclerView orderListView;
    CommodityQueryDialog queryDialog;

    /**
     * Parameters of the last handled result. The scroll listener increments its pageNum in place
     * to fetch the next page, so paging does nothing until one query has been handled.
     */
    CommodityQueryParams lastParams;
    /**
     * Read from global config in setupListeners: 0 selects a string scan listener, 1 a scan-key
     * callback, and any other value registers neither.
     */
    private int scanDeviceType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commodity_query;
    }

    /**
     * Set by handleQueryResult and read by the scroll listener to decide whether to load another
     * page.
     */
    boolean hasMore = false;

    /**
     * Backing list shared with OrderListAdapter; it is cleared on page 1 and appended to on later
     * pages.
     */
    private List<WmsProduceOrder> orders = new ArrayList<>();

    /**
     * Alternates gray and white per run of orders with the same status description, counting each
     * change in num. Null descriptions neither start a new run nor reset one. For example,
     * statuses A, A, B, null, B give num 1, 1, 2, 2, 2, so the rows are white, white, gray, gray,
     * gray. Orders before any non-null status stay at num 0 and are gray.
     */
    private void assignRowColors() {
        int bgColorGray = Color.parseColor("#EDEDED");
        int bgColorWhite = Color.parseColor("#FFFFFF");
        int bgColor;
        int num = 0;
        String orderStatusDesc = "";
        for (WmsProduceOrder order : orders) {
            if (order.orderStatusDesc != null && !order.orderStatusDesc.equals(orderStatusDesc)) {
                num++;
                orderStatusDesc = order.orderStatusDesc;
            }
            if (num % 2 == 0) {
                bgColor = bgColorGray;
            } else {
                bgColor = bgColorWhite;
            }
            order.itemBgColor = bgColor;
        }
    }

    /**
     * A null ware shows the status view and hides the info panel. Otherwise each text is filled
     * from the ware and the panel replaces the status view.
     */
    private void showWareInfo(WmsProduceWare aimWare, String wareCount) {
        if (aimWare == null) {
            statusView.setVisibility(View.VISIBLE);
            commodityInfoLayout.setVisibility(View.GONE);
            return;
        }
        commodityNameView.setText(getString(R.string.ware_name_param, aimWare.wareName));
        wlCodeView.setText(getString(R.string.ware_matnr_param, aimWare.matnr));
        gtCodeView.setText(getString(R.string.ware_code_num_param, aimWare.itemNum));
        buyNumView.setText(wareCount);
        statusView.setVisibility(View.GONE);
        commodityInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 处理查询结果
     *
     * @param queryResult {@link CommodityQueryResult}
     */
    private void handleQueryResult(CommodityQueryParams queryParams, CommodityQueryResult queryResult) {
        // Only results carrying a ware reach this method, because the query callback rejects the
        // rest.
        showWareInfo(queryResult.wmsProduceWare, queryResult.wareCount);

        if (queryResult.wmsProduceWare != null && queryDialog.isShowing()) {  // 查询到了，才关闭对话框
            queryDialog.dismiss();
        }

        // pageNum and pageSize arrive as strings; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int pageNum = Integer.valueOf(queryParams.pageNum);
        int pageSize = Integer.valueOf(queryParams.pageSize);
        // An empty page beyond the first keeps the rows already loaded. An empty first page clears
        // the list so stale orders from an earlier query disappear.
        if (!StringUtil.listHaveValue(queryResult.wmsProduceOrderList)) {
            hasMore = false;
            if (pageNum > 1) {
                ToastUtils.showShort(R.string.no_more_data);
            } else {
                orders.clear();
                orderListView.getAdapter().notifyDataSetChanged();
                ToastUtils.showShort(R.string.no_data);
            }
        } else {
            // A full page means more may follow: with pageSize 20, a page of 20 rows sets hasMore
            // and a page of 13 rows clears it.
            hasMore = queryResult.wmsProduceOrderList.size() >= pageSize;

            if (pageNum == 1) {
                orders.clear();
            }

            orders.addAll(queryResult.wmsProduceOrderList);

            // Colours are recomputed over the whole list because a status run can continue across
            // a page boundary.
            assignRowColors();

            orderListView.getAdapter().notifyDataSetChanged();
        }

        // Stored only after the result is applied, so paging continues from the last result shown.
        lastParams = queryParams;
    }

    private void openOrderDetail(long orderId) {
        PickTaskDetailActivity.actionToOrderDetailAct(this, orderId);
    }

    /**
     * The back and query icons route to onClick. Scan input is forwarded to the query dialog only
     * while it is showing; otherwise it is dropped.
     */
    @Override
    protected void setupListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_query).setOnClickListener(this);

        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        if(scanDeviceType == 0){
            setOnScanListener(new ScanCallbacks.OnScanListener() {
                @Override
                public void onScanResult(String s) {
                    if (queryDialog != null && queryDialog.isShowing()) {
                        queryDialog.onReceiveScanResult(s);
                    }
                }
            });
        } else if(scanDeviceType == 1){
            setOnScanKeyCallBack(new KeyCallBack() {
                @Override
                public void onScanKeyCallBack(KeyEvent keyEvent) {
                    if (queryDialog != null && queryDialog.isShowing()) {
                        queryDialog.onReceiveScanKeyResult();
                    }
                }
            });
        }
    }

    /**
     * Left empty, so the base hook does nothing on this screen.
     */
    @Override
    protected void startScanService() {
    }

    @Override
    protected void initViews() {
        statusView = findViewById(R.id.tv_status);
        commodityInfoLayout = findViewById(R.id.rl_commodity_info);
        commodityNameView = findViewById(R.id.tv_commodity_name);
        wlCodeView = findViewById(R.id.tv_commodity_wlcode);
        gtCodeView = findViewById(R.id.tv_commodity_gtcode);
        buyNumView = findViewById(R.id.tv_commodity_buynum);

        orderListView = findViewById(R.id.rv_order_list);
        orderListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderListView.setAdapter(new OrderListAdapter());
        // When scrolling settles at the bottom, the next page is requested by incrementing
        // lastParams.pageNum (for example "2" becomes "3"), or a no-more-data toast is shown.
        orderListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) { // 向下不可滑动
                        if (hasMore) {
                            if (lastParams != null) {
                                Integer pageNum = Integer.valueOf(lastParams.pageNum);
                                lastParams.pageNum = String.valueOf(pageNum + 1);
                                query(lastParams);
                            }
                        } else {
                            ToastUtils.showShort(R.string.no_more_data);
                        }
                    }
                }
            }
        });


        // Opens the query dialog once at start, queued through post rather than called inside
        // initViews.
        post(new Runnable() {
            @Override
            public void run() {
                showQueryDialog();
            }
        });
    }

    /**
     * Creates the dialog once and afterwards resets and reuses it instead of building a new one.
     * Focusing the code field lets the next input land there.
     */
    private void showQueryDialog() {
        if (queryDialog == null) {
            queryDialog = new CommodityQueryDialog(CommodityQueryActivity.this);
        } else {
            queryDialog.reset();
        }
        queryDialog.show();

        queryDialog.getEt_code().requestFocus();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_query:
                showQueryDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the activity's orders list directly, so any change to it must be followed by
     * notifyDataSetChanged, as handleQueryResult does.
     */
    class OrderListAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return orders.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final WmsProduceOrder order = orders.get(position);
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            // The listener is set on every bind because holders are reused for other positions. A
            // long press opens the detail screen for that order's id.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openOrderDetail(order.orderId);
                    return true;
                }
            });
            // The colour comes from assignRowColors, which must run before the adapter is
            // notified.
            viewHolder.itemView.setBackgroundColor(order.itemBgColor);
            viewHolder.orderNumView.setText(getString(R.string.order_num_param, String.valueOf(order.orderId)));
            // Type 1 shows the confluence code and type 2 the self-pick code, each formatted with
            // an empty string when missing. Other types hide both views with INVISIBLE, which
            // keeps their space in the row.
            switch (order.shipmentType) {
                case 1:
                    String ccode = !TextUtils.isEmpty(order.confluenceCode) ?
                        getString(R.string.dms_confluence_code, order.confluenceCode)
                            : getString(R.string.dms_confluence_code, "");
                    viewHolder.hlCodeView.setText(ccode);
                    viewHolder.pickTypeIcon.setImageResource(R.drawable.deliv_type_pei);
                    viewHolder.hlCodeView.setVisibility(View.VISIBLE);
                    viewHolder.pickTypeIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    String scode = !TextUtils.isEmpty(order.selfCode) ?
                        getString(R.string.dms_self_pick_location_code, order.selfCode)
                            : getString(R.string.dms_self_pick_location_code, "");
                    viewHolder.hlCodeView.setText(scode);
                    viewHolder.pickTypeIcon.setImageResource(R.drawable.deliv_type_ti);
                    viewHolder.hlCodeView.setVisibility(View.VISIBLE);
                    viewHolder.pickTypeIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.hlCodeView.setVisibility(View.INVISIBLE);
                    viewHolder.pickTypeIcon.setVisibility(View.INVISIBLE);
                    break;
            }
            viewHolder.orderStatusView.setText(getString(R.string.order_status_param, order.orderStatusDesc));
            viewHolder.wareNumView.setText(order.wareNum);

            // Sale types 1 to 5 each set their own icon; any other value hides it, so a recycled
            // row never keeps an earlier icon.
            switch (order.saleType) {
                case 1:
                    viewHolder.orderTypeIcon.setImageResource(R.drawable.sale_type_pu);
                    viewHolder.orderTypeIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.orderTypeIcon.setImageResource(R.drawable.sale_type_yu);
                    viewHolder.orderTypeIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.orderTypeIcon.setImageResource(R.drawable.sale_type_qiang);
                    viewHolder.orderTypeIcon.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    viewHolder.orderTypeIcon.setImageResource(R.drawable.sale_type_mei);
                    viewHolder.orderTypeIcon.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    viewHolder.orderTypeIcon.setImageResource(R.drawable.sale_type_pin);
                    viewHolder.orderTypeIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.orderTypeIcon.setVisibility(View.INVISIBLE);
                    break;
            }

            // The warehouse icon shows only when the choose type is 2; in that case any production
            // type not listed falls to the default icon.
            int chooseType = ConfigManager.getChooseConfig().getChooseType();
            if(chooseType == 2){
                // 按生产类型显示仓库图标
                switch (order.productionType){
                    case 12:
                    case 15:
                        viewHolder.warehouseIcon.setImageResource(R.drawable.back_warehouse);
                        viewHolder.warehouseIcon.setVisibility(View.VISIBLE);
                        break;
                    case 21:
                    case 22:
                    case 23:
                        viewHolder.warehouseIcon.setImageResource(R.drawable.pre_sale_warehouse);
                        viewHolder.warehouseIcon.setVisibility(View.VISIBLE);
                        break;
                    case 26:
                        viewHolder.warehouseIcon.setImageResource(R.drawable.community_group);
                        viewHolder.warehouseIcon.setVisibility(View.VISIBLE);
                        break;
                    case 16:
                        viewHolder.warehouseIcon.setImageResource(R.drawable.icon_ele);
                        viewHolder.warehouseIcon.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                    case 13:
                    case 14:
                        viewHolder.warehouseIcon.setImageResource(R.drawable.sale_blue);
                        viewHolder.warehouseIcon.setVisibility(View.VISIBLE);
                        break;
                    case 11:
                        viewHolder.warehouseIcon.setImageResource(R.drawable.pre_sale_red);
                        viewHolder.warehouseIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        viewHolder.warehouseIcon.setImageResource(R.drawable.sale_blue);
                        viewHolder.warehouseIcon.setVisibility(View.VISIBLE);
                        break;
                    // Case 24 still matches even though it follows default, because a Java switch
                    // selects by label, not by position.
                    case 24:
                        viewHolder.warehouseIcon.setImageResource(R.drawable.ls_icon);
                        viewHolder.warehouseIcon.setVisibility(View.VISIBLE);
                        break;
                }
            }else{
                viewHolder.warehouseIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated without a parent view.
            return new OrderViewHolder(View.inflate(CommodityQueryActivity.this, R.layout.item_orderinfo, null));
        }

        /**
         * Holds the row's views, found once at creation, so binding avoids repeated lookups.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView orderNumView;
            TextView hlCodeView;
            TextView orderStatusView;
            TextView wareNumView;
            ImageView orderTypeIcon;
            ImageView pickTypeIcon;
            ImageView warehouseIcon;

            OrderViewHolder(View view) {
                super(view);
                itemView = view;
                orderNumView = view.findViewById(R.id.tv_order_num);
                hlCodeView = view.findViewById(R.id.tv_hlcode);
                orderStatusView = view.findViewById(R.id.tv_order_status);
                wareNumView = view.findViewById(R.id.tv_commodity_buynum);
                orderTypeIcon = view.findViewById(R.id.iv_icon_ordertype);
                pickTypeIcon = view.findViewById(R.id.iv_icon_pstype);
                warehouseIcon = view.findViewById(R.id.iv_icon_warehouse);
            }
        }
    }

    /**
     * 核心查询方法
     */
    public void query(CommodityQueryParams params) {
        // Wraps a single set of parameters into a list for the list overload.
        List<CommodityQueryParams> paramsList = new ArrayList<>();
        paramsList.add(params);
        query(paramsList);
    }

    public void query(List<CommodityQueryParams> paramsList) {
        // Returning false rejects a result without a ware and leaves the screen untouched; an
        // accepted result is handed to handleQueryResult.
        CommodityQueryLogicKt.commodityQuery(this, paramsList, new CommodityQueryCallback() {
            @Override
            public boolean accept(@NotNull CommodityQueryParams commodityQueryParams, @NotNull CommodityQueryResult commodityQueryResult) {
                if (commodityQueryResult.wmsProduceWare == null) return false;
                handleQueryResult(commodityQueryParams, commodityQueryResult);
                return true;
            }

            @Override
            public void onNoResult() {
                // Shows the no-data toast when the query logic reports no result.
                ToastUtils.showShort(R.string.no_data);
            }
        });
    }
}
