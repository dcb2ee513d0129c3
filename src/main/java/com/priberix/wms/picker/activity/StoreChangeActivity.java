/*
 * Shows the signed-in user's requests to move to another store, and lets them file a new request
 * or withdraw a pending one. The list lives in storeChangeList; loadStoreChangeList fills it from
 * the ERP proxy call and hands it to the inner adapter, which draws one card per request by audit
 * state. Pressing the add button runs startStoreChangeFlow, which either blocks with a notice or
 * opens ShopChooseActivity. The chosen store comes back as an EventBus event, which
 * createStoreChange turns into a request and then reloads the list. initData must run before
 * initView, because the adapter is built on the list initData creates.
 */
package com.priberix.wms.picker.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.StoreChangeEvent;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.ErpStoreChangeMngDto;
import com.priberix.wms.picker.model.GetStoreChangeListResult;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.CancelStoreChangeParam;
import com.priberix.wms.picker.network.params.CreateStoreChangeParams;
import com.priberix.wms.picker.network.params.GetStoreChangeListParams;
import com.dalrolor.collect.util.ClickUtils;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.RefreshLayout;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.model.UserInfo;
import com.ixlevia.picker.common.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreChangeActivity extends BaseActivity {

    private CommonTitleBar titleBar;
    private View addRequestView;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private StoreChangeAdapter adapter;
    /**
     * Backing list for the adapter and for the pending-request check. It starts as an empty list
     * in initData and is replaced only by a non-empty server response.
     */
    private List<ErpStoreChangeMngDto> storeChangeList;

    /**
     * Builds a request that moves the user from the current local store (the out side) to
     * targetStore (the in side). sapStoreId fills the out side's SAP id, because LocalDataManager
     * supplies only the store's id and name here.
     */
    private void createStoreChange(Store targetStore, String sapStoreId) {
        UserInfo userInfo = UserSession.getUserInfo();
        ErpStoreChangeMngDto param = new ErpStoreChangeMngDto();
        param.applicantId = userInfo.userId;
        param.applicantName = userInfo.userName;
        param.accountDictId = 31L;
        param.outStoreId = LocalDataManager.getStoreId();
        param.outStoreName = LocalDataManager.getStoreName();
        param.outSapId = sapStoreId;
        param.inStoreId = targetStore.getErpStoreId();
        param.inStoreName = targetStore.getErpStoreName();
        param.inSapId = targetStore.getSapId();
        param.inVenderId = targetStore.getVenderId();
        ApiClient.appProxyRequest(this, "priberix-erp-api-IErpStoreChangeMngDubboService-createStoreChange", new CreateStoreChangeParams(param), new ResultCallback<BaseDto>() {
            @Override
            public void onResultError(String errMsg, int errCode) {
                dismissDialog();
                DialogUtil.customDialog(StoreChangeActivity.this, R.string.system_tips, errMsg);
            }

            @Override
            public void onResult(BaseDto result) {
                // Closes any progress dialog on both outcomes, whether or not this screen opened
                // it.
                dismissDialog();
                if (result != null) {
                    BaseActivity.showToastSafe(result.result, 2);
                }
                // Shows the spinner at once, then reloads after 1000 ms instead of right away. The
                // user sees a refresh while the new record is fetched, and the add button stays
                // blocked by the isRefreshing check in onClick.
                refreshLayout.setRefreshing(true);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadStoreChangeList();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first match wins. A request still in audit blocks
     * everything. Next, if LocalDataManager.canPick() is true, the user is asked to confirm
     * activate("200"). Next, waiting pick tasks in the local database block the change. Only when
     * none of these hold does the store picker open.
     */
    private void startStoreChangeFlow() {
        //如果有审核中的申请
        if (hasPendingRequest()) {
            DialogUtil.customDialog(StoreChangeActivity.this, R.string.store_change_dialog_title, R.string.store_change_dialog_has_request_tips);
        } else if (LocalDataManager.canPick()) {
            final CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.store_change_dialog_title, R.string.store_change_dialog_mission_stop, R.string.dialog_negative, R.string.dialog_positive);
            dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                @Override
                public void onClickLeft() {
                    dialog.dismiss();
                }

                @Override
                public void onClickRight() {
                    // Confirming only calls activate("200") and closes the dialog. The store
                    // picker does not open, so the user must press the add button again.
                    StoreChangeActivity.this.activate("200");
                    dialog.dismiss();
                }
            });
            dialog.showDialog(StoreChangeActivity.this);
        } else if (hasWaitPickTasks()) {
            DialogUtil.customDialog(StoreChangeActivity.this, R.string.store_change_dialog_title, R.string.store_change_dialog_has_picking_task);
        } else {
            Bundle bundle = new Bundle();
            // Tags the launch so ShopChooseActivity knows it was opened for a store change.
            bundle.putString("from", "storeChangeActivity");
            BaseActivity.startAction(StoreChangeActivity.this, ShopChooseActivity.class, bundle);
        }
    }


    private LoadStatusView stateView;

    /**
     * Fetches every store-change record for the current user id. Both callbacks stop the refresh
     * and loading indicators. On error the old list stays, and the empty view is shown only if
     * nothing was ever loaded.
     */
    private void loadStoreChangeList() {
        refreshLayout.setRefreshing(true);
        ApiClient.appProxyRequest(this, "priberix-erp-api-IErpStoreChangeMngDubboService-getStoreChangeListByUseId", new GetStoreChangeListParams(LocalDataManager.getUserId()), new ResultCallback<GetStoreChangeListResult>() {
            @Override
            public void onResultError(String s, int i) {
                if (storeChangeList.size() == 0) {
                    stateView.showEmpty(getString(R.string.no_store_change_record));
                } else {
                    stateView.restore();
                }
                DialogUtil.customDialog(StoreChangeActivity.this, R.string.system_tips, s);
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onResult(GetStoreChangeListResult result) {
                // A null or empty response keeps the earlier list. For example, if 3 records were
                // loaded before and the reply holds none, the 3 stay on screen.
                if (result != null && StringUtil.listHaveValue(result.data)) {
                    storeChangeList = result.data;
                }
                if (storeChangeList.size() == 0) {
                    stateView.showEmpty(getString(R.string.no_store_change_record));
                } else {
                    stateView.restore();
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The adapter gets the new list reference, because storeChangeList may now point
                // to a different object than the one passed to the adapter's constructor.
                adapter.setData(storeChangeList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * auditState 1 is the state that the adapter draws as awaiting audit with a cancel button. It
     * returns false on a null or empty list, so it is only as current as the last successful load.
     */
    private boolean hasPendingRequest() {
        if (storeChangeList != null) {
            for (ErpStoreChangeMngDto item : storeChangeList) {
                if (item.auditState == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasWaitPickTasks() {
        // Reads the local pick-task table. Any waiting task blocks a store change.
        return DaoProvider.getPickTaskDao().listWaitPickTasks().size() > 0;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_change_layout;
    }

    @Override
    protected void initData() {
        storeChangeList = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        titleBar.setOnClickListener(this);
        addRequestView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStoreChangeList();
            }
        });
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar_view);
        addRequestView = findViewById(R.id.add_store_change_request);
        recyclerView = findViewById(R.id.store_change_recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        titleBar.setMenu1Text(LocalDataManager.getStoreName());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // The adapter first shares the same list object as the activity. Later loads swap it out
        // through setData.
        adapter = new StoreChangeAdapter(storeChangeList);
        recyclerView.setAdapter(adapter);
        // Wraps refreshLayout so the empty message and the list can replace each other in the same
        // area.
        stateView = new LoadStatusView(refreshLayout);

        // The first load starts as soon as the views are bound.
        loadStoreChangeList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_title_back:
                finish();
                break;
            case R.id.add_store_change_request:
                // Ignores the tap during a reload, so hasPendingRequest never judges a list that
                // is being replaced. Fast double taps are also dropped, so two dialogs cannot
                // stack.
                if (ClickUtils.isFastDoubleClick() || refreshLayout.isRefreshing()) {
                    return;
                }
                startStoreChangeFlow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the store chosen in the picker still
        // arrives while this screen is paused behind it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread, so createStoreChange can touch views directly. Only event type 31
     * is handled, and it is cast to StoreChangeEvent without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        switch (event.eventType) {
            case 31:
                StoreChangeEvent storeChangeEvent = (StoreChangeEvent) event;
                createStoreChange(storeChangeEvent.getStore(), storeChangeEvent.getCurrentStoreSapId());
                break;
            default:
                break;
        }
    }


    /**
     * Inner class, so it can use the activity's string and colour lookups, dialogs and
     * loadStoreChangeList.
     */
    class StoreChangeAdapter extends RecyclerView.Adapter {
        private List<ErpStoreChangeMngDto> items;

        class StoreChangeViewHolder extends RecyclerView.ViewHolder {
            public TextView outStoreName;
            public TextView outStoreId;
            public TextView inStoreName;
            public TextView inStoreId;
            public TextView applicantTime;
            public TextView auditTime;
            public TextView auditState;
            public View cancelButton;
            public View itemBackground;

            public StoreChangeViewHolder(@NonNull View itemView) {
                super(itemView);
                outStoreName = itemView.findViewById(R.id.out_store_name);
                outStoreId = itemView.findViewById(R.id.out_store_id);
                inStoreName = itemView.findViewById(R.id.in_store_name);
                inStoreId = itemView.findViewById(R.id.in_store_id);
                applicantTime = itemView.findViewById(R.id.audit_request_time);
                auditTime = itemView.findViewById(R.id.audit_time);
                auditState = itemView.findViewById(R.id.audit_state);
                cancelButton = itemView.findViewById(R.id.btn_cancel);
                itemBackground = itemView.findViewById(R.id.item_bg_view);
            }
        }

        public StoreChangeAdapter(List<ErpStoreChangeMngDto> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Asks for confirmation before cancelling. The confirm path closes the prompt, shows
         * progress, and sends the record's applicantId and id. After a successful reply it reloads
         * the list, so the card moves to its cancelled state.
         */
        private void showCancelDialog(final ErpStoreChangeMngDto storeChange) {
            final CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.store_change_dialog_cancel_title, R.string.store_change_dialog_cancel_request, R.string.dialog_negative, R.string.dialog_positive);
            dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                @Override
                public void onClickLeft() {
                    dialog.dismiss();
                }

                @Override
                public void onClickRight() {
                    dialog.dismiss();
                    showDialog();
                    CancelStoreChangeParam param = new CancelStoreChangeParam(storeChange.applicantId, storeChange.id);
                    ApiClient.appProxyRequest(StoreChangeActivity.this, "priberix-erp-api-IErpStoreChangeMngDubboService-cancleStoreChange", param, new ResultCallback<BaseDto>() {
                        @Override
                        public void onResultError(String s, int i) {
                            dismissDialog();
                            DialogUtil.customDialog(StoreChangeActivity.this, R.string.system_tips, s);
                        }

                        @Override
                        public void onResult(BaseDto result) {
                            dismissDialog();
                            if (result != null && result.result != null) {
                                BaseActivity.showToastSafe(result.result, 2);
                            }
                            loadStoreChangeList();
                        }
                    });
                }
            });
            dialog.showDialog(StoreChangeActivity.this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            StoreChangeViewHolder holder = (StoreChangeViewHolder) viewHolder;
            final ErpStoreChangeMngDto item = items.get(i);
            holder.outStoreName.setText(item.outStoreName);
            holder.outStoreId.setText(item.outSapId);
            holder.inStoreName.setText(item.inStoreName);
            holder.inStoreId.setText(item.inSapId);
            holder.applicantTime.setText(item.applicantTime);

            // Each case sets the state text, its colour, the cancel button and the background,
            // because holders are reused. Case 1 also clears auditTime, since a reused holder may
            // still show an audit time from another record.
            switch (item.auditState) {
                case 1: //待审核
                    holder.auditState.setText(R.string.store_change_audit_state_checking);
                    holder.auditState.setTextColor(getResourceColor(R.color.text_black));
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    // The cancel listener is only attached here. In the other states the button is
                    // hidden, so a listener left over on a reused holder cannot be pressed.
                    holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCancelDialog(item);
                        }
                    });
                    holder.itemBackground.setBackgroundColor(getResourceColor(R.color.white));
                    holder.auditTime.setText("");
                    break;
                case 2: //已撤销
                    holder.auditState.setText(R.string.canceled);
                    holder.auditState.setTextColor(getResourceColor(R.color.text_black));
                    holder.cancelButton.setVisibility(View.INVISIBLE);
                    holder.auditTime.setText(item.auditTime);
                    holder.itemBackground.setBackgroundColor(getResourceColor(R.color.gray_f5));
                    break;
                case 3: //已驳回
                    holder.auditState.setText(R.string.store_change_audit_state_reject);
                    holder.auditState.setTextColor(android.graphics.Color.parseColor("#ff6160"));
                    holder.cancelButton.setVisibility(View.INVISIBLE);
                    holder.auditTime.setText(item.auditTime);
                    holder.itemBackground.setBackgroundColor(getResourceColor(R.color.gray_f5));
                    break;
                case 4: //已通过
                    holder.auditState.setText(R.string.store_change_audit_state_passed);
                    holder.auditState.setTextColor(android.graphics.Color.parseColor("#65d968"));
                    holder.cancelButton.setVisibility(View.INVISIBLE);
                    holder.auditTime.setText(item.auditTime);
                    holder.itemBackground.setBackgroundColor(getResourceColor(R.color.gray_f5));
                    break;
            }

            holder.itemBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Only rejected records (state 3) respond to a tap. They show a dialog built
                    // from the target store's SAP id and name. Taps on the other states do
                    // nothing.
                    if (item.auditState == 3) {
                        String tips = StoreChangeActivity.this.getString(R.string.store_change_dialog_quest_rejected_tip, "" + item.inSapId, item.inStoreName);
                        DialogUtil.customDialog(StoreChangeActivity.this, R.string.store_change_dialog_request_detail_title, tips, R.color.red);
                    }
                }
            });
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the layout params are set by hand: full width and a
            // fixed height of 110 dp.
            View itemView = View.inflate(getBaseContext(), R.layout.item_store_change_layout, null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(getBaseContext(), 110)));
            return new StoreChangeViewHolder(itemView);
        }

        /**
         * Replaces the reference only. The caller must call notifyDataSetChanged afterwards.
         */
        public void setData(List<ErpStoreChangeMngDto> data) {
            items = data;
        }
    }
}
