/*
 * Runs a delivery review screen in two steps: a scanned or typed code first names a delivery
 * person, and later codes name that person's orders, which are checked off locally and then
 * uploaded as review records. submitCode handles every code. While no person name is shown, the
 * code goes to queryDeliveryInfo, whose result opens DmserDialog. Accepting the person loads their
 * delivering orders, and later codes are matched in the list by findLocalIndex or fetched by
 * queryReviewOrderDetail. Each row's local status (0 unchecked, 1 exception, 2 checked) decides
 * what is uploaded and how buildReviewRecord fills the request. Failed uploads, and rows left when
 * leaving offline, go into a persisted reissue list whose size is shown. The async callbacks share
 * personName, personId, currentPerson and currentOrder.
 */
package com.priberix.wms.picker.dmscheck;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.BusEvent.DmsCheckResult;
import com.priberix.wms.picker.activity.ZBarScanActivity;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.dalrolor.collect.util.ClickUtils;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.RefreshLayout;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.ixlevia.picker.common.model.UserInfo;
import com.ixlevia.picker.common.session.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import zbar.commcon.scan.pda.ScanTextWatcher;

/**
 * Receives its own clicks, pull-refresh, load-more and list long-press events, plus both
 * DmserDialog callbacks, so every listener set in bindListeners points back at this instance.
 */
public class DmscheckMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , RefreshLayout.OnLoadListener, DmserDialog.DmserDialogListener,AdapterView.OnItemLongClickListener {

    private CommonTitleBar titleBar;
    private RefreshLayout refreshLayout;
    private JazzyListView listView;
    private PaperButton uploadButton;
    private AutoCompleteTextView codeInput;
    private TextView dmsNameText;
    private TextView reissueCountText;
    private TextView emptyTipsText;
    private TextView sureText;
    private ImageView exceptionImage;

    private RelativeLayout bottomBackLayout;
    private RelativeLayout reissueLayout;
    private ImageView scanImage;

    /**
     * Orders returned by queryDeliveringOrderList for the current person; resetInput clears it.
     */
    private List<DmsReviewOrderInfo> deliveringOrders;
    /**
     * In-memory reissue list. Failed uploads are appended here and written through
     * saveReissueData, and onResume reloads it from ConfigManager, replacing this reference when
     * stored orders exist.
     */
    private List<DmsReviewOrderInfo> reissueOrders;

    private DmsCheckOrderAdapter adapter;
    /**
     * Set only while the change-person dialog exists. showChangeDmserDialog creates nothing while
     * it is set, and both dialog callbacks dismiss it and null it.
     */
    private DmserDialog dmserDialog;

    /**
     * Last submitted code, set by the scan handlers, the event bus handler and the confirm button
     * before submitCode. The dialog callbacks reuse it after the person lookup finishes.
     */
    private String currentCode;
    /**
     * An empty name makes submitCode read the next code as a person id. It is refilled from
     * dmsNameText at several points, so the label is the value that counts.
     */
    private String personName = "";
    /**
     * Zero means no person is selected. A negative id also copies phone and carrier name from
     * currentPerson into rows stamped for that person.
     */
    private long personId = 0;
    /**
     * Row last matched by findLocalIndex; the freeze dialog callbacks read it after the dialog
     * closes.
     */
    private DmsReviewOrderInfo currentOrder;
    private DmsPersonInfo currentPerson;
    /**
     * Read once in bindListeners: 0 registers a scan-result callback, 1 a scan-key callback that
     * reads the input text, and any other value registers neither.
     */
    private int scanDeviceType;


    /**
     * Adds a device-only row for a code the server rejected, stamped with the current person, the
     * rejecting error code as exceptionCode, and the current time. The id becomes the task id as a
     * string, so 123456789 gives taskId "123456789", the form findLocalIndex compares against.
     */
    private void addLocalRecord(long id, int code, int loc) {
        DmsReviewOrderInfo newOrder = new DmsReviewOrderInfo();
        // local status 1 marks an exception record
        newOrder.setLocalOrderStatue(1);
        // Zero means no person was selected; the record then keeps its default exception person
        // id.
        if (personId != 0) {
            newOrder.setExceptionPersonId(personId);
        }
        // Negative ids take phone and carrier name from the looked-up person, and only when that
        // lookup has succeeded.
        if (personId < 0) {
            if (currentPerson != null) {
                newOrder.setDeliveryPhone(currentPerson.deliveryPhone);
                newOrder.setCarrierName(currentPerson.carrierName);
                newOrder.setDeliveryId(personId);
            }
        }
        // The name comes from the label on screen, not the personName field, so the record carries
        // what the user sees.
        personName = dmsNameText.getText().toString();
        if (!StringUtil.isEmpty(personName)) {
            newOrder.setExceptionPerson(personName);
        }
        newOrder.setExceptionCode(code);
        newOrder.setTaskId(id + "");
        newOrder.setCheckTime(new Date(System.currentTimeMillis()));
        adapter.addSingleData(newOrder);
        refreshEmptyTips();
    }

