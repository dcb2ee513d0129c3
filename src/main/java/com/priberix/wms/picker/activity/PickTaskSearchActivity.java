/*
 * Looks up an abnormal order by a numeric id that is typed, scanned or passed in at launch, saves
 * it in the local database and opens a ware detail screen for it. Every entry point (the IME
 * search action, the search button, the scan key callback and the scan result) trims the field
 * text, rejects empty input and calls searchOrder. searchOrder checks the network, parses the text
 * as a long and queries the order API. On success it negates the task id, deletes any earlier
 * local copy under that id, binds and saves the wares and then the task, and starts the detail
 * screen chosen by production type.
 */
package com.priberix.wms.picker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.OrderSearchParams;
import com.priberix.wms.picker.orderconfirm.globalselect.GlobalSelectScanOrderWareDetailActivity;
import com.priberix.wms.picker.orderconfirm.o2omarket.ScanOrderWareDetailActivity;
import com.priberix.wms.picker.util.KeyboardUtils;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

import java.util.List;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import zbar.commcon.scan.pda.ScanTextWatcher;

/**
 * 异常订单搜索
 */

public class PickTaskSearchActivity extends BaseActivity implements ScanCallbacks.OnScanListener, KeyCallBack {
    /**
     * Intent extra holding an order id to prefill; onResume reads it on every resume, not only the
     * first.
     */
    private static final String KEY_ORDER_ID = "order_display_orderId";
    private EditText searchInput;
    private ImageView changeScaleIv;
    private int scanDeviceType;
    private String orderId = "";

    private void searchOrder(final String input) {
        if(!NetworkUtil.hasConnection()){
            ToastUtils.showShort(R.string.net_error_cant_query_order_detail);
            return;
        }
        // Long.valueOf throws for text such as "12a", a decimal, or a value above
        // 9223372036854775807; the field is cleared so a bad scan does not stay for the next
        // search.
        long inputOrderId;
        try {
            inputOrderId = Long.valueOf(input);
        }catch (Exception e){
            searchInput.setText("");
            ToastUtils.showShort(R.string.input_order_num_wrong);
            return;
        }
        showNewDialog();
        // The request carries the parsed id together with the logged-in user id from
        // LocalDataManager.
        OrderApi.abnormalOrder(this, new OrderSearchParams(inputOrderId, LocalDataManager.getUserId()), new ResultCallback<PickTask>() {
            @Override
            public void onResultError(String msg, int code) {
                Logger2.d("OrderSearchActivity", "msg: " + msg + " code: " + code);
                BaseActivity.showToastSafe(msg, 2000);
                dismissDialog();
            }

            @Override
            public void onResult(PickTask response) {
                // A null response only dismisses the dialog, so no screen opens and nothing is
                // stored.
                dismissDialog();
                Logger2.e("OrderSearchActivity", "获取成功");
                if (null != response) {
                    //异常订单在本地使用取反后的任务ID
                    long newTaskId = 0 - response.getTaskId();
                    response.setTaskId(newTaskId);
                    PickTask lastImplOrder = DaoProvider.getPickTaskDao().getOrderById(newTaskId);
                    // Deleting the old task and its wares first means a repeated search for the
                    // same order replaces the local data instead of adding a second set of wares.
                    if (null != lastImplOrder) {
                        //先清除脏数据
                        Logger2.d("OrderSearchActivity","清除本地脏数据");
                        DaoProvider.getPickTaskDao().deletePickTaskByPickTaskId(newTaskId);
                        DaoProvider.getWareDao().deleteWaresById(newTaskId);
                    }
                    //给商品赋上订单id
                    bindWaresToTask(response.getWares(), newTaskId);
                    Logger2.d("OrderSearchActivity","保存异常订单数据");
                    DaoProvider.getPickTaskDao().save(response);
                    // The response's ware list is replaced by the list read back from the ware DAO
                    // for the negated id, so the detail screen gets that list rather than the raw
                    // server list.
                    List<Ware> Wares = DaoProvider.getWareDao().listAllWaresUnZero(newTaskId);
                    response.setWares(Wares);

                    // Types 21, 22 and 23 open the global-select detail screen and also pass the
                    // type; every other value, including 10 and 12–16, opens
                    // ScanOrderWareDetailActivity.
                    switch (response.getProductionType()){
                        case 10:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                            ScanOrderWareDetailActivity.actionToAbnormalOrderDetailAct(mContext, response);
                            break;
                        case 21:
                        case 22:
                        case 23:
                            GlobalSelectScanOrderWareDetailActivity.actionToAbnormalOrderDetailAct(mContext, response,response.getProductionType());
                            break;
                        default:
                            ScanOrderWareDetailActivity.actionToAbnormalOrderDetailAct(mContext,response);
                    }

                }
            }
        });
    }

