/*
 * Lists the compensation orders of the selected store and opens the create and detail screens.
 * setupData builds the adapter over orderList and starts loadACList, which sends
 * searchCompensationList through ApiClient with the store's ERP store id and vender id. Its
 * callback refills orderList and uses the refreshing flag to choose between the swipe spinner and
 * the LoadStatusView. A swipe, the right title menu, the error view's retry and an EventBus event
 * of type 22 with action AC_UPDATE_ORDER_LIST all reload the list. The EventBus registration lasts
 * from onCreate to onDestroy.
 */
package com.priberix.wms.picker.compensation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.BusEvent.DefaultEvent;
import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ApiParamWrapper;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 补偿单列表
 */
public class CompensationOrdersListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private CommonTitleBar titleBar;
    private RecyclerView listView;
    private PaperButton createButton;
    private OrderListAdapter orderAdapter;
    private LoadStatusView stateLayout;
    /**
     * Backing list for OrderListAdapter; after setupData it is only cleared and refilled, never
     * reassigned.
     */
    private List<ACItemInfo> orderList;
    /**
     * Store used for queries. It is taken from the stock config on the first load and reused by
     * every later load.
     */
    private Store store;
    private SwipeRefreshLayout refreshLayout;

    public static void actionToCompenSationOrderAct(Context context) {
        Intent intent = new Intent(context, CompensationOrdersListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Loads started by a swipe keep the current rows visible and only stop the spinner when
        // done.
        loadACList(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so onEventMainThread can trigger reloads while the
        // activity exists; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.compensation_orders_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        createButton.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void bindViews() {
        titleBar = SystemUtils.find(this, R.id.title_bar_view);
        listView = SystemUtils.find(this, R.id.ac_orders_view);
        createButton = SystemUtils.find(this, R.id.ac_create_btn);
        refreshLayout = SystemUtils.find(this, R.id.swipe_layout);
    }

    @Override
    protected void setupData() {
        // The right title menu shows the selected store's name, and tapping it reloads the list
        // (see onClick).
        titleBar.setRightMenu1Name(ConfigManager.getStockConfig().getSelectStore().getErpStoreName());
        refreshLayout.setColorSchemeResources(R.color.common_blue);
        orderList = new ArrayList<>();
        orderAdapter = new OrderListAdapter(orderList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(manager);
        listView.setAdapter(orderAdapter);
        // stateLayout wraps refreshLayout for the loading, error and empty states, and it must
        // exist before loadACList runs just below.
        stateLayout = new LoadStatusView(refreshLayout);
        loadACList(false);
    }

    /**
     * Hides the swipe spinner, printing any exception instead of throwing it. It is called only
     * from the refreshing branches of the loadACList callbacks.
     */
    private void stopRefresh() {
        try {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When refreshing is true, the spinner is already showing and the callback ends it, reporting
     * errors as a toast. When it is false, the loading view is shown first and later replaced by
     * the list, the empty view or an error view with a retry.
     */
    public synchronized void loadACList(final boolean refreshing) {
        if (!refreshing) {
            stateLayout.showLoading(getString(R.string.share_loading));
        }
        if (store == null) {
            store = ConfigManager.getStockConfig().getSelectStore();
        }
        // The request body holds the store's ERP id and vender id, wrapped under the key "req".
        AcOrderParamers paramers = new AcOrderParamers(store.getErpStoreId(), store.getVenderId());
        ApiClient.appProxyRequest(this, "dwms-presale-compensation-DwmsPresaleCompensationService-searchCompensationList", ApiParamWrapper.wrap(paramers, "req"), new ResultCallback<ACOrdersModel>() {
            @Override
            public void onResultError(String message, int retCode) {
                // For example, a swipe that fails with "timeout" stops the spinner and toasts
                // "timeout", while a swipe failing with an empty message only stops the spinner.
                if (refreshing) {
                    stopRefresh();
                    if (!StringUtil.isEmpty(message)) {
                        showToastSafe(message, Toast.LENGTH_SHORT);
                    }
                } else {
                    // On a full load, an empty server message falls back to ac_order_list_error,
                    // and the error view's retry starts another full load.
                    String msg = getString(R.string.ac_order_list_error);
                    if (!StringUtil.isEmpty(message)) {
                        msg = message;
                    }
                    stateLayout.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadACList(false);
                        }
                    });
                }
            }

            @Override
            public void onResult(ACOrdersModel response) {
                // If the response is null or its list is empty, orderList is cleared. After a
                // swipe the list becomes empty, while an initial load shows the empty state.
                if (response != null && StringUtil.listHaveValue(response.compensationList)) {
                    // Refilled in place, so orderList stays the same object passed to the adapter
                    // in setupData; updateNormalData then redraws the rows.
                    orderList.clear();
                    orderList.addAll(response.compensationList);
                    orderAdapter.updateNormalData();
                    if (refreshing) {
                        stopRefresh();
                    } else {
                        // On a full load, stateLayout.restore is called to leave the loading state
                        // once rows are in place.
                        stateLayout.restore();
                    }
                } else {
                    orderList.clear();
                    orderAdapter.updateNormalData();
                    if (refreshing) {
                        stopRefresh();
                    } else {
                        stateLayout.showEmpty(getString(R.string.ac_orders_empty));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The create button opens the ware list for a new order, the back control finishes, and
        // the right title menu reloads with the full loading view.
        if (v.getId() == R.id.ac_create_btn) {
            CompensationWareListActivity.actionToCompensatioinWareListAct(this);
        } else if (v.getId() == R.id.left_title_back) {
            finish();
        } else if(v.getId() == R.id.right_men1){
            loadACList(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DefaultEvent event) {
        if (event == null) return;
        // Only type 22 events go further: they are logged as JSON, and only the
        // AC_UPDATE_ORDER_LIST action then reloads the list.
        if (event.eventType == 22) {
            Logger2.debug("CompensationOrdersListActivity", "onEventMainThread: " + event.toJson());
            if ("com.priberix.mws.picker.AC_UPDATE_ORDER_LIST".equals(event.action)) {
                loadACList(false);
            }
        }
    }

    /**
     * 补偿单列表适配器
     */
    class OrderListAdapter extends BaseRecycleAdapter<ACItemInfo> {
        public OrderListAdapter(List<ACItemInfo> models, Context context) {
            super(models, context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            // info is final so the click listener below can open the detail screen for this row's
            // order.
            final ACItemInfo info = getItem(position);
            if (viewHolder == null) return;
            viewHolder.codeView.setText(getString(R.string.ac_orders_code, info.compensationNum == null ? "" : info.compensationNum));
            viewHolder.houseView.setText(getString(R.string.ac_orders_house, info.storeRoomCode == null ? "" : info.storeRoomCode));
            // Uses the same time formatting as the detail screen, with epoch milliseconds passed
            // as a string to StringUtil.getAllformatTime9 and an empty slot when applyTime is
            // null.
            viewHolder.timeView.setText(getString(R.string.ac_orders_time, info.applyTime == null ? "" : StringUtil.getAllformatTime9(String.valueOf(info.applyTime.getTime()))));
            viewHolder.authView.setText(getString(R.string.ac_orders_auth, info.applyName == null ? "" : info.applyName));
            // A new listener is set on each bind, so a recycled row opens the order it currently
            // shows rather than an earlier one.
            viewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompensationOrderDetailAcitivity.actionToCompensationOrderDetailAct(CompensationOrdersListActivity.this, info);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OrderViewHolder(inflater.inflate(R.layout.ac_order_item_layout, parent, false));
        }

        /**
         * Row holder for one order, where checkButton is a TextView acting as the button that
         * opens the detail screen.
         */
        class OrderViewHolder extends BaseRecycleViewHolder {
            TextView codeView;
            TextView houseView;
            TextView timeView;
            TextView authView;
            TextView checkButton;

            public OrderViewHolder(@NonNull View itemView) {
                super(itemView);
                codeView = find(R.id.ac_order_code);
                houseView = find(R.id.ac_order_hosenumber);
                timeView = find(R.id.ac_order_time);
                authView = find(R.id.ac_order_auth);
                checkButton = find(R.id.ac_order_check);
            }
        }
    }
}