    /**
     * Maps one list row to the upload request. Local status 2 gives review status 1, and any other
     * status gives 0. Reviewer fields stay unset when no user is in session, and the store id
     * comes from the configured selected store, which must exist.
     */
    private ReviewRecordReq buildReviewRecord(DmsReviewOrderInfo order) {
        Store store = getSelectStore2();
        UserInfo user = getCurrentUserInfo();
        ReviewRecordReq reviewRecord = new ReviewRecordReq();
        if (order.getLocalOrderStatue() == 2) {
            reviewRecord.setReviewStatus(1);
        } else {
            reviewRecord.setReviewStatus(0);
        }
        reviewRecord.setReviewCode(order.getExceptionCode());
        reviewRecord.setTaskId(String.valueOf(order.getTaskId()));
        // Status 1 rows were built by addLocalRecord or by the exception detail query, which fill
        // the exception person fields, so a status 1 row with exceptionPersonId 42 is sent with
        // deliveryId 42 and the exception person's name.
        reviewRecord.setDeliveryId(order.getLocalOrderStatue() == 1 ? (Long) order.getExceptionPersonId() : order.getDeliveryId());
        reviewRecord.setDeliveryName(order.getLocalOrderStatue() == 1 ? order.getExceptionPerson() : order.getDeliveryName());
        reviewRecord.setErpStoreId((long) store.getErpStoreId());
        if (user != null) {
            reviewRecord.setReviewerId(user.userId);
            reviewRecord.setReviewerName(user.userName);
        }
        reviewRecord.setReviewTime(order.getCheckTime());
        // Carrier name is sent only for negative delivery ids, matching how rows for such people
        // are stamped; the null check guards the boxed id.
        if (null != order.getDeliveryId() && order.getDeliveryId() < 0) {
            reviewRecord.setCarrierName(order.getCarrierName());
        }
        reviewRecord.setDeliveryPhone(order.getDeliveryPhone());
        return reviewRecord;
    }

