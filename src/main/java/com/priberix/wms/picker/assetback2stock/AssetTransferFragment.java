/*
 * Shows the selected store's undelivered asset refund orders in a pull-to-refresh list and lets
 * each row be sent to a printer. onCreate must run before createContentView, because it sets
 * printManager and selectedStore, which initViews and the first load read. The fetched order list
 * is reversed and handed to the adapter by reference, so refundOrders and the adapter's data are
 * the same list object. A row's print button uses the locally saved default printer; when none is
 * saved, it fetches the store's printers and opens a chooser whose pick becomes the new default.
 * EventBus events of types 7, 14 and 15 clear the list and reload it for the freshly read store.
 */
package com.priberix.wms.picker.assetback2stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.fragment.LoadingFragment;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.config.StockConfig;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ApiParamWrapper;
import com.priberix.wms.picker.util.PrintUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.view.RefreshLayout;
import com.priberix.wms.picker.view.SwitchButton.PrintChooseDialog;
import com.rta.wms.picker.R;
import com.twotoasters.jazzylistview.JazzyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetTransferFragment extends LoadingFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View rootView;


    private RefreshLayout refreshLayout;
    private JazzyListView listView;
    private AssetTransferAdapter adapter;
    private List<AssetsRefundDetail> refundOrders;


    private List<PrintInfo1> prints;

    // 选择打印机的对话框
    private PrintChooseDialog printDialog;
    // 当前的仓店
    private Store selectedStore;
    // 仓店详细信息
    private StockConfig stockConfig;

    /**
     * Re-reads the stock config on every call and caches it in stockConfig; the returned store may
     * be null when none is selected.
     */
    private Store getSelectedStore() {
        stockConfig = ConfigManager.getStockConfig();
        return stockConfig.getSelectStore();
    }

    private PrintUtil printManager;
    private PrintInfo1 defaultPrint;


    /**
     * Refreshes selectedStore and, when one exists, the default printer saved locally for its ERP
     * store id; without a store, defaultPrint keeps whatever value it had.
     */
    private void loadDefaultPrint() {
        selectedStore = getSelectedStore();
        if (selectedStore != null) {
            defaultPrint = printManager.getLocalDefPrintDevInfo(selectedStore.getErpStoreId());
        }
    }

    /**
     * Called from createContentView, after onCreate has set printManager and selectedStore. The
     * first load is skipped while no store is selected.
     */
    private void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.transfer_fresh_layout);
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        listView = rootView.findViewById(R.id.transfer_listview);
        adapter = new AssetTransferAdapter(getBaseActivity());
        listView.setAdapter(adapter);

        initListener();
        if (selectedStore != null) {
            loadRefundOrders(selectedStore.getErpStoreId());
        }
    }

    /**
     * Both callbacks stop the refresh indicator. On success the new list replaces the adapter's
     * data rather than appending to it; a null or empty result leaves the adapter showing what it
     * held before. On error a toast appears only if the message is non-empty and the fragment is
     * still attached to an activity.
     */
    private void loadRefundOrders(long erpStoreId) {
        ApiClient.appProxyRequest(this, "priberix-assets-api-AssetsInfoService-unDeliverAssetsRefundOrderList",
                ApiParamWrapper.wrap(new GetAssetListParams(erpStoreId), "assetsInfoRequest"), new ResultCallback<AssetsRefundOrder>() {
                    @Override
                    public void onResultError(String errMessage, int errCode) {
                        refreshLayout.setRefreshing(false);
                        if (getBaseActivity() != null && !StringUtil.isEmpty(errMessage)) {
                            getBaseActivity().showToastSafe(errMessage, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onResult(AssetsRefundOrder assetsRefundOrder) {
                        refreshLayout.setRefreshing(false);
                        if (assetsRefundOrder != null) {
                            refundOrders = assetsRefundOrder.getUnDeliverAssetsRefundOrderList();
                            if (refundOrders != null && refundOrders.size() > 0) {
                                // Reverses in place, so a server order of A, B, C is displayed as
                                // C, B, A.
                                Collections.reverse(refundOrders);
                                adapter.addData(refundOrders);
                            }
                        }
                    }
                });
    }


    /**
     * Dereferences selectedStore, so it needs a selected store; row clicks satisfy this because
     * rows only exist after a load for a store. An empty result leaves prints unchanged, so a list
     * from an earlier call is still offered in the chooser.
     */
    private void loadPrints() {
        printManager.getPrintsAndDefPrint(getBaseActivity(), selectedStore.getErpStoreId(), new ResultCallback<List<PrintInfo1>>() {
            @Override
            public void onResultError(String errMessage, int errCode) {
                getBaseActivity().dismissDialog();
                if (!StringUtil.isEmpty(errMessage)) {
                    Toast.makeText(getBaseActivity(), errMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResult(List<PrintInfo1> printInfo1s) {
                if (StringUtil.listHaveValue(printInfo1s)) {
                    prints = printInfo1s;
                    Logger2.d("BackStockSendFragment", "print1s.size: " + prints.size());
                } else {
                    Logger2.d("BackStockSendFragment", "no prints!!");
                }
                // The loading dialog is dismissed before the chooser opens or the no-printer toast
                // appears.
                getBaseActivity().dismissDialog();
                if (StringUtil.listHaveValue(prints)) {
                    showPrintDialog(prints, selectedStore.getErpStoreId());
                } else {
                    Toast.makeText(getBaseActivity(), R.string.hp_nohave_prints_notice, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The chosen printer is saved as the default for storeId; on success loadDefaultPrint re-reads
     * it, so the next print tap prints straight away without reopening this dialog. The dialog
     * closes with state loss allowed in both outcomes.
     */
    private void showPrintDialog(List<PrintInfo1> prints, final long storeId) {
        printDialog = PrintChooseDialog.getChoosePrintDialog(prints, storeId);
        printDialog.setOnResultListener(new com.priberix.wms.picker.activity.callback.ResultCallback<PrintInfo1>() {
            @Override
            public void onResult(PrintInfo1 t) {
                printManager.updateDefPrint(getBaseActivity(), storeId, t, new ResultCallback<BaseDto>() {
                    @Override
                    public void onResultError(String errMessage, int errCode) {
                        printDialog.dismissAllowingStateLoss();
                        getBaseActivity().showToastSafe(errMessage, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onResult(BaseDto baseDto) {
                        printDialog.dismissAllowingStateLoss();
                        loadDefaultPrint();
                        getBaseActivity().showToastSafe(R.string.hp_udapte_default_set_print, Toast.LENGTH_LONG);
                    }
                });
            }
        });
        printDialog.showAllowStateDialog(getBaseActivity());
    }


    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected View createContentView() {
        // Inflated without a parent; initViews relies on fields that onCreate has already set.
        rootView = View.inflate(getActivity(), R.layout.asset_transfer_fragment_layout, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: printManager must be assigned before loadDefaultPrint dereferences it.
        // The EventBus registration is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        printManager = PrintUtil.instance();
        selectedStore = getSelectedStore();
        loadDefaultPrint();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch the adapter directly. Event types other than 7, 14
     * and 15 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        Logger2.e("BackStockSendFragment", "onEventMainThread!!! recevied!,");
        if (event != null) {
            // 需要重新加载列表的事件
            switch (event.eventType) {
                case 7:
                case 14:
                case 15:
                    selectedStore = getSelectedStore();
                    // After a load, refundOrders and the adapter's data are the same list, so the
                    // rows disappear before the reload answers.
                    if (refundOrders != null) {
                        refundOrders.clear();
                    }
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                    if (selectedStore != null) {
                        loadRefundOrders(selectedStore.getErpStoreId());
                    }
                    break;
            }
        }
    }

    @Override
    protected void loadContent() {

    }


    /**
     * The indicator is stopped at once; the reload's callbacks stop it again when they arrive.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        if (selectedStore != null) {
            loadRefundOrders(selectedStore.getErpStoreId());
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Binds AssetsRefundDetail rows using the outer fragment's resources, printer state and print
     * helpers.
     */
    class AssetTransferAdapter extends BaseAdapter {

        private List<AssetsRefundDetail> data;
        private Context context;

        public AssetTransferAdapter(Context context) {
            this.context = context;
        }

        public void addData(List<AssetsRefundDetail> data) {
            // Keeps the caller's list itself rather than a copy, which is why clearing
            // refundOrders also empties this adapter.
            this.data = data;
            notifyDataSetChanged();
        }

        public void clearData(){
            if (this.data != null) {
                this.data.clear();
            }
        }

        @Override
        public int getCount() {
            // Returns zero when no list has been set yet, so getView and getItem are not called
            // before data arrives.
            return data != null && data.size() > 0 ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView already carries its holder as its tag; otherwise a new row is
            // inflated and its views are looked up once.
            AssetTransferViewHolder holder;
            View view = null;
            final AssetsRefundDetail detail = data.get(position);
            if (convertView == null) {
                holder = new AssetTransferViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.fragment_asset_transfer_item, null);
                holder.tvAddress = view.findViewById(R.id.tvAddr);
                holder.tvTransferNum = view.findViewById(R.id.tvTransferNum);
                holder.tvCreateTime = view.findViewById(R.id.tvCreateTime);
                holder.tvCreatePerson = view.findViewById(R.id.tvCreatePerson);
                holder.tvSpecies = view.findViewById(R.id.tvSpecies);
                holder.imgPrint = view.findViewById(R.id.imgPrint);
                holder.tvPrint = view.findViewById(R.id.tvPrint);
                view.setTag(holder);
            } else {
                holder = (AssetTransferViewHolder) convertView.getTag();
                view = convertView;
            }

            holder.tvAddress.setText(detail.getDestName());
            holder.tvCreatePerson.setText(getString(R.string.tv_create_person, detail.getCreatorName()));
            holder.tvTransferNum.setText(getString(R.string.tv_transfer_num, detail.getBatchNo()));

            // Formats the creation time in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            holder.tvCreateTime.setText(getString(R.string.tv_back_stock_time, sdf.format(detail.getCreated())));
            // A print status of 0 shows the first-print label; any other value shows the reprint
            // label. The same test picks print type 1 or 2 and the print icon's visibility.
            holder.tvPrint.setText(detail.getPrintStatus() == 0 ? getString(R.string.print) : getString(R.string.repeat_print));

            holder.tvPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the default printer on every tap so a choice made in the chooser is
                    // picked up. Without one, the tap only opens the printer chooser, and the user
                    // must tap again to print.
                    loadDefaultPrint();
                    if (defaultPrint == null) {
                        getBaseActivity().showToastSafe(R.string.hp_repeat_print_notice, Toast.LENGTH_LONG);
                        loadPrints();
                    } else {
                        List<String> orderIds = new ArrayList<>();
                        orderIds.add(detail.getBatchNo());
                        if (orderIds.size() == 0) {
                            getBaseActivity().showToastSafe(R.string.tv_no_printable_order, Toast.LENGTH_LONG);
                            return;
                        }
                        // Sends the row's single batch number; the success toast shows the
                        // printer's device id.
                        printManager.printAssetOrders(getBaseActivity(),
                                defaultPrint.getDeviceId(), detail.getPrintStatus() == 0 ? 1 : 2, orderIds, new ResultCallback<BaseDto>() {
                                    @Override
                                    public void onResultError(String errMessage, int errCode) {
                                        getBaseActivity().showToastSafe(errMessage, Toast.LENGTH_LONG);
                                    }

                                    @Override
                                    public void onResult(BaseDto baseDto) {
                                        getBaseActivity().showToastSafe(getString(R.string.tv_print_succ_code, defaultPrint.getDeviceId()), Toast.LENGTH_LONG);
                                    }
                                });
                    }
                }
            });

            // INVISIBLE keeps the icon's space, so rows line up whether or not the order has
            // already been printed.
            holder.imgPrint.setVisibility(detail.getPrintStatus() == 0 ? View.INVISIBLE : View.VISIBLE);
            String strRefundAssets = "";
            // Builds one "name:count" line per asset type, so entries X with 3 and Y with 1 give
            // "X:3\nY:1\n"; a null or empty list leaves the text blank.
            if (detail.getRefundAssets() != null && detail.getRefundAssets().size() > 0) {
                for (int index = 0; index < detail.getRefundAssets().size(); index++) {
                    RefundAssets refundAssets = detail.getRefundAssets().get(index);
                    strRefundAssets += refundAssets.getTypeName() + ":" + refundAssets.getCount() + "\n";
                }
            }

            holder.tvSpecies.setText(strRefundAssets);
            return view;
        }

    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    static class AssetTransferViewHolder {
        TextView tvAddress;
        TextView tvTransferNum;
        TextView tvCreatePerson;
        TextView tvSpecies;
        ImageView imgPrint;
        TextView tvCreateTime;
        TextView tvPrint;
    }

}