    /**
     * 将商品跟订单做绑定
     *
     * @param waresList
     * @param newOrderId
     */
    private void bindWaresToTask(List<Ware> waresList, long newOrderId) {
        if (waresList == null || waresList.size() == 0) {
            return;
        }
        if (newOrderId == 0) {
            Logger2.e("OrderSearchActivity","没有订单id!!!!");
            return;
        }
        for (int i = 0; i < waresList.size(); i++) {
            waresList.get(i).setTaskId(newOrderId);
            //默认修改后的数量等于拣货数量
            waresList.get(i).setModifiedWareCount(waresList.get(i).getPickNum());
            // A missing original count falls back to the picked count: wareNum 0 with pickNum 3
            // becomes 3.
            if (waresList.get(i).getWareNum() <= 0) {
                Logger2.e("OrderSearchActivity","异常，商品的原始数量为0！,原商品名称: " + waresList.get(i).getWareName());
                waresList.get(i).setWareNum(waresList.get(i).getPickNum());
            }

            String[] ids = StringUtil.getSepcialSplitArray(waresList.get(i).getHostWareId());
            //为赠品绑定refOrderWareId
            if (null != ids && waresList.get(i).getWareType() == 2) {//有可能这赠品没有绑定关系
                Logger2.d("OrderSearchActivity","赠品： " + waresList.get(i).getWareName());
                // With fewer than two parts, the problem is only logged and the ware keeps its
                // host id and no reference id.
                if (ids.length < 2) {
                    Logger2.e("OrderSearchActivity","为赠品添加refOrderWareId时出错!!!");
                } else {
                    // The second element of the split is parsed as the reference ware id, and the
                    // present type is set to 1.
                    waresList.get(i).setRefOrderWareId(StringUtil.getLongValue(ids[1]));
                    waresList.get(i).setPresentType(1);
                }
            } else {
                waresList.get(i).setHostWareId("0");
            }
        }
        DaoProvider.getWareDao().batchSave(waresList);
        Logger2.d("OrderSearchActivity","保存订单详情信息成功");
    }

    /**
     * Starts the search screen with the order id prefilled; onResume also moves the cursor to the
     * end of it.
     */
    public static void actionToOrderSearch(Context context, String orderId) {
        Intent intent = new Intent(context, PickTaskSearchActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Without the extra, onResume empties the field on each resume.
     */
    public static void actionToOrderSearch(Context context) {
        Intent intent = new Intent(context, PickTaskSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pick_task_search_layout;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.left_title_back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        changeScaleIv.setOnClickListener(this);
        // The scan source is read from global config: 0 registers this class as scan listener, 1
        // as scan key callback, and any other value registers neither.
        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        if (scanDeviceType == 0) {
            setOnScanListener(this);
        } else if (scanDeviceType == 1) {
            setOnScanKeyCallBack(this);
        }
    }

    @Override
    protected void initViews() {
        changeScaleIv = (ImageView) findViewById(R.id.change_scale_iv);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true for the search action consumes it even when the input is empty,
                // so the IME does not handle it further.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String input = searchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        BaseActivity.showToastSafe(getResources().getString(R.string.unusual_order_cant_be_empty), 2000);
                        return true;
                    }
                    searchOrder(input);
                    return true;
                }
                return false;
            }
        });
        // ScanTextWatcher wraps the same field that the searches read.
        searchInput.addTextChangedListener(new ScanTextWatcher(searchInput));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_back:
                finish();
                break;
            case R.id.search:
                String input = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    BaseActivity.showToastSafe(getResources().getString(R.string.unusual_order_cant_be_empty), 2000);
                    return;
                }
                searchOrder(input);
                break;
            case R.id.change_scale_iv:
                ZBarScanActivity.actionToZBarScanAct(this,3);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRootLayout(1,R.id.lin_unusual);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.i("OrderSearchActivity", "onPause");
        // The soft keyboard is hidden while paused and requested again in onResume.
        KeyboardUtils.postShowKeyboard(mContext, searchInput, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, text typed before leaving the screen is replaced by
        // the launch id, or cleared when there is none.
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        if (!TextUtils.isEmpty(orderId)) {
            searchInput.setText(orderId);
            searchInput.setSelection(orderId.length());
        } else {
            searchInput.setText("");
        }
        KeyboardUtils.postShowKeyboard(mContext, searchInput, true);
    }

    @Override
    public void onScanKeyCallBack(KeyEvent keyEvent) {
        // The hardware key triggers a search of whatever the field currently holds; it does not
        // read scan data itself.
        String input = searchInput.getText().toString().trim();
        if(TextUtils.isEmpty(input)){
            BaseActivity.showToastSafe(getResources().getString(R.string.unusual_order_cant_be_empty), 2000);
            return;
        }
        searchOrder(input);
    }

    @Override
    public void onScanResult(String result) {
        Logger2.d("OrderSearchActivity", "onScanResult>>>>:  " + result);
        // The scanned text goes into the field first so that the user sees it, and it is then
        // trimmed; a scan of only spaces ends in the empty-input toast.
        searchInput.setText(result);
        String input = searchInput.getText().toString().trim();
        if(TextUtils.isEmpty(input)){
            BaseActivity.showToastSafe(getResources().getString(R.string.unusual_order_cant_be_empty), 2000);
            return;
        }
        searchOrder(input);
    }
}
