/*
 * Screen for building a list of assets to return to stock and submitting them as one refund order
 * for the selected store. A code can come from a hardware scanner (a result callback or a key
 * callback, chosen by the configured device type), from the camera scan activity, or from the
 * confirm button. Each path rejects a code already in the list and otherwise calls
 * queryAssetByCode, which looks the asset up on the server and keeps it in currentCard. A found
 * asset must belong to the same warehouse (dcId) as the first one; it is then appended to goodList
 * and counted in speciesList, which the two adapters display by sharing those same list objects.
 * Submitting copies the codes into codeList and posts createAssetsRefundOrder; on success the
 * lists are cleared, an event is posted and the screen closes.
 */
package com.priberix.wms.picker.assetback2stock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.activity.ZBarScanActivity;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ApiParamWrapper;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.RefreshLayout;
import com.priberix.wms.picker.view.RightIconAutoCompleteTextView;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.session.ConfigHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import zbar.commcon.scan.pda.ScanTextWatcher;

/**
 * @desc 资产回库台账明细
 */
public class AssetBackDetailActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Error code that the lookup error callback handles like a local duplicate: it plays the same
     * notice sound and shows the same "already scanned" dialog instead of a toast.
     */
    private static int ERROR_CODE_ALREADY_SCANNED = 14005;
    private CommonTitleBar titleBar;// 标题
    private RelativeLayout leftBackLayout;// 返回键
    private RefreshLayout refreshLayout;//刷新控件
    private JazzyListView codeListView;// 资产编码Listview
    private JazzyListView speciesListView;// 资产种类Listview
    private RightIconAutoCompleteTextView inputEditText;// 手动输入编码
    private ImageView cameraIcon;// 扫描按钮
    private TextView confirmButton;// 提交按钮
    private RelativeLayout bottomBackLayout;// 底部的返回图标
    private PaperButton submitButton;// 底部按钮
    /**
     * 0 means no warehouse is known yet; the first successful lookup sets it, and later lookups
     * whose dcId differs are rejected and not added.
     */
    private long dcId = 0;// 选择的DcId
    /**
     * Last code read back from the input field by the scan callbacks, the camera result or the
     * confirm button.
     */
    private String inputCode;// 录入的条形码值
    private String dcName;// 收货仓名称
    private TextView sendPlaceView;// 发货仓
    /**
     * Same list object that speciesAdapter displays, so changes show after addData is called
     * again.
     */
    private List<AssetDetailSpecies> speciesList;// 种类集合
    /**
     * Same list object that goodAdapter displays; containsCode, collectCodes and handleBack all
     * read it.
     */
    private List<AssetDetailGood> goodList;// 编码集合
    private AssetsCard currentCard;// 当前资产编码
    private GoodAdapter goodAdapter;// 商品适配器
    private SpeciesAdapter speciesAdapter;// 品类适配器
    /**
     * Rebuilt from goodList by collectCodes right before each submit.
     */
    private List<String> codeList;
    /**
     * Read from the stock config in initViews; when null, createRefundOrder refuses to submit.
     */
    private Store selectedStore;
    /**
     * 0 registers a scan result listener, 1 registers a key callback; any other value registers
     * neither in this class.
     */
    private int scanDeviceType;


    /**
     * 新增好的的编码进集合
     */
    private void addScannedGood() {
        // Builds the row from currentCard, so it must only run after a successful lookup has set
        // that field.
        AssetDetailGood good = new AssetDetailGood();
        good.setCode(currentCard.getCode());
        good.setName(currentCard.getName());
        goodList.add(good);
        // The adapter already holds this list; passing it again just triggers
        // notifyDataSetChanged.
        goodAdapter.addData(goodList);
    }

    /**
     * Keeps one entry per parent type name with a running count, in first-seen order. Example:
     * assets with parent types A, B, A give [A=2, B=1].
     */
    private void addSpeciesCount() {
        if (speciesList.size() != 0) {
            AssetDetailSpecies existing = null;
            boolean isExisted = false;
            for (int i = 0; i < speciesList.size(); i++) {
                existing = speciesList.get(i);
                // When a match is found the loop breaks, so existing still points at the matching
                // entry when it is incremented below.
                if (existing.getName().equals(currentCard.getParentTypeName())) {
                    isExisted = true;
                    break;
                }
            }
            if (isExisted) {
                existing.setCount(existing.getCount() + 1);
            } else {
                AssetDetailSpecies species = new AssetDetailSpecies();
                species.setName(currentCard.getParentTypeName());
                species.setCount(1);
                speciesList.add(species);
            }
        } else {
            AssetDetailSpecies species = new AssetDetailSpecies();
            species.setName(currentCard.getParentTypeName());
            species.setCount(1);
            speciesList.add(species);
        }
        // Refreshes the species list the same way as the goods list, by handing the same list back
        // to its adapter.
        speciesAdapter.addData(speciesList);
    }

    /**
     * Empties the lists in place; since both adapters hold these same objects, handing them back
     * redraws both views as empty. dcId and the send-place label text are left as they are.
     */
    private void clearAll() {
        codeList.clear();
        goodList.clear();
        speciesList.clear();
        goodAdapter.addData(goodList);
        speciesAdapter.addData(speciesList);
        dcName = "";
    }

    private void collectCodes() {
        // Clearing first means a repeated submit, for example after a failed request, does not
        // send codes twice.
        if (codeList != null) {
            codeList.clear();
        }
        // Copies codes in goodList order, so the order sent to the server matches the order of
        // scanning.
        for (int i = 0; i < goodList.size(); i++) {
            AssetDetailGood good = goodList.get(i);
            String code = good.getCode();
            codeList.add(code);
        }
    }

    /**
     * Exact, case-sensitive comparison over every scanned row; used both before a lookup is
     * started and again when its result arrives.
     */
    private boolean containsCode(String inputCode) {
        for (int i = 0; i < goodList.size(); i++) {
            AssetDetailGood good = goodList.get(i);
            if (good.getCode().equals(inputCode)) {
                return true;
            }
        }
        return false;
    }

    private void createRefundOrder(List<String> codes, Store selectedStore) {
        // A null list returns silently, while an empty list tells the user there is nothing to
        // return.
        if (codes == null) {
            return;
        }
        if (codes.size() == 0) {
            showToastSafe(R.string.tv_no_back_asset, 1);
            return;
        }
        showNewDialog();
        // The store check comes after the progress dialog is shown, so this branch must dismiss it
        // before returning.
        if (selectedStore == null) {
            dismissDialog();
            showToastSafe(R.string.tv_no_shop_info, 1);
            return;
        }
        CreateAssetRefundOrderParams params = new CreateAssetRefundOrderParams(codes, selectedStore.getErpStoreId());
        // The parameters are sent wrapped under the key "assetsInfoRequest".
        ApiClient.appProxyRequest(this,
                "priberix-assets-api-AssetsInfoService-createAssetsRefundOrder",
                ApiParamWrapper.wrap(params, "assetsInfoRequest"),
                new ResultCallback<AssetsOrderInfo>() {
                    @Override
                    public void onResultError(String errorMsg, int errorCode) {
                        dismissDialog();
                        showToastSafe(errorMsg, 1);
                    }

                    @Override
                    public void onResult(AssetsOrderInfo assetsOrderInfo) {
                        dismissDialog();
                        // A null response only dismisses the dialog and leaves the scanned list in
                        // place, so the user can submit again.
                        if (assetsOrderInfo != null) {
                            // On success the scanned state is cleared and the label hidden, the
                            // toast includes the new refund order id, an event of type 14 is
                            // posted, and the screen closes.
                            clearAll();
                            sendPlaceView.setVisibility(View.INVISIBLE);
                            showToastSafe(getString(R.string.tv_asser_order_create_succ,
                                    assetsOrderInfo.getRefundOrderId()), 1);
                            BaseEvent event = new BaseEvent(14);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    }
                });
    }

    private void queryAssetByCode(String assetCode) {
        // An empty code never reaches the server; only a hint toast is shown.
        if (StringUtil.isEmpty(assetCode)) {
            showToastSafe(R.string.tv_input_code_tips, 1);
            return;
        }
        showNewDialog();
        GetAssetInfoParams params = new GetAssetInfoParams(assetCode);
        ApiClient.appProxyRequest(this,
                "priberix-assets-api-AssetsInfoService-getAssetsByCode",
                params,
                new ResultCallback<AssetsCard>() {
                    @Override
                    public void onResultError(String errorMsg, int errorCode) {
                        dismissDialog();
                        if (errorCode == ERROR_CODE_ALREADY_SCANNED) {
                            PlayAudioManager.getInstance(mContext).playNoticeSound(40);
                            String errorTips = getString(R.string.tv_asset_code_scanned, assetCode);
                            showExceptionDialog(errorTips);
                        } else {
                            showToastSafe(errorMsg, 1);
                        }
                    }

                    @Override
                    public void onResult(AssetsCard assetsCard) {
                        dismissDialog();
                        {
                            // currentCard is replaced by every result, including null, which is
                            // handled in the else branch below.
                            currentCard = assetsCard;
                            if (currentCard != null) {
                                inputEditText.setText("");
                                // dcName follows each looked-up asset, while dcId is only taken
                                // from the first one so that later assets are compared against it.
                                dcName = currentCard.getDcName();
                                if (dcId == 0) {
                                    dcId = currentCard.getDcId();
                                }
                                long id = currentCard.getDcId();
                                // 判断是否属于一个仓的编码
                                String text = sendPlaceView.getText().toString();
                                sendPlaceView.setVisibility(View.VISIBLE);
                                // An empty label means this is the first accepted asset, so the
                                // label is filled with its warehouse name.
                                if (StringUtil.isEmpty(text)) {
                                    sendPlaceView.setText(getString(R.string.tv_send_place, dcName));
                                } else {
                                    // Takes the label text after its first three characters as the
                                    // warehouse name used in the mismatch message.
                                    String placeName = text.substring(3);
                                    // An asset from another warehouse is reported and the method
                                    // returns, so it is neither added to the list nor counted.
                                    if (id != dcId) {
                                        PlayAudioManager.getInstance(mContext).playNoticeSound(39);
                                        String errorTips = getString(R.string.tv_not_right_addr_asset,
                                                assetCode, placeName);
                                        showExceptionDialog(errorTips);
                                        return;
                                    }
                                }
                                // Duplicates are checked again here against the current list; a
                                // duplicate shows the "already scanned" dialog instead of being
                                // added.
                                if (!containsCode(assetCode)) {
                                    addScannedGood();
                                    addSpeciesCount();
                                } else {
                                    PlayAudioManager.getInstance(mContext).playNoticeSound(40);
                                    String errorTips = getString(R.string.tv_asset_code_scanned, assetCode);
                                    showExceptionDialog(errorTips);
                                }
                            } else {
                                // A null card with no error is treated as a code that does not
                                // exist.
                                PlayAudioManager.getInstance(mContext).playNoticeSound(38);
                                String errorTips = getString(R.string.tv_asset_code_not_exist, assetCode);
                                showExceptionDialog(errorTips);
                            }
                        }
                    }
                });
    }

    /**
     * 设置输入框内清除图标的显示和隐藏
     */
    private void setClearIconVisible(boolean visible) {
        // setCompoundDrawables needs bounds, so the drawable is sized to its minimum width and
        // height; passing null for the right slot removes the icon.
        Drawable right = DPApplication.getApplication().getResources()
                .getDrawable(R.drawable.btn_clear);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        inputEditText.setCompoundDrawables(null,
                null, visible ? right : null, null);
    }


    private void handleBack() {
        // With scanned items present the user must confirm leaving, because leaving drops the
        // unsubmitted list; with none the screen closes at once.
        if (goodList != null && goodList.size() > 0) {
            showSystemDialog(getString(R.string.tv_dele_asset_order));
        } else {
            finish();
        }
    }

    private void loadSelectedStore() {
        // When no store is configured the title is not set, and submitting later shows the no-shop
        // toast.
        selectedStore = ConfigManager.getStockConfig().getSelectStore();
        if (selectedStore != null) {
            titleBar.setMenu1Text(selectedStore.getErpStoreName());
            long erpStoreId = selectedStore.getErpStoreId();
        }
    }


    @Override
    protected void initLists() {
        // Creates the three lists that the adapters, the scan handlers and the submit path all
        // share.
        speciesList = new ArrayList<>();
        goodList = new ArrayList<>();
        codeList = new ArrayList<>();
    }

    @Override
    protected void bindListeners() {
        leftBackLayout.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        cameraIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        bottomBackLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.asset_back_to_stock_detail;
    }


    @Override
    protected void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar_view);
        leftBackLayout = (RelativeLayout) findViewById(R.id.left_title_back);
        refreshLayout = (RefreshLayout) findViewById(R.id.code_fresh_layout);
        // The refresh control starts in the idle state; onRefresh only stops the spinner again.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        codeListView = (JazzyListView) findViewById(R.id.code_listview);
        // Both adapters start without data, so getCount returns 0 until their first addData call.
        goodAdapter = new GoodAdapter(this);
        codeListView.setAdapter(goodAdapter);
        speciesListView = (JazzyListView) findViewById(R.id.species_recycler_view);
        speciesAdapter = new SpeciesAdapter(this);
        speciesListView.setAdapter(speciesAdapter);
        inputEditText = (RightIconAutoCompleteTextView) findViewById(R.id.et_input);
        // The right-hand icon of the input field clears the text through
        // DrawableRightClickListener.
        inputEditText.setDrawableRightListener(new DrawableRightClickListener());
        inputEditText.addTextChangedListener(
                new ScanTextWatcher(inputEditText));
        cameraIcon = (ImageView) findViewById(R.id.iv_camera);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        sendPlaceView = (TextView) findViewById(R.id.tvSendPlace);
        bottomBackLayout = (RelativeLayout) findViewById(R.id.relBottomBack);
        submitButton = (PaperButton) findViewById(R.id.summit_btn);
        loadSelectedStore();
        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        if (scanDeviceType == 0) {
            // Scanner result path: the scanned text is written into the field, the cursor is moved
            // to the end, and the code is read back from the field before the duplicate check.
            setOnScanListener(new ScanCallbacks.OnScanListener() {
                @Override
                public void onScanResult(String s) {
                    // Empty scan results are ignored.
                    if (!TextUtils.isEmpty(s)) {
                        inputEditText.setText(s);
                        inputEditText.setSelection(inputEditText.getText().length());
                        inputCode = inputEditText.getText().toString();
                        if (!containsCode(inputCode)) {
                            queryAssetByCode(inputCode);
                        } else {
                            PlayAudioManager.getInstance(mContext).playNoticeSound(40);
                            String errorTips = getString(R.string.tv_asset_code_scanned, inputCode);
                            showExceptionDialog(errorTips);
                        }
                    }
                }
            });
        } else if (scanDeviceType == 1) {
            setOnScanKeyCallBack(new KeyCallBack() {
                @Override
                public void onScanKeyCallBack(KeyEvent keyEvent) {
                    // Key callback path: uses whatever text is in the input field at that moment.
                    inputEditText.setSelection(inputEditText.getText().length());
                    inputCode = inputEditText.getText().toString();
                    if (!containsCode(inputCode)) {
                        queryAssetByCode(inputCode);
                    } else {
                        PlayAudioManager.getInstance(mContext).playNoticeSound(40);
                        String errorTips = getString(R.string.tv_asset_code_scanned, inputCode);
                        showExceptionDialog(errorTips);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d("BaseActivity", "onActivityResult requestCode=" + requestCode
                + " resultCode=" + resultCode);
        // Only request code 1, the one used when the camera scanner is opened from onClick, is
        // handled; the code is read from the extra whose key is String.valueOf(6).
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String code = data.getStringExtra(String.valueOf(6));
                    inputEditText.setText(code);
                    inputEditText.setSelection(inputEditText.getText().toString().length());
                    inputCode = inputEditText.getText().toString();
                    if (!containsCode(inputCode)) {
                        queryAssetByCode(inputCode);
                    } else {
                        PlayAudioManager.getInstance(mContext).playNoticeSound(40);
                        String errorTips = getString(R.string.tv_asset_code_scanned, inputCode);
                        showExceptionDialog(errorTips);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both back controls share one path: the keyboard is hidden, then handleBack decides
        // whether to confirm.
        switch (v.getId()) {
            case R.id.left_title_back:
            case R.id.relBottomBack:
                SystemUtils.hideInputMethod(this, inputEditText);
                handleBack();
                break;
            case R.id.iv_camera:
                ZBarScanActivity.actionToZBarScanAct(this, 1);
                break;
            case R.id.tv_confirm:
                inputCode = inputEditText.getText().toString();
                if (!containsCode(inputCode)) {
                    queryAssetByCode(inputCode);
                } else {
                    PlayAudioManager.getInstance(mContext).playNoticeSound(40);
                    String errorTips = getString(R.string.tv_asset_code_scanned, inputCode);
                    showExceptionDialog(errorTips);
                }
                break;
            case R.id.summit_btn:
                // codeList must be rebuilt from goodList before every submit, since it is not
                // updated as items are scanned.
                collectCodes();
                createRefundOrder(codeList, selectedStore);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so the bus drops this
        // screen once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        if (event == null) return;
        switch (event.eventType) {
            case 14:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh loads nothing; it only ends the refresh animation.
        refreshLayout.setRefreshing(false);
    }

    private class DrawableRightClickListener implements RightIconAutoCompleteTextView.DrawableRightListener {

        @Override
        public void onDrawableRightClick(View view) {
            // Clears the typed code and hides the clear icon again.
            inputEditText.setText("");
            setClearIconVisible(false);
        }
    }

    @Override
    public void showExceptionDialog(String message) {
        // When the recorded show count from ConfigHolder is above 3, a notice sound and a toast
        // replace the dialog.
        if (ConfigHolder.getDialogShowState().getRecodeShowCount() <= 3) {
            CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.exception_tips, message,
                    R.color.red, 0, R.string.dialog_positive);
            dialog.showDialog(this);
            dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                @Override
                public void onClickLeft() {
                }

                @Override
                public void onClickRight() {
                    // The single button only closes the dialog; the scanned list is not changed.
                    dialog.dismiss();
                }
            });
        } else {
            PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), 0);
        }
    }

    // 是否删除单据对话框
    public void showSystemDialog(String message) {
        // Uses the same show-count limit as showExceptionDialog; the left button closes the dialog
        // and stays, the right button closes the screen and drops the unsubmitted list.
        if (ConfigHolder.getDialogShowState().getRecodeShowCount() <= 3) {
            CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.system_tips, message,
                    R.color.red, R.string.dialog_negative, R.string.dialog_positive);
            dialog.showDialog(this);
            dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                @Override
                public void onClickLeft() {
                    dialog.dismiss();
                }

                @Override
                public void onClickRight() {
                    finish();
                }
            });
        } else {
            PlayAudioManager.getInstance(getApplicationContext()).playNoticeSound(27);
            showToastSafe(getString(R.string.dialog_close_notice), 0);

        }
    }

    /**
     * Holds a reference to the list given to addData, not a copy, so clearData also empties the
     * caller's list.
     */
    class GoodAdapter extends BaseAdapter {
        private Context context;
        private List<AssetDetailGood> goods;

        public GoodAdapter(Context context) {
            this.context = context;
        }

        public void addData(List<AssetDetailGood> data) {
            this.goods = data;
            notifyDataSetChanged();
        }

        public void clearData() {
            if (goods != null) {
                goods.clear();
            }
        }

        @Override
        public int getCount() {
            // Returns 0 while no list has been set, so getItem and getView are not asked for rows
            // before addData.
            if (goods != null && goods.size() > 0) {
                return goods.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AssetDetailGood good = goods.get(position);
            GoodViewHolder holder = null;
            // Row views are reused: a new row inflates the layout and stores its views in a holder
            // tag, and a recycled row reads the holder back.
            if (convertView == null) {
                holder = new GoodViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.asset_detail_good_item, null);
                holder.codeView = (TextView) convertView.findViewById(R.id.tvAssetCode);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvAssetName);
                convertView.setTag(holder);
            } else {
                holder = (GoodViewHolder) convertView.getTag();
            }
            // The code is formatted through the tv_asset_code2 string resource, while the name is
            // shown as is.
            holder.codeView.setText(getString(R.string.tv_asset_code2, good.getCode()));
            holder.nameView.setText(good.getName());
            return convertView;
        }
    }

    static class GoodViewHolder {
        TextView codeView;
        TextView nameView;
    }

    /**
     * Same pattern as GoodAdapter, with one row per parent type name and its count.
     */
    class SpeciesAdapter extends BaseAdapter {
        private Context context;
        private List<AssetDetailSpecies> species;

        public SpeciesAdapter(Context context) {
            this.context = context;
        }

        public void addData(List<AssetDetailSpecies> data) {
            this.species = data;
            notifyDataSetChanged();
        }

        public void clearData() {
            if (species != null) {
                species.clear();
            }
        }

        @Override
        public int getCount() {
            if (species != null && species.size() > 0) {
                return species.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return species.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AssetDetailSpecies s = species.get(position);
            SpeciesViewHolder holder = null;
            if (convertView == null) {
                holder = new SpeciesViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.asset_detail_species_item,
                        null);
                holder.countView = (TextView) convertView.findViewById(R.id.tvAssetCount);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvSpecAssetName);
                convertView.setTag(holder);
            } else {
                holder = (SpeciesViewHolder) convertView.getTag();
            }
            holder.nameView.setText(s.getName());
            // The count is converted to a String because TextView.setText(int) would treat the
            // number as a resource id.
            holder.countView.setText(String.valueOf(s.getCount()));
            return convertView;
        }
    }

    static class SpeciesViewHolder {
        TextView nameView;
        TextView countView;
    }
}