    /**
     * Removes every row that equals the given order, by equals, from the list returned by getData,
     * then redraws. A null or empty list only triggers the redraw.
     */
    private void removeFromAdapter(DmsReviewOrderInfo order) {
        List<DmsReviewOrderInfo> list = adapter.getData();
        if (list != null && list.size() > 0) {
            Iterator<DmsReviewOrderInfo> iter = list.iterator();
            while (iter.hasNext()) {
                DmsReviewOrderInfo tempOrder = iter.next();
                if (order.equals(tempOrder)) {
                    iter.remove();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Drops all rows still at local status 0, so that only exception and checked rows remain for
     * uploadAllChecked.
     */
    private void removeUncheckedOrders() {
        List<DmsReviewOrderInfo> list = adapter.getData();
        if (list != null && list.size() > 0) {
            Iterator<DmsReviewOrderInfo> iter = list.iterator();
            while (iter.hasNext()) {
                DmsReviewOrderInfo tempOrder = iter.next();
                if (tempOrder.getLocalOrderStatue() == 0) {
                    iter.remove();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the index of the row whose task id, as a string, equals id, or -1. The match also
     * becomes currentOrder and is processed. With waybill status 33, an unchecked row is marked
     * checked (status 2) with the current time and person, and an already checked row plays a
     * notice and a toast. Any other status starts a non-exception detail query, so callers must
     * expect side effects and a later asynchronous update.
     */
    private int findLocalIndex(String id) {
        int localExist = -1;
        List<DmsReviewOrderInfo> list = adapter.getData();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DmsReviewOrderInfo order = list.get(i);
                String tempId = String.valueOf(order.getTaskId());
                if (id.equals(tempId)) {
                    currentOrder = order;
                    if (currentOrder.getWaybillStatusCode() != null && currentOrder.getWaybillStatusCode() == 33) {
                        // Only status 0 rows are converted; status 1 exception rows with waybill
                        // status 33 pass through unchanged.
                        if (order.getLocalOrderStatue() == 0) {
                            currentOrder.setCheckTime(new Date(System.currentTimeMillis()));
                            currentOrder.setLocalOrderStatue(2);
                            if (personId != 0) {
                                currentOrder.setDeliveryId(personId);
                            }
                            if (personId < 0) {
                                if (currentPerson != null) {
                                    currentOrder.setDeliveryPhone(currentPerson.deliveryPhone);
                                    currentOrder.setCarrierName(currentPerson.carrierName);
                                    currentOrder.setDeliveryId(personId);
                                }
                            }
                            if (!StringUtil.isEmpty(personName)) {
                                currentOrder.setDeliveryName(personName);
                            }
                        } else if (order.getLocalOrderStatue() == 2) {
                            // Re-scanning a checked row changes nothing; notice 40 and the toast
                            // report it.
                            PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(40);
                            ToastUtils.showLong(R.string.order_has_dms_checked);
                        }
                    } else {
                        // If the server returns status 33, the detail query swaps in the fetched
                        // row and calls back into this method. With the new row at 33, that second
                        // pass takes the branch above, so the two methods do not call each other
                        // indefinitely.
                        queryReviewOrderDetail(id, false);
                    }
                    localExist = i;
                    break;
                }
            }
        }
        Logger2.d("DmscheckMainActivity", "localExist = " + localExist);
        return localExist;
    }

    /**
     * Clears the person name, current order, input, exception marker and deliveringOrders, but
     * leaves personId and currentPerson as they are. In this file it runs only once the list is
     * empty, and refreshEmptyTips, called right after, sets the final tip visibility.
     */
    private void resetInput() {
        personName = "";
        currentOrder = null;
        dmsNameText.setText("");
        emptyTipsText.setVisibility(adapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        codeInput.setText("");
        exceptionImage.setVisibility(View.GONE);
        deliveringOrders.clear();
    }

    private Store getSelectStore2() {
        return ConfigManager.getStockConfig().getSelectStore();
    }

    /**
     * Counts rows at local status 0. With 5 rows of which 2 are unchecked it returns 2, and
     * callers take getCount minus this, 5 - 2 = 3, as the number of exception and checked rows.
     */
    private int countUncheckedOrders() {
        List<DmsReviewOrderInfo> list = adapter.getData();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            DmsReviewOrderInfo tempOrder = list.get(i);
            if (tempOrder.getLocalOrderStatue() == 0) {
                count++;
            }
        }
        return count;
    }

    private UserInfo getCurrentUserInfo() {
        return UserSession.getUserInfo();
    }

    /**
     * Passes the row as a Serializable extra under "detailInfo", so DmsReviewOrderInfo has to stay
     * serializable.
     */
    private void openOrderDetail(DmsReviewOrderInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailInfo", info);
        BaseActivity.startAction(DmscheckMainActivity.this, DmscheckOrderDetailActivity.class, bundle);
    }

    private void openReissueDetail() {
        BaseActivity.startAction(DmscheckMainActivity.this, DmsReissueDetailActivity.class);
    }

    /**
     * Starts one upload request per row from getUnuploadCheckedData. The requests run
     * independently, and each uploadRecord callback decides whether the list is empty enough to
     * reset or finish.
     */
    private void uploadAllChecked(boolean isBack) {
        List<DmsReviewOrderInfo> checkedList = adapter.getUnuploadCheckedData();
        if (checkedList != null && checkedList.size() > 0) {
            for (int i = 0; i < checkedList.size(); i++) {
                DmsReviewOrderInfo order = checkedList.get(i);
                uploadRecord(order, isBack);
            }
        }
    }

    /**
     * Reloads the persisted reissue list. Stored orders replace reissueOrders and the count is
     * redrawn. Stored data without orders empties the in-memory list, and no stored data leaves it
     * untouched.
     */
    private void loadReissueData() {
        ReissueInfo ri = ConfigManager.getDmsReissueConfig().getDmsReissueData();
        if (ri != null) {
            List<DmsReviewOrderInfo> orders = ri.getReissueOrders();
            if (orders != null) {
                reissueOrders = (ArrayList<DmsReviewOrderInfo>) orders;
                refreshReissueCount();
            } else {
                reissueOrders.clear();
            }
        }
    }

    /**
     * Merges orders into the persisted reissue data. With nothing stored, the given list becomes
     * the stored list. Otherwise it is appended to the stored one, and removeStringListDupli
     * collapses any duplicates before saving.
     */
    private void saveReissueData(List<DmsReviewOrderInfo> list) {
        ReissueInfo ri = null;
        ri = ConfigManager.getDmsReissueConfig().getDmsReissueData();
        if (ri == null) {
            ri = new ReissueInfo();
            ri.setReissueOrders(list);
        } else {
            List<DmsReviewOrderInfo> temp = ri.getReissueOrders();
            temp.addAll(list);
            ri.setReissueOrders(removeStringListDupli(temp));
        }
        ConfigManager.getDmsReissueConfig().setDmsReissueData(ri);
    }

    /**
     * Entry point for every code. Empty codes and codes under 9 characters are rejected, so
     * 12345678 gives the length toast while 123456789 goes on. Without a shown person name, the
     * code is taken as a person id. Otherwise it is looked up as an order, first in the list and,
     * if absent, on the server as an exception for this person.
     */
    private void submitCode() {
        if (StringUtil.isEmpty(currentCode)) {
            showToastSafe(R.string.unusual_order_cant_be_empty, 1);
            return;
        } else {
            if (currentCode.length() < 9) {
                showToastSafe(R.string.dms_order_num_length_limit, 1);
                return;
            }
        }
        personName = dmsNameText.getText().toString();
        //查询当前配送员信息
        if (StringUtil.isEmpty(personName)) {
            // A code with non-digit characters, or one too large for a long, lands in the catch
            // and clears the input.
            try {
                // This local shadows the personId field; the field is set only when
                // queryDeliveryInfo succeeds.
                Long personId = Long.valueOf(currentCode);
                queryDeliveryInfo(personId);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong(R.string.input_order_num_wrong);
                codeInput.setText("");
            }
        } else {
            // Before the index is tested, findLocalIndex has already marked a matching status-33
            // unchecked row as checked.
            int curIndex = findLocalIndex(currentCode);
            if (curIndex == -1) {
                // A code not in the person's list is fetched with isException true and added as an
                // exception row.
                queryReviewOrderDetail(currentCode, true);
            } else {
                // For rows at any other status, findLocalIndex has already started a detail query,
                // so nothing opens here.
                if (currentOrder.getWaybillStatusCode() != null && currentOrder.getWaybillStatusCode() == 33) {
                    // The intercept toast is shown in addition to the freeze or detail handling
                    // below, not instead of it.
                    if (currentOrder.getInterceptYn()==1){
                        showToastSafe(getResources().getString(R.string.order_has_interceptYn),1);
                    }
                    if (currentOrder.hasFreeze()) {
                        // A frozen order opens its detail only after the positive button. The left
                        // callback does nothing, while the row keeps whatever marking
                        // findLocalIndex gave it.
                        DialogUtil.customDialog(DmscheckMainActivity.this, R.string.system_tips,
                                getResources().getString(R.string.order_has_frezon), R.color.black,
                                0, R.string.dialog_positive, new DialogUtil.ClickCallback() {
                                    @Override
                                    public void onClickRight() {
                                        adapter.update();
                                        openOrderDetail(currentOrder);
                                        refreshEmptyTips();
                                    }

                                    @Override
                                    public void onClickLeft() {
                                    }
                                });
                    } else {
                        adapter.update();
                        refreshEmptyTips();
                        openOrderDetail(currentOrder);
                    }
                }
            }
        }
    }

    /**
     * Sends one row as a review record, and the row leaves the list whether the request succeeds
     * or fails. With three rows uploading, only the callback whose removal empties the list runs
     * the reset, and on the success path also the toast and optional finish.
     */
    private void uploadRecord(DmsReviewOrderInfo order, boolean isBack) {
        showDialog(getString(R.string.pls_wait));
        ReviewRecordReq reviewRecord = buildReviewRecord(order);
        Logger2.d("DmscheckMainActivity", "upload,id = " + order.getTaskId());
        ApiClient.appProxyRequest(this, "fulfillment-waybill-DeliverReviewService-deliveryReview",
                AppProxyParamWrapper.wrap(reviewRecord, "request"),
                new ResultCallback<BaseDto>() {
                    @Override
                    public void onResultError(String errMessage, int errCode) {
                        Logger2.d("DmscheckMainActivity", "error");
                        dismissDialog();
                        showToastSafe(errMessage, 1);
                        removeFromAdapter(order);
                        adapter.notifyDataSetChanged();
                        // Error 2010 drops the row without keeping it for reissue.
                        if (errCode != 2010) {
                            // contains relies on equals, so an order already waiting for reissue
                            // is neither added nor saved again.
                            if (!reissueOrders.contains(order)) {
                                reissueOrders.add(order);
                                refreshReissueCount();
                                saveReissueData(reissueOrders);
                            }
                        }
                        if (adapter.getData().size() == 0) {
                            resetInput();
                            refreshEmptyTips();
                        }
                    }

                    @Override
                    public void onResult(BaseDto resValue) {
                        dismissDialog();
                        removeFromAdapter(order);
                        adapter.notifyDataSetChanged();
                        if (adapter.getData().size() == 0) {
                            showToastSafe(R.string.dms_upload_succ, 0);
                            resetInput();
                            refreshEmptyTips();
                            // isBack is true from the leave actions; the upload button passes
                            // false so the screen stays open for the next person.
                            if (isBack) {
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * Looks up the delivery person for a code and returns before any request when there is no
     * connection. A result becomes currentPerson and personId and, while no name is shown, opens
     * the change-person dialog, whose callbacks continue the flow.
     */
    private void queryDeliveryInfo(long id) {
        if (!NetworkUtil.hasConnection()) {
            ToastUtils.showLong(R.string.pls_check_net_setting);
            return;
        }
        showDialog(getString(R.string.pls_wait));
        DmsGetOrderDetailParams getOrderDetail = new DmsGetOrderDetailParams();
        getOrderDetail.setOrderId(String.valueOf(id));
        ApiClient.appProxyRequest(this, "fulfillment-waybill-DeliverReviewService-queryDeliveryInfo",
                getOrderDetail, new ResultCallback<DmsPersonInfo>() {
                    @Override
                    public void onResultError(String errMessage, int errCode) {
                        dismissDialog();
                        // Errors 2007 to 2009 only clear the input and current order. 2010 also
                        // plays notice 52. 2011 to 2013 and 2015 also add a local exception row
                        // carrying that code. Any other code keeps currentOrder.
                        switch (errCode) {

                            case 2007:
                            case 2008:
                            case 2009:
                                showToastSafe(errMessage, 1);
                                codeInput.setText("");
                                currentOrder = null;
                                break;

                            case 2010:
                                showToastSafe(errMessage, 1);
                                PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(52);
                                codeInput.setText("");
                                currentOrder = null;
                                break;

                            case 2011:
                            case 2012:
                            case 2013:
                            case 2015:
                                showToastSafe(errMessage, 1);
                                PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(52);
                                codeInput.setText("");
                                currentOrder = null;
                                // The looked-up code itself becomes the exception row's task id.
                                addLocalRecord(id, errCode, 1);
                                break;

                            default:
                                showToastSafe(errMessage, 1);
                                codeInput.setText("");
                                break;
                        }
                    }

                    @Override
                    public void onResult(DmsPersonInfo response) {
                        Logger2.d("DmscheckMainActivity", "response = " + response);
                        dismissDialog();
                        if (response != null) {
                            currentPerson = response;
                            personId = response.getDeliveryId();
                            personName = dmsNameText.getText().toString();
                            if (StringUtil.isEmpty(personName)) {
                                //首次录入时,不能识别配送员姓名,出现更换配送员弹窗
                                showChangeDmserDialog(response);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one order's review detail. With isException true, the order is stamped much like
     * addLocalRecord but with exception code 2014, then added and announced, and currentFragment
     * is dismissed. With false, an order at waybill status 33 replaces its row and is then handled
     * like a scanned list order.
     */
    private void queryReviewOrderDetail(String orderId, final boolean isException) {
        showDialog(getString(R.string.pls_wait));
        DmsGetOrderDetailParams getOrderDetail = new DmsGetOrderDetailParams();
        getOrderDetail.setOrderId(String.valueOf(orderId));
        ApiClient.appProxyRequest(this, "fulfillment-waybill-DeliverReviewService-queryReviewOrderDetail",
                getOrderDetail, new ResultCallback<DmsReviewOrderInfo>() {

                    @Override
                    public void onResult(DmsReviewOrderInfo response) {
                        dismissDialog();
                        codeInput.setText("");
                        if (response != null) {
                            if (isException) {
                                response.setLocalOrderStatue(1);
                                if (personId != 0) {
                                    response.setExceptionPersonId(personId);
                                }
                                if (personId < 0) {
                                    if (currentPerson != null) {
                                        response.setDeliveryPhone(currentPerson.deliveryPhone);
                                        response.setCarrierName(currentPerson.carrierName);
                                        response.setDeliveryId(personId);
                                    }
                                }
                                personName = dmsNameText.getText().toString();
                                if (!StringUtil.isEmpty(personName)) {
                                    response.setExceptionPerson(personName);
                                }
                                response.setExceptionCode(2014);
                                response.setCheckTime(new Date(System.currentTimeMillis()));
                                adapter.addSingleData(response);
                                refreshEmptyTips();
                                PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(52);
                                showToastSafe(getString(R.string.dms_not_curr_dmser_tips),
                                        1);
                                currentFragment.dismissAllowingStateLoss();
                                codeInput.setText("");
                                currentOrder = null;
                            } else {
                                // Responses with any other waybill status change nothing in the
                                // list; only the empty tip is refreshed.
                                if (response.getWaybillStatusCode() != null && response.getWaybillStatusCode() == 33) {
                                    // The row is swapped by task id before findLocalIndex, so the
                                    // fresh server copy is the one processed. If no row has that
                                    // id, nothing is added and the index is -1, so no detail
                                    // opens.
                                    replaceLocalRecord(orderId, response);
                                    int index = findLocalIndex(response.getTaskId());
                                    if (index!= -1){
                                        if (currentOrder.getInterceptYn()==1){
                                            showToastSafe(getResources().getString(R.string.order_has_interceptYn),1);
                                        }
                                        if (currentOrder.hasFreeze()){
                                            DialogUtil.customDialog(DmscheckMainActivity.this, R.string.system_tips,
                                                    getResources().getString(R.string.order_has_frezon), R.color.black,
                                                    0, R.string.dialog_positive, new DialogUtil.ClickCallback() {
                                                        @Override
                                                        public void onClickRight() {
                                                            adapter.update();
                                                            openOrderDetail(response);
                                                            refreshEmptyTips();
                                                            codeInput.setText("");
                                                        }

                                                        @Override
                                                        public void onClickLeft() {

                                                        }
                                                    });
                                        } else {
                                            adapter.update();
                                            openOrderDetail(response);
                                            refreshEmptyTips();
                                            codeInput.setText("");
                                        }
                                    }
                                }
                                refreshEmptyTips();
                            }
                        }
                    }

                    @Override
                    public void onResultError(String errMessage, int errCode) {
                        dismissDialog();
                        switch (errCode) {
                            case 2007:
                            case 2008:
                            case 2009:
                                showToastSafe(errMessage, 1);
                                codeInput.setText("");
                                currentOrder = null;
                                break;
                            case 2010:
                                showToastSafe(errMessage, 1);
                                PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(52);
                                codeInput.setText("");
                                currentOrder = null;
                                break;
                            case 2011:
                            case 2012:
                            case 2013:
                            case 2015:
                                PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(52);
                                showToastSafe(errMessage, 1);
                                codeInput.setText("");
                                currentOrder = null;
                                // The failed code is parsed back to a long and becomes the
                                // exception row's task id.
                                addLocalRecord(Long.valueOf(orderId), errCode, 3);
                                break;

                            default:
                                showToastSafe(errMessage, 1);
                                codeInput.setText("");
                                break;
                        }
                    }
                });
    }

    /**
     * Loads the delivering orders of the person whose id was scanned and adds them to the list.
     * The scanned id is then looked up among them: a match opens its detail, guarded by the freeze
     * dialog, and a miss falls back to a non-exception detail query with the same code. A null or
     * empty response only closes the progress dialog.
     */
    private void queryDeliveringOrderList(String orderId) {
        showDialog(getString(R.string.pls_wait));
        DmsGetOrderDetailParams getOrderDetail = new DmsGetOrderDetailParams();
        getOrderDetail.setOrderId(String.valueOf(orderId));
        ApiClient.appProxyRequest(this, "fulfillment-waybill-DeliverReviewService-queryDeliveringOrderList",
                getOrderDetail, new ResultCallback<List<DmsReviewOrderInfo>>() {

                    @Override
                    public void onResult(List<DmsReviewOrderInfo> response) {
                        dismissDialog();
                        if (StringUtil.listHaveValue(response)) {
                            deliveringOrders = response;
                            adapter.addData(deliveringOrders);
                            // findLocalIndex may already have marked the match as checked before
                            // the freeze dialog appears.
                            int index = findLocalIndex(String.valueOf(orderId));
                            if (index != -1) {
                                if (currentOrder.hasFreeze()) {
                                    DialogUtil.customDialog(DmscheckMainActivity.this, R.string.system_tips,
                                            getResources().getString(R.string.order_has_frezon), R.color.black,
                                            0, R.string.dialog_positive, new DialogUtil.ClickCallback() {
                                                @Override
                                                public void onClickRight() {
                                                    adapter.update();
                                                    openOrderDetail(currentOrder);
                                                    refreshEmptyTips();
                                                    codeInput.setText("");
                                                }

                                                @Override
                                                public void onClickLeft() {

                                                }
                                            });
                                } else {
                                    adapter.update();
                                    refreshEmptyTips();
                                    openOrderDetail(currentOrder);
                                    codeInput.setText("");
                                }
                            } else {
                                queryReviewOrderDetail(orderId, false);
                            }
                        }
                    }

                    @Override
                    public void onResultError(String errMessage, int errCode) {
                        dismissDialog();
                        switch (errCode) {
                            case 2007:
                            case 2008:
                            case 2009:
                                showToastSafe(errMessage, 1);
                                codeInput.setText("");
                                currentOrder = null;
                                break;
                            case 2010:
                                PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(52);
                                codeInput.setText("");
                                currentOrder = null;
                                showToastSafe(errMessage, 1);
                                break;
                            case 2011:
                            case 2012:
                            case 2013:
                            case 2015:
                                showToastSafe(errMessage, 1);
                                PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(52);
                                codeInput.setText("");
                                currentOrder = null;
                                // Same handling as the other two queries; here the code becomes
                                // the task id of a new exception row.
                                addLocalRecord(Long.valueOf(orderId), errCode, 2);
                                break;
                            default:
                                showToastSafe(errMessage, 1);
                                codeInput.setText("");
                                break;
                        }
                    }
                });
    }

    /**
     * Shows the empty tip only when the list has no rows; a null adapter or list leaves the tip
     * unchanged.
     */
    private void refreshEmptyTips() {
        if (adapter != null && adapter.getData() != null) {
            emptyTipsText.setVisibility(adapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Creates and shows the change-person dialog only when none is held, so a second lookup while
     * it is open shows nothing new.
     */
    private void showChangeDmserDialog(DmsPersonInfo info) {
        if (dmserDialog == null) {
            dmserDialog = DmserDialog.changeDmserDialog();
            dmserDialog.setDmsPersonInfo(info);
            dmserDialog.showAllowStateDialog(this);
            dmserDialog.setCancelable(true);
            dmserDialog.setDialogBtnListener(this);
        }
    }

    /**
     * Replaces the first row whose task id equals orderId by deleting it and adding info, then
     * stops. If no row matches, info is not added.
     */
    private void replaceLocalRecord(String orderId, DmsReviewOrderInfo info) {
        List<DmsReviewOrderInfo> allOrder = adapter.getData();
        if (StringUtil.listHaveValue(allOrder)) {
            for (int i = 0; i < allOrder.size(); i++) {
                if (allOrder.get(i).getTaskId().equals(orderId)) {
                    adapter.deleteSingleData(i);
                    adapter.addSingleData(info);
                    return;
                }
            }
        }
    }

    /**
     * Shows the reissue entry only when at least one order waits; the count is formatted into the
     * dms_eissue_count string.
     */
    private void refreshReissueCount() {
        int count = reissueOrders.size();
        reissueLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        reissueCountText.setText(getString(R.string.dms_eissue_count, count + ""));
    }

    /**
     * Dialog callback for declining the looked-up person. The dialog is closed and released, and
     * the person is cleared. The same code is then fetched as an exception order with personId 0,
     * so no exception person id is stamped.
     */
    @Override
    public void dismissUpdateDialg() {
        dmserDialog.dismissAllowingStateLoss();
        dmserDialog = null;
        personName = dmsNameText.getText().toString();
        personId = 0;
        personName = "";
        queryReviewOrderDetail(currentCode, true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dmscheckout_main_layout;
    }

    /**
     * Both lists start empty here; later code clears and reads them without null checks.
     */
    @Override
    protected void initData() {
        deliveringOrders = new ArrayList<>();
        reissueOrders = new ArrayList<>();
    }

    /**
     * Routes every clickable view to onClick and registers at most one scan path, chosen by the
     * configured device type.
     */
    @Override
    protected void bindListeners() {
        titleBar.setOnClickListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        uploadButton.setOnClickListener(this);
        bottomBackLayout.setOnClickListener(this);
        sureText.setOnClickListener(this);
        listView.setOnItemLongClickListener(this);
        reissueLayout.setOnClickListener(this);
        scanImage.setOnClickListener(this);

        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        if (scanDeviceType == 0) {
            setOnScanListener(new ScanCallbacks.OnScanListener() {
                @Override
                public void onScanResult(String codeResult) {
                    // Scans are dropped while currentFragment is visible, so a code cannot be
                    // submitted behind it.
                    if (currentFragment != null && currentFragment.isVisible()) {
                        return;
                    }
                    String newText = "";
                    // A null result is caught here and submitted as an empty code, which
                    // submitCode rejects with a toast.
                    try {
                        newText = codeResult.trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    codeInput.setText(newText);
                    currentCode = newText;
                    submitCode();
                }
            });
        } else if (scanDeviceType == 1) {
            setOnScanKeyCallBack(new KeyCallBack() {
                @Override
                public void onScanKeyCallBack(KeyEvent event) {
                    if (currentFragment != null && currentFragment.isVisible()) {
                        return;
                    }
                    String newText = "";
                    try {
                        // The key path reads what the scanner typed into the input instead of
                        // receiving a result string, then moves the cursor to the end.
                        newText = codeInput.getText().toString().trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    codeInput.setSelection(codeInput.getText().length());
                    currentCode = newText;
                    submitCode();
                }
            });
        }
    }

    /**
     * Binds views and the adapter. The title shows the selected store's name, read from the same
     * config that buildReviewRecord uses for the store id.
     */
    @Override
    protected void initViews() {
        codeInput = (AutoCompleteTextView) SystemUtils.find(this, R.id.code_input);
        sureText = (TextView) SystemUtils.find(this, R.id.sure);
        bottomBackLayout = (RelativeLayout) SystemUtils.find(this, R.id.relBottomBack);
        uploadButton = (PaperButton) SystemUtils.find(this, R.id.bc_rightbtn);
        reissueLayout = (RelativeLayout) SystemUtils.find(this, R.id.relEissue);
        reissueCountText = (TextView) SystemUtils.find(this, R.id.tv_eissue_count);
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        titleBar.setRightMenu1Name(ConfigManager.getStockConfig().getSelectStore().getErpStoreName());
        refreshLayout = (RefreshLayout) SystemUtils.find(this, R.id.refresh_layout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        listView = (JazzyListView) SystemUtils.find(this, R.id.dms_check_list);
        dmsNameText = (TextView) SystemUtils.find(this, R.id.tvDmsName);
        emptyTipsText = (TextView) SystemUtils.find(this, R.id.tv_empty_tips);
        scanImage = (ImageView) SystemUtils.find(this, R.id.iv_zxing_scan);
        adapter = new DmsCheckOrderAdapter(this, false);
        listView.setAdapter(adapter);
        exceptionImage = (ImageView) SystemUtils.find(this, R.id.img_exception);
        codeInput.addTextChangedListener(new ScanTextWatcher(codeInput));
    }

    /**
     * The system back key uploads before closing. Unchecked rows are discarded without the
     * confirmation the on-screen back button asks for, and the remaining rows upload with isBack
     * true. Offline, unuploaded checked rows go to the reissue store and the screen closes at
     * once.
     */
    @Override
    public void onBackPressed() {
        if (SystemUtils.isNetworkAvailable(this)) {
            if (countUncheckedOrders() > 0) {
                removeUncheckedOrders();
                uploadAllChecked(true);
            } else if (adapter.getCount() - countUncheckedOrders() > 0) {
                uploadAllChecked(true);
            } else {
                finish();
            }
        } else {
            List<DmsReviewOrderInfo> checkedList = adapter.getUnuploadCheckedData();
            if (checkedList != null && checkedList.size() > 0) {
                saveReissueData(checkedList);
            }
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                ClickUtils.avoidDuplicateSubmit(view);
                currentCode = codeInput.getText().toString().trim();
                submitCode();
                break;
            case R.id.relBottomBack:
            case R.id.left_title_back:
                // Same choices as onBackPressed, except that unchecked rows are removed only after
                // the user confirms.
                if (SystemUtils.isNetworkAvailable(this)) {
                    if (countUncheckedOrders() > 0) {
                        DialogUtil.customDialog(DmscheckMainActivity.this, R.string.system_tips,
                                getResources().getString(R.string.order_has_unchecked), R.color.black,
                                R.string.dialog_negative, R.string.dialog_positive, new DialogUtil.ClickCallback() {
                                    @Override
                                    public void onClickRight() {
                                        removeUncheckedOrders();
                                        uploadAllChecked(true);
                                    }

                                    @Override
                                    public void onClickLeft() {

                                    }
                                });
                    } else if (adapter.getCount() - countUncheckedOrders() > 0) {
                        uploadAllChecked(true);
                    } else {
                        finish();
                    }
                } else {
                    // Offline, every exception (1) and checked (2) row is saved for reissue; this
                    // path scans getData itself rather than using getUnuploadCheckedData.
                    List<DmsReviewOrderInfo> allOrders = adapter.getData();
                    List<DmsReviewOrderInfo> uploadOrders = new ArrayList<>();
                    for (int i = 0; i < allOrders.size(); i++) {
                        DmsReviewOrderInfo order = allOrders.get(i);
                        if (order.getLocalOrderStatue() == 2 || order.getLocalOrderStatue() == 1) {
                            uploadOrders.add(order);
                        }
                    }
                    saveReissueData(uploadOrders);
                    finish();
                }
                break;
            case R.id.relEissue:
                openReissueDetail();
                break;
            case R.id.bc_rightbtn:
                ClickUtils.avoidDuplicateSubmit(view);
                // Uploading ends the current person's session; it needs a shown person and a
                // connection.
                personName = dmsNameText.getText().toString();
                if (StringUtil.isEmpty(personName)) {
                    showToastSafe(R.string.dms_curr_person_empty, 1);
                    return;
                }
                if (SystemUtils.isNetworkAvailable(this)) {
                    if (countUncheckedOrders() > 0) {
                        DialogUtil.customDialog(DmscheckMainActivity.this, R.string.system_tips,
                                getResources().getString(R.string.order_has_unchecked), R.color.black,
                                R.string.dialog_negative, R.string.dialog_positive, new DialogUtil.ClickCallback() {
                                    @Override
                                    public void onClickRight() {
                                        removeUncheckedOrders();
                                        uploadAllChecked(false);
                                        // Clearing the person makes submitCode read the next code
                                        // as a new person id, and resetting personId keeps new
                                        // rows from being stamped with the previous id.
                                        personId = 0;
                                        personName = "";
                                        dmsNameText.setText("");
                                    }

                                    @Override
                                    public void onClickLeft() {

                                    }
                                });
                    } else if (adapter.getCount() - countUncheckedOrders() > 0) {
                        uploadAllChecked(false);
                        personId = 0;
                        personName = "";
                        dmsNameText.setText("");
                    } else {
                        // With no rows at all, the upload button closes the screen.
                        finish();
                    }
                } else {
                    showToastSafe(R.string.dms_no_network, 1);
                }
                break;

            case R.id.iv_zxing_scan:
                ZBarScanActivity.actionToZBarScanAct(context, 13);
                break;
            default:
                break;
        }
    }


    /**
     * Registers for DmsCheckResult events; onDestroy unregisters, and the two must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared sound pool of PlayAudioManager when this screen is destroyed.
        PlayAudioManager.getInstance(context).releaseSoundPool();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Treats a DmsCheckResult of event type 26 with non-empty data as a scanned code, trims it and
     * runs submitCode. Like the device scans, it is ignored while currentFragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DmsCheckResult checkResult) {
        if (checkResult.eventType == 26) {
            if (!StringUtil.isEmpty(checkResult.data)) {
                if (currentFragment != null && currentFragment.isVisible()) {
                    return;
                }
                String newText = checkResult.data.trim();
                codeInput.setText(newText);
                currentCode = newText;
                submitCode();
            }
        }
    }


    /**
     * A long press opens a row's detail only when the row has wares; otherwise a tip is shown.
     * Returning true consumes the press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.d("DmscheckMainActivity", "LongClick");
        DmsReviewOrderInfo mOrderInfo = adapter.getItem(position);
        if (mOrderInfo!=null){
            if (mOrderInfo.getWares()==null){
                showToastSafe(R.string.dms_excepiton_no_info_tips,1);
            }else {
                openOrderDetail(mOrderInfo);
            }
        }
        return true;
    }

    /**
     * Pull and load gestures only stop their indicators; nothing is fetched.
     */
    @Override
    public void onLoad() {
        refreshLayout.setLoading(false);
    }


    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Each return to the screen redraws the list and reloads the reissue store.
     * refreshReissueCount runs again for the cases where loadReissueData does not call it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.update();
        refreshEmptyTips();
        loadReissueData();
        refreshReissueCount();
    }

    /**
     * Removes duplicates in place and keeps the first of each, using equals and hashCode, so [A,
     * B, A] becomes [A, B]. The same list object is returned.
     */
    public List<DmsReviewOrderInfo> removeStringListDupli(List<DmsReviewOrderInfo> list) {
        LinkedHashSet hs = new LinkedHashSet();
        hs.addAll(list);
        list.clear();
        list.addAll(hs);
        return list;
    }

    /**
     * Dialog callback for accepting the looked-up person. The dialog is closed and released, the
     * person's name and id are stored and shown, and the exception image follows isBlack. The
     * person's delivering orders are then loaded with the code that identified them.
     */
    @Override
    public void updateDmser() {
        dmserDialog.dismissAllowingStateLoss();
        dmserDialog = null;
        if (currentPerson != null) {
            if (currentPerson.isInterceptYn()){
                showToastSafe(getResources().getString(R.string.order_has_interceptYn),1);
            }
            dmsNameText.setText(currentPerson.getDeliveryName());
            personName = currentPerson.getDeliveryName();
            personId = currentPerson.getDeliveryId() ;
            exceptionImage.setVisibility(currentPerson.isBlack() ? View.VISIBLE : View.GONE);
            queryDeliveringOrderList(currentCode);
        }
    }
}
