/*
 * Lists a store's undelivered asset-return batches, grouped by destination, and lets the user
 * deliver one and then print its order. createContentView reads the selected store's ERP id and
 * calls loadRefundBatches; groupBatchByDest reorders the reply, buildBackOrders turns it into
 * rows, and the adapter shows them from the same backOrders list. A row's send button leads
 * through showSendSureDialog to deliverRefundOrders. Its success removes the row, posts event type
 * 15 and opens showPrintConfirm, where a default printer can be picked via fetchPrints and
 * showPrintChooser or used at once. EventBus events 14 and 7 reload the list, the latter after
 * re-reading the selected store.
 */
package com.priberix.wms.picker.assetback2stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.config.StockConfig;
import com.priberix.wms.picker.fragment.LoadingFragment;
import com.priberix.wms.picker.fragment.PickBaseFragment;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ApiParamWrapper;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.PrintUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.view.RefreshLayout;
import com.priberix.wms.picker.view.SwitchButton.PrintChooseDialog;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.VenderSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetBackStockFragment extends LoadingFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Looked up in the print-confirm view by fillPrinterSettingView and later updated by
     * refreshPrintDisplay with the default printer's device id; it stays null until
     * showPrintConfirm has run.
     */
    private TextView defaultPrinterText;

    /**
     * List adapter over AssetBackOrders rows; it calls the outer fragment's getString and
     * showSendSureDialog, so it only works inside that fragment.
     */
    class AssetBackAdapter extends BaseAdapter {
        private Context context;
        private List<AssetBackOrders> backOrders;

        public AssetBackAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list itself rather than a copy; the fragment passes its own backOrders,
         * so later changes to that list show up here after the next notify.
         */
        public void addData(List<AssetBackOrders> datas){
            this.backOrders = datas;
            notifyDataSetChanged();
        }

        /**
         * Empties the shared list in place but does not notify; callers call notifyDataSetChanged
         * themselves, as the store-change event handler does.
         */
        public void clearData(){
            if (backOrders != null) {
                backOrders.clear();
            }
        }

        @Override
        public int getCount() {
            // Zero rows until addData has supplied a list.
            if (backOrders != null && backOrders.size() > 0) {
                return backOrders.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return backOrders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 设置布局项目Item
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses convertView with a ViewHolder tag so findViewById runs only when a row view
            // is first inflated; every bound value, including the send listener, is set again on
            // each call because a recycled view still carries the previous row's values.
            final AssetBackOrders order = backOrders.get(position);
            ViewHolder holder;

            if(convertView == null) {

                holder = new ViewHolder();

                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(R.layout.fragment_asset_back_item, null);

                holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.rel_top);
                holder.addressView = (TextView) convertView.findViewById(R.id.address);
                holder.sendView = (TextView) convertView.findViewById(R.id.send);
                holder.orderNumView = (TextView) convertView.findViewById(R.id.tvOrderNum);
                holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
                holder.personView = (TextView)convertView.findViewById(R.id.tvPerson);
                holder.countView = (TextView) convertView.findViewById(R.id.tvCount);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.addressView.setText(order.getAddr());
            holder.orderNumView.setText(getString(R.string.tv_asset_back_order_num, order.getOrderNum()));
            holder.timeView.setText(getString(R.string.tv_asset_back_create_time,order.getTime()));
            holder.personView.setText(order.getPerson());
            holder.countView.setText(String.valueOf(order.getCount()));
            // Sends a one-element batch list holding this row's transfer number; the confirm text
            // names the row's address.
            holder.sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> tempBatch = new ArrayList<String>();
                    tempBatch.add(((AssetBackOrders) getItem(position)).getTransferNum());
                    String tip =  getString(R.string.tv_sure_asset_order_create,order.getAddr());
                    showSendSureDialog(tip, tempBatch,position);
                }
            });

            // Shows the address header only where a new destination starts, which relies on
            // groupBatchByDest having put rows for the same address next to each other. For
            // addresses S1, S1, S2 the header is shown at rows 0 and 2 and hidden at row 1.
            if(position == 0) {

                // 第一条记录需要显示地址布局
                holder.topLayout.setVisibility(View.VISIBLE);
            } else {

                AssetBackOrders currentOrder = (AssetBackOrders) getItem(position);
                AssetBackOrders previousOrder = (AssetBackOrders) getItem(position - 1);// 获得当前订单的前一条订单

                if (!currentOrder.getAddr().equals(previousOrder.getAddr())) {

                    // 与上一条订单对比，地址不同时显示地址布局
                    holder.topLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.topLayout.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout topLayout;
            TextView addressView;
            TextView orderNumView;
            TextView timeView;
            TextView personView;
            TextView countView;
            TextView sendView;
        }
    }

    private RefreshLayout refreshLayout;
    private JazzyListView listView;
    private AssetBackAdapter adapter;
    /**
     * Display rows built from batchDetails; created once in initData and shared by reference with
     * the adapter, so clearing or removing entries here changes what the list shows.
     */
    private List<AssetBackOrders> backOrders;
    private PaperButton createTaskButton;
    /**
     * Raw batches from the last load, reordered in place by groupBatchByDest.
     */
    private List<AssetsBatchDetail> batchDetails;
    /**
     * Destination name mapped to its batches; cleared before each regroup so batches from an
     * earlier load are not added again.
     */
    private HashMap<String,List<AssetsBatchDetail>> destGroups = new HashMap<>();

    private StockConfig stockConfig;
    /**
     * Set from the selected store; keeps its previous value, 0 at first, when no store is
     * selected.
     */
    private long erpStoreId;
    private PrintUtil printServie;
    private List<PrintInfo1> printList;
    private Store store;
    private PrintChooseDialog printChooseDialog;
    private View rootView;
    /**
     * Local default printer of the selected store, reloaded by refreshDefaultPrint; null when none
     * is stored.
     */
    private PrintInfo1 defaultPrint;
    private CommonDialog printerSettingDialog;

    /**
     * 构建退仓单展示信息
     */
    private void buildBackOrders() {
        // Rebuilds every row from batchDetails, so backOrders must already exist (initData creates
        // it); each batch yields one row, in the grouped order.
        if (backOrders != null && backOrders.size() > 0) {
            backOrders.clear();
        }
        if (batchDetails != null && batchDetails.size() > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < batchDetails.size(); i++) {
                AssetsBatchDetail batchDetail = batchDetails.get(i);
                AssetBackOrders orders = new AssetBackOrders();
                orders.setAddr(batchDetail.getDestName());
                orders.setOrderNum(batchDetail.getRefundOrder());
                // Creation time as yyyy-MM-dd HH:mm:ss in the device's default time zone.
                orders.setTime(simpleDateFormat.format(batchDetail.getCreated()));
                orders.setTransferNum(batchDetail.getBatchNo());
                orders.setPerson(getString(R.string.tv_asset_back_person,batchDetail.getCreatorName()));
                // The count is the number of detail entries; with none, the row's count is left at
                // its default.
                if (batchDetail.getDetails() != null && batchDetail.getDetails().size() > 0) {
                    orders.setCount(batchDetail.getDetails().size());
                }
                backOrders.add(orders);
            }
        }
    }

    /**
     * Puts batches with the same destination next to each other, keeping their order inside each
     * group. Batches x to S1, y to S2, z to S1 give groups S1:[x,z] and S2:[y], so batchDetails
     * becomes x,z,y or y,x,z; the order of the groups follows HashMap iteration, not the server's
     * order.
     */
    private void groupBatchByDest() {
        for (int i = 0; i < batchDetails.size(); i++) {
            AssetsBatchDetail batchDetail = batchDetails.get(i);
            String destName = batchDetail.getDestName();
            List<AssetsBatchDetail> batchDetailList = new ArrayList<>();
            if (destGroups.containsKey(destName)) {
                List<AssetsBatchDetail> details = destGroups.get(destName);
                destGroups.remove(destName);
                details.add(batchDetail);
                destGroups.put(destName, details);
            } else {
                batchDetailList.add(batchDetail);
                destGroups.put(destName, batchDetailList);
            }
        }
        // Refills the same list object the response supplied, so batchDetails stays the response's
        // list.
        batchDetails.clear();
        for (Map.Entry<String,List<AssetsBatchDetail> > entry : destGroups.entrySet()) {
            List<AssetsBatchDetail>  groupList = entry.getValue();
            batchDetails.addAll(groupList);
        }
    }

    /**
     * Re-reads the stock config on each call so a store changed elsewhere is picked up; callers
     * check the result for null.
     */
    private Store loadSelectStore() {
        stockConfig = ConfigManager.getStockConfig();
        return stockConfig.getSelectStore();
    }

    /**
     * When no store is selected, defaultPrint keeps its previous value.
     */
    private void refreshDefaultPrint() {
        store = this.loadSelectStore();
        if (store != null) {
            defaultPrint  = printServie.getLocalDefPrintDevInfo(store.getErpStoreId());
        }
    }

    private void refreshErpStoreId() {
        store = ConfigManager.getStockConfig().getSelectStore();
        if (store != null) {
            erpStoreId = store.getErpStoreId();
        }
    }

    /**
     * Runs before initViews and the first load so backOrders exists before any load result
     * arrives.
     */
    private void initData() {
        refreshErpStoreId();
        backOrders = new ArrayList<AssetBackOrders>();
    }

    private void initViews(View contentView) {
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.back_refund_fresh_layout);
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);

        listView = (JazzyListView) contentView.findViewById(R.id.back_refund_listview);
        adapter = new AssetBackAdapter(getBaseActivity());
        listView.setAdapter(adapter);

        createTaskButton = (PaperButton) contentView.findViewById(R.id.create_task_btn);
        initListener();
    }

    /**
     * Drops every row whose transfer number is in the delivered list; returns early when either
     * list is empty.
     */
    private void removeDeliveredOrders(List<String> deliveredStockBatchs) {
        if (deliveredStockBatchs == null || deliveredStockBatchs.size() == 0) {
            return;
        }

        if (backOrders == null || backOrders.size() == 0) {
            return;
        }

        // Loops over a copy so removing from backOrders does not shift the indexes being iterated.
        // With rows b1, b2 and delivered [b2], backOrders ends as [b1].
        List<AssetBackOrders> waitRemoveOrders = new ArrayList<>();
        waitRemoveOrders.addAll(backOrders);

        for (int i = 0; i < waitRemoveOrders.size(); i++) {
            AssetBackOrders waitRemoveOrder = waitRemoveOrders.get(i);
            for (int j = 0; j < deliveredStockBatchs.size(); j++) {
                String batchNo = deliveredStockBatchs.get(j);
                if (!waitRemoveOrder.getTransferNum().equals(batchNo)) {
                    continue;
                }
                if (backOrders.contains(waitRemoveOrder)){
                    backOrders.remove(waitRemoveOrder);
                }
            }
        }
    }

    /**
     * Delivers the given batches on the server. Only the first batch number is offered for
     * printing afterwards; the send button always passes a single batch.
     */
    private void deliverRefundOrders(final List<String> deliveredStockBatchs) {
        if (deliveredStockBatchs == null || deliveredStockBatchs.size() == 0) {
            return;
        }
        // The blocking dialog opened here is dismissed in both callbacks.
        getBaseActivity().showNewDialog();
        GetSendAssetsParams getSendAssetsParams = new GetSendAssetsParams();
        getSendAssetsParams.setBatchNos(deliveredStockBatchs);
        ApiClient.appProxyRequest(this, "priberix-assets-api-AssetsInfoService-deliverAssetsRefundOrder", ApiParamWrapper.wrap(getSendAssetsParams, "assetsInfoRequest"), new ResultCallback<BaseDto>() {
            @Override
            public void onResultError(String msg, int code) {
                getBaseActivity().dismissDialog();
                BaseActivity.showToastSafe(msg, Toast.LENGTH_LONG);
            }

            @Override
            public void onResult(BaseDto baseDto) {
                getBaseActivity().dismissDialog();
                BaseActivity.showToastSafe(R.string.deliver_succ, Toast.LENGTH_LONG);

                // Removes the rows locally rather than reloading, then re-notifies the adapter
                // with the same list.
                removeDeliveredOrders(deliveredStockBatchs);
                adapter.addData(backOrders);

                // Tells other EventBus subscribers that a delivery finished.
                BaseEvent event =  new BaseEvent(15);
                EventBus.getDefault().post(event);

                // Reloads the default printer first so the confirm dialog sees the current choice;
                // an empty code there disables the print button.
                refreshDefaultPrint();
                showPrintConfirm(deliveredStockBatchs.get(0), defaultPrint != null ? defaultPrint.getCode() : "");

            }
        });

    }

    /**
     * Requests the undelivered batches of one store. Only a non-empty reply replaces the rows; an
     * empty or null reply leaves the previous rows on screen.
     */
    private void loadRefundBatches(long erpStoreId) {
        GetAssetListParams getAssetListParams = new GetAssetListParams(erpStoreId);
        ApiClient.appProxyRequest(this, "priberix-assets-api-AssetsInfoService-unDeliverAssetsBatchList", ApiParamWrapper.wrap(getAssetListParams, "assetsInfoRequest"), new ResultCallback<AssetsRefundBatch>() {
            @Override
            public void onResultError(String msg, int code) {
                refreshLayout.setRefreshing(false);
                PickBaseFragment.showToastText(msg, Toast.LENGTH_LONG);
            }

            @Override
            public void onResult(AssetsRefundBatch assetsRefundBatch) {
                if (assetsRefundBatch != null) {
                    batchDetails = assetsRefundBatch.getAssetsRefundBatchList();
                    if (batchDetails != null && batchDetails.size() > 0) {
                        // Clearing first makes the grouping start from this reply alone.
                        destGroups.clear();
                        groupBatchByDest();
                        buildBackOrders();
                        adapter.addData(backOrders);
                    }
                }
                // The spinner is stopped whatever the reply held.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads the store's printers and default, then opens the chooser. It is reached only from the
     * printer line of the print-confirm dialog, which is what makes printerSettingDialog and
     * defaultPrinterText non-null for refreshPrintDisplay.
     */
    private void fetchPrints() {
        printServie.getPrintsAndDefPrint(getBaseActivity(), store.getErpStoreId(), new ResultCallback<List<PrintInfo1>>() {
            @Override
            public void onResultError(String msg, int code) {
                getBaseActivity().dismissDialog();
                if (!StringUtil.isEmpty(msg)) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResult(List<PrintInfo1> printInfos) {
                // An empty reply keeps any earlier printList, so the chooser can still open with
                // the list from a previous call.
                if (StringUtil.listHaveValue(printInfos)) {
                    printList = printInfos;
                    Logger2.debug("AssetBackStockFragment", "print1s.size: " + printList.size());
                } else {
                    Logger2.debug("AssetBackStockFragment", "no prints!!");
                }
                refreshPrintDisplay();
                getBaseActivity().dismissDialog();

                if (StringUtil.listHaveValue(printList)) {
                    showPrintChooser(printList, store.getErpStoreId());
                } else {
                    Toast.makeText(getContext(), R.string.hp_nohave_prints_notice, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Picking a printer saves it as the store's default on the server and, on success, refreshes
     * the confirm dialog; the chooser is dismissed on either outcome.
     */
    private void showPrintChooser(List<PrintInfo1> printInfoList, long erpStoreId) {
        printChooseDialog = PrintChooseDialog.getChoosePrintDialog(printInfoList, erpStoreId);
        printChooseDialog.setOnResultListener(new com.priberix.wms.picker.activity.callback.ResultCallback<PrintInfo1>() {
            @Override
            public void onResult(PrintInfo1 selectedPrint) {
                printServie.updateDefPrint(getBaseActivity(), erpStoreId, selectedPrint, new ResultCallback<BaseDto>() {
                    @Override
                    public void onResultError(String msg, int code) {
                        printChooseDialog.dismissAllowingStateLoss();
                        PickBaseFragment.showToastText(msg, Toast.LENGTH_LONG);
                    }
                    @Override
                    public void onResult(BaseDto baseDto) {
                        printChooseDialog.dismissAllowingStateLoss();
                        refreshPrintDisplay();
                        PickBaseFragment.showToastRes(R.string.hp_udapte_default_set_print, Toast.LENGTH_LONG);
                    }
                });
            }
        });
        printChooseDialog.showAllowStateDialog(getBaseActivity());
    }

    /**
     * With no default printer code the default line is hidden and the printer line prompts to set
     * one; otherwise the line shows the code. Tapping the printer line opens the printer chooser.
     */
    private void fillPrinterSettingView(View v, String orderNum, String defPrintCode) {
        TextView tvOrderNumView = (TextView)v.findViewById(R.id.tvOrderNum);
        // Kept in a field so refreshPrintDisplay can update it after a printer is chosen.
        defaultPrinterText = (TextView) v.findViewById(R.id.tvDefault);
        TextView tvPrinterNumView = (TextView) v.findViewById(R.id.tvPrinterNum);

        if (defPrintCode == null || StringUtil.isEmpty(defPrintCode)) {
            defaultPrinterText.setVisibility(View.GONE);
            tvPrinterNumView.setText(R.string.hp_default_set_print);
        } else {
            defaultPrinterText.setVisibility(View.VISIBLE);
            tvPrinterNumView.setText(getString(R.string.hp_default_print, defPrintCode));
        }

        tvOrderNumView.setText(getString(R.string.tv_transfer_order_create, orderNum));

        tvPrinterNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新设置打印机
                fetchPrints();
            }
        });
    }

    /**
     * Offers to print the delivered batch now or later. The right button starts enabled only if a
     * default printer code was passed; refreshPrintDisplay enables it after the printer list
     * loads.
     */
    private void showPrintConfirm(final String batchNo, String defPrintCode) {
        View v = View.inflate(getContext(), R.layout.default_printer_setting, null);
        printerSettingDialog =  CommonDialog.newDefaultInstance(R.string.system_tips, R.string.print_wait, R.string.print_right_now);
        fillPrinterSettingView(v, batchNo, defPrintCode);
        printerSettingDialog.setContentView(v);
        printerSettingDialog.showDialog(getBaseActivity());
        printerSettingDialog.setBottomRightEnable(!StringUtil.isEmpty(defPrintCode));
        printerSettingDialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
            @Override
            public void onClickLeft() {
                printerSettingDialog.dismiss();
            }

            @Override
            public void onClickRight() {
                final List<String> waitDeliverBatchNo = new ArrayList<>();
                waitDeliverBatchNo.add(batchNo);
                // Checks the current defaultPrint field, not the code passed in, so a printer
                // picked while the dialog is open is used; with none, a toast is shown and the
                // dialog stays open.
                if (defaultPrint == null || StringUtil.isEmpty(defaultPrint.getCode())) {
                    PickBaseFragment.showToastRes(R.string.hp_repeat_print_notice, Toast.LENGTH_LONG);
                } else {
                    // 打印出库单
                    printServie.printRefundBatchOrders(getBaseActivity(), defaultPrint.getDeviceId(), 1, waitDeliverBatchNo, new ResultCallback<BaseDto>() {
                        @Override
                        public void onResultError(String msg, int code) {
                            PickBaseFragment.showToastText(msg, Toast.LENGTH_LONG);
                            printerSettingDialog.dismiss();
                        }

                        @Override
                        public void onResult(BaseDto baseDto) {
                            PickBaseFragment.showToastText(getString(R.string.tv_print_succ_code, defaultPrint.getDeviceId()), Toast.LENGTH_LONG);
                            printerSettingDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Enables printing whatever the outcome, reloads the default printer and shows its device id;
     * it needs showPrintConfirm to have run first, since it uses printerSettingDialog and
     * defaultPrinterText.
     */
    private void refreshPrintDisplay() {
        printerSettingDialog.setBottomRightEnable(true);
        refreshDefaultPrint();
        if (defaultPrint != null) {
            defaultPrinterText.setText(defaultPrint.getDeviceId());
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        createTaskButton.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        // Builds the view, then starts the first load with the store id read in initData.
        rootView = View.inflate(getActivity(), R.layout.asset_back_stock_fragment_layout, null);
        initData();
        initViews(rootView);
        loadRefundBatches(erpStoreId);
        return rootView;
    }

    @Override
    protected void loadContent() {

    }

    @Override
    public void onClick(View v) {
        // Only the create-task button is handled; it opens AssetBackDetailActivity.
        switch (v.getId()) {
            case R.id.create_task_btn:
                BaseActivity.startAction(getBaseActivity(), AssetBackDetailActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshDefaultPrint on the next lines uses printServie, so it is assigned first.
        printServie = PrintUtil.instance();
        store = loadSelectStore();
        refreshDefaultPrint();
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        Logger2.error("AssetBackStockFragment", "onEventMainThread!!! recevied!,");
        if (event == null ) {
            return;
        }
        switch (event.eventType) {
            case 14:
                loadRefundBatches(store.getErpStoreId());
                break;
            // Re-reads the selected store before reloading. After a load, backOrders and the
            // adapter's list are the same object, so the two clears empty one list.
            case 7:
                store = loadSelectStore();
                erpStoreId = store.getErpStoreId();
                backOrders.clear();
                adapter.clearData();
                adapter.notifyDataSetChanged();
                loadRefundBatches(erpStoreId);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Stops the pull spinner at once; the load callbacks stop it again when they finish.
        refreshLayout.setRefreshing(false);
        loadRefundBatches(erpStoreId);
    }

    public void showSendSureDialog(String msg, final List<String> batchNo, final int position) {
        // Shows the confirmation only while the recorded dialog show count is 3 or less; past
        // that, a notice sound and a toast replace it and nothing is delivered.
        if (VenderSession.getDialogShowState().getRecodeShowCount() <= 3) {
            final CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.system_tips, msg, R.color.red, R.string.dialog_negative, R.string.dialog_positive);
            dialog.showDialog(getBaseActivity());
            dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                @Override
                public void onClickLeft() {
                    dialog.dismiss();
                }

                @Override
                public void onClickRight() {
                    // Delivery runs asynchronously; dismissing right after only closes this
                    // dialog.
                    deliverRefundOrders(batchNo);
                    dialog.dismiss();
                }
            });
        } else {
            PlayAudioManager.getInstance(getContext()).playNoticeSound(27);
            PickBaseFragment.showToastText(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }
    }
}
