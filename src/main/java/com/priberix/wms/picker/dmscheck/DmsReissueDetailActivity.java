/*
 * Lists stored delivery review records that still need to be sent and lets the user send them all
 * at once. The records are loaded from the DMS reissue config in initData and shown through
 * DmsCheckOrderAdapter. The right button sends one delivery review request per record. A success
 * removes the record from both the adapter and the stored list and saves the smaller list right
 * away. Error types 2010 and 2016 do the same. initViews reads the list that initData fills, so
 * initData must run first. onDestroy writes the list back when records remain.
 */
package com.priberix.wms.picker.dmscheck;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.RefreshLayout;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.ixlevia.picker.common.model.UserInfo;
import com.ixlevia.picker.common.session.UserSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DmsReissueDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private CommonTitleBar titleBar;
    private RefreshLayout refreshLayout;
    private JazzyListView listView;
    private TextView emptyTipsView;
    private DmsCheckOrderAdapter adapter;
    private RelativeLayout bottomBar;
    private PaperButton rightButton;
    /**
     * The list that gets saved; the adapter's list is kept in step by removing each sent record
     * from both.
     */
    private List<DmsReviewOrderInfo> reissueOrders;


    @Override
    protected void initData() {
        // Starts empty so the activity still works when nothing has been stored.
        reissueOrders = new ArrayList<>();
        loadReissueOrders();
    }

    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        bottomBar.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        titleBar = SystemUtils.find(this, R.id.title_bar_view);
        titleBar.setRightMenu1Name(ConfigManager.getStockConfig()
                .getSelectStore().getErpStoreName());

        refreshLayout = SystemUtils.find(this, R.id.refresh_layout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);

        listView = SystemUtils.find(this, R.id.dms_reissue_list);
        emptyTipsView = SystemUtils.find(this, R.id.tv_empty_tips);
        adapter = new DmsCheckOrderAdapter(this, true);
        listView.setAdapter(adapter);

        bottomBar = SystemUtils.find(this, R.id.relBottomBack);
        rightButton = SystemUtils.find(this, R.id.bc_rightbtn);

        // Shows the loaded records; the empty tip is then set to match.
        if(reissueOrders.size() > 0) {
            adapter.addData(reissueOrders);
        }

        refreshEmptyTips();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_back:
            case R.id.relBottomBack:
                finish();
                break;
            case R.id.bc_rightbtn:
                if(SystemUtils.isNetworkAvailable(this)) {
                    // Sends every record with one request each and shows no toast when the list is
                    // empty. All requests run together, each showing and dismissing the shared
                    // wait dialog.
                    if (reissueOrders.size() > 0) {
                        for (int i = 0; i < reissueOrders.size(); i ++) {
                            deliverReview(reissueOrders.get(i));
                        }
                    }
                } else {
                    showToastSafe(R.string.dms_no_network, Toast.LENGTH_LONG);
                }
                break;
        }
    }

    private void deliverReview(final DmsReviewOrderInfo dmsReviewOrderInfo) {

        showDialog(getString(R.string.pls_wait));
        ReviewRecordReq params = buildReviewRecord(dmsReviewOrderInfo);
        ApiClient.appProxyRequest(this, "fulfillment-waybill-DeliverReviewService-deliveryReview", AppProxyParamWrapper.wrap(params, "request"), new ResultCallback<BaseDto>() {

            @Override
            public void onResultError(String message, int errorType) {
                // For error types 2010 and 2016 the record is dropped and saved as on success. Any
                // other error keeps it for a later retry.
                if(errorType == 2010 || errorType == 2016) {
                    removeFromAdapter(dmsReviewOrderInfo);
                    adapter.notifyDataSetChanged();
                    removeFromReissueOrders(dmsReviewOrderInfo);
                    saveReissueOrders();
                }
                dismissDialog();
                showToastSafe(message, Toast.LENGTH_SHORT);
                refreshEmptyTips();
            }

            @Override
            public void onResult(BaseDto data) {
                dismissDialog();
                removeFromAdapter(dmsReviewOrderInfo);
                adapter.notifyDataSetChanged();
                removeFromReissueOrders(dmsReviewOrderInfo);
                refreshEmptyTips();
                saveReissueOrders();
            }
        });
    }

    private void refreshEmptyTips() {
        // Skips the update until the adapter and its data exist; otherwise the tip shows only when
        // no rows remain.
        if(adapter == null || adapter.getData() == null) {
            return;
        }
        emptyTipsView.setVisibility(adapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
    }

    private ReviewRecordReq buildReviewRecord(DmsReviewOrderInfo orderInfo) {
        Store store = getSelectedStore();
        UserInfo user = getCurrentUser();
        ReviewRecordReq params = new ReviewRecordReq();
        // Status 2 maps to review status 1 and all other statuses to 0. Status 1 takes the
        // deliverer id and name from the exception person instead of the delivery fields.
        params.setReviewStatus(orderInfo.getLocalOrderStatue() == 2 ? 1 : 0);
        params.setReviewCode(orderInfo.getExceptionCode());
        params.setTaskId(String.valueOf(orderInfo.getTaskId()));
        params.setDeliveryId(orderInfo.getLocalOrderStatue() == 1 ? (Long) orderInfo.getExceptionPersonId() : orderInfo.getDeliveryId());
        params.setDeliveryName(orderInfo.getLocalOrderStatue() == 1 ? orderInfo.getExceptionPerson() : orderInfo.getDeliveryName());
        params.setErpStoreId((long)store.getErpStoreId());
        // Reviewer id and name are left unset when no user is logged in.
        if(user != null) {
            params.setReviewerId(user.userId);
            params.setReviewerName(user.userName);
        }
        params.setReviewTime(orderInfo.getCheckTime());
        // Only a negative delivery id, for example -1, sends the carrier name.
        if(orderInfo.getDeliveryId() != null && orderInfo.getDeliveryId() < 0) {
            params.setCarrierName(orderInfo.getCarrierName());
        }
        params.setDeliveryPhone(orderInfo.getDeliveryPhone());
        return params;
    }

    private void removeFromAdapter(DmsReviewOrderInfo orderInfo) {
        List<DmsReviewOrderInfo> dmsOrderInfos = adapter.getData();
        if(dmsOrderInfos != null && dmsOrderInfos.size() > 0) {
            Iterator<DmsReviewOrderInfo> iterator = dmsOrderInfos.iterator();
            while (iterator.hasNext()) {
                DmsReviewOrderInfo one = iterator.next();
                // Uses equals, so every matching entry is removed, not just the first.
                if(orderInfo.equals(one)) {
                    iterator.remove();                }
            }
        }
    }

    private void removeFromReissueOrders(DmsReviewOrderInfo orderInfo) {
        if(reissueOrders.size() > 0) {
            Iterator<DmsReviewOrderInfo> iterator = reissueOrders.iterator();
            while (iterator.hasNext()) {
                DmsReviewOrderInfo one = iterator.next();
                if(orderInfo.equals(one)) {
                    iterator.remove();                }
            }
        }
    }

    private Store getSelectedStore() {
        return ConfigManager.getStockConfig().getSelectStore();
    }

    private UserInfo getCurrentUser() {
        return UserSession.getUserInfo();
    }

    @Override
    protected void onDestroy() {

        // An empty list is not written here; saveReissueOrders has already stored it after the
        // last removal.
        if (reissueOrders.size() > 0) {
            ReissueInfo reissueInfo = new ReissueInfo();
            reissueInfo.setReissueOrders(reissueOrders);
            ConfigManager.getDmsReissueConfig().setDmsReissueData(reissueInfo);
        }
        super.onDestroy();

    }

    @Override
    public void onLoad() {
        // Load and refresh only stop their indicators; the list is not fetched again.
        refreshLayout.setLoading(false);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dmscheckout_reissue_detail_layout;
    }

    private void loadReissueOrders() {
        ReissueInfo reissueInfo = ConfigManager.getDmsReissueConfig().getDmsReissueData();
        if(reissueInfo != null) {
            // Keeps the empty list from initData when nothing is stored or the stored list is
            // null.
            ArrayList<DmsReviewOrderInfo> dmsOrderInfos = (ArrayList<DmsReviewOrderInfo>) reissueInfo.getReissueOrders();
            if (dmsOrderInfos != null) {
                reissueOrders = dmsOrderInfos;
            }
        }
    }

    private void saveReissueOrders() {
        // Saves the current list in full after each removal, so sent records are gone from storage
        // even if the activity is killed.
        ReissueInfo reissueInfo = new ReissueInfo();
        reissueInfo.setReissueOrders(reissueOrders);
        ConfigManager.getDmsReissueConfig().setDmsReissueData(reissueInfo);
    }
}
