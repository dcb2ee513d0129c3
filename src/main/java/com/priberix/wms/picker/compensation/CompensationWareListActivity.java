/*
 * Builds the ware list for one compensation order in a single store room, then uploads each ware's
 * photos and creates the order on the server. A code from the input field, the scan listener or
 * the scan key callback is parsed and queried: one match opens the detail screen at once, several
 * open a choice dialog, and none shows a notice. The detail screen reports back through EventBus
 * events of type 22 that add, replace or remove list entries, and the first accepted ware fixes
 * the store room every later ware must match. Submitting uploads pending images in rounds and
 * merges the returned URLs into each ware's urlMap, until nothing is pending or three rounds have
 * passed. It then creates the order, clears the cached pictures, posts an order-list event and
 * finishes.
 */
package com.priberix.wms.picker.compensation;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.BusEvent.DefaultEvent;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ApiParamWrapper;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.model.UserInfo;
import com.ixlevia.picker.common.session.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zbar.commcon.scan.pda.KeyCallBack;
import zbar.commcon.scan.pda.ScanCallbacks;
import zbar.commcon.scan.pda.ScanTextWatcher;

/**
 * The input layout's callback is always set, but only one of the scan listener and the key
 * callback is registered, chosen in initListeners by the configured device type.
 */
public class CompensationWareListActivity extends BaseActivity implements ScanInputLayout.ScanCallback,
    KeyCallBack, ScanCallbacks.OnScanListener {

    private CommonTitleBar titleBar;

    private TextView houseCodeText;

    private TextView emptyText;

    private RecyclerView wareRecyclerView;

    private ScanInputLayout scanInput;

    /**
     * The adapter is built on this same list object, so changes made here appear after
     * updateNormalData; the wareListPos stored on a model is an index into this list.
     */
    private List<AcQueryWareModel2> wareList;

    private WareListAdapter wareAdapter;

    /**
     * Zero until the first ware is accepted in checkStoreRoom, then kept for the life of the
     * activity; createAc sends it as the order's store room.
     */
    private long storeRoomId;

    private String storeRoomCode; // 保存仓码用于提示

    private InputMethodManager inputMethodManager;

    private AcFileUtil acFileUtil;

    /**
     * Read once in initData; queryWare and createAc take the vendor and store ids from it, while
     * the title bar name is read from the config again.
     */
    private Store selectedStore;

    /**
     * Set by handleScanCode and cleared on every query outcome, so a scan that arrives while a
     * query is running is dropped.
     */
    private boolean isQuerying = false;

    /**
     * 0 registers the scan listener and 1 the key callback; any other value registers neither.
     */
    private int scanDeviceType;

    /**
     * Static, so the count outlives this activity instance. Upload rounds raise it whether they
     * fail or succeed, and each submit and the retry button in the dialog reset it to 0.
     */
    private static int uploadRetryTimes = 0;

    /**
     * Starts the activity without extras; the list, the store room and the upload counter start
     * from their defaults.
     */
    public static void actionToCompensatioinWareListAct(Context context) {
        Intent intent = new Intent(context, CompensationWareListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_ware_list_layout;
    }

    /**
     * One row per entry in wareList, showing name, count, material number and reason; each row's
     * edit button opens the detail screen for that entry.
     */
    class WareListAdapter extends BaseRecycleAdapter<AcQueryWareModel2> {

        public WareListAdapter(List<AcQueryWareModel2> datas,
                               Context context) {
            super(datas, context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
            return new WareViewHolder(inflater.inflate(R.layout.ac_qurey_ware_list_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolderParent, final int position) {
            WareViewHolder viewHolder = (WareViewHolder) viewHolderParent;
            final AcQueryWareModel2 ware = items.get(position);
            if (viewHolder != null) {
                viewHolder.wareNameView.setText(ware.wareName == null ? "" : ware.wareName);
                viewHolder.countView.setText(String.valueOf(ware.acCount));
                viewHolder.matnrView.setText(ware.matnr == null ? "" : ware.matnr);
                viewHolder.reasonView.setText(ware.reasonDesc == null ? "" : ware.reasonDesc);

                viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bind-time position goes onto the model, so the AC_UPDATE_WARE_LIST
                        // event can write the edited copy back into the same slot with
                        // wareList.set.
                        ware.wareListPos = position;
                        // The true flag marks an edit of an existing row, while query results pass
                        // false; findSameWares supplies the other entries for the same product
                        // that have a different reason.
                        CompensationWareDetailActivity.actionToCompensationWareDetialAct(
                            CompensationWareListActivity.this, new AcWareDetailInfo(findSameWares(ware),ware), true);
                    }
                });
            }
        }

        class WareViewHolder extends BaseRecycleViewHolder {

            private TextView wareNameView;

            private TextView countView;

            private TextView matnrView;

            private TextView reasonView;

            private TextView editButton;

            public WareViewHolder(View viewItem) {
                super(viewItem);
                wareNameView = (TextView) find(R.id.ac_ware_name);
                countView = (TextView) find(R.id.ac_ware_count);
                matnrView = (TextView) find(R.id.ac_ware_matnr);
                reasonView = (TextView) find(R.id.ac_exception_content);
                editButton = (TextView) find(R.id.ac_ware_edit);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.left_title_back) {
            showBackConfirm();
        }
    }

    @Override
    protected void initViews() {
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        houseCodeText = (TextView) SystemUtils.find(this, R.id.ac_house_code);
        emptyText = (TextView) SystemUtils.find(this, R.id.ware_empty_text);
        wareRecyclerView = (RecyclerView) SystemUtils.find(this, R.id.ware_recyclerview);
        scanInput = (ScanInputLayout) SystemUtils.find(this, R.id.code_input);
        scanInput.getInputEdit().addTextChangedListener(new ScanTextWatcher(scanInput.getInputEdit()));
    }

    @Override
    protected void initListeners() {
        scanInput.setScanCallBack(this);
        titleBar.setOnClickListener(this);
        scanDeviceType = ConfigManager.getGlobalConfig().getScanDeviceType();
        if (scanDeviceType == 0) {
            setOnScanListener(this);
        } else if (scanDeviceType == 1){
            setOnScanKeyCallBack(this);
        }
    }

    @Override
    protected void initData() {
        // The picture cache helper builds the per-ware keys used to match images and clears all
        // pictures on leaving or after the order is created.
        acFileUtil = new AcFileUtil(com.priberix.wms.picker.util.FileCache.getInstanceFileUtil("com.rta.wms.picker"));
        selectedStore = ConfigManager.getStockConfig().getSelectStore();
        // Registered here and unregistered in onDestroy; detail-screen events arrive on the main
        // thread in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewContent() {
        houseCodeText.setText(getString(R.string.ac_house_code, ""));
        titleBar.setRightMenu1Name(ConfigManager.getStockConfig().getSelectStore().getErpStoreName());
        // Submit stays disabled until refreshListVisibility finds at least one entry.
        scanInput.getRightBtn().setEnabled(false);
        scanInput.getInputEdit().clearFocus();
        // The adapter wraps this instance, so wares added to it later show without a new adapter.
        wareList= new ArrayList<>();
        wareAdapter = new WareListAdapter(wareList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        wareRecyclerView.setLayoutManager(layoutManager);
        wareRecyclerView.setAdapter(wareAdapter);
    }

    @Override
    public void scanLeft(int index) {
        showBackConfirm();
    }

    @Override
    public void scanRight(int index) {
       // The right button of the input layout is the submit action; refreshListVisibility keeps it
       // disabled while the list is empty.
       submitAc();
    }

    @Override
    public void scanConfirm(String inputCode, int inputType) {
        handleScanCode(inputCode);
    }

    /**
     * The left button only closes the dialog. The right button shows a progress dialog, deletes
     * all cached pictures and calls finish only inside the clear callback, so the activity stays
     * open until the files are handled.
     */
    private void showBackConfirm() {
        PlayAudioManager.getInstance(context).playNoticeSound(43);
        DialogUtil.showCommonNoticeDialog(this, R.string.system_tips, R.string.ac_ware_back_notice, R.string.dialog_negative, R.string.dialog_positive, new DialogUtil.ClickCallback() {
            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight() {
                showDialog( getString(R.string.ac_ware_data_clean));
                acFileUtil.clearAllPic(CompensationWareListActivity.this, new com.priberix.wms.picker.compensation.ResultCallback() {
                    @Override
                    public void result() {
                        dismissDialog();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Accepts a ware only if it has a store room and, once one is fixed, only if the rooms match.
     * Example: a first ware with room 7 sets storeRoomId to 7 and shows its code; a later ware
     * with room 9 plays a sound, shows a dialog naming the saved code and is rejected; a ware with
     * room 0 is rejected with a toast.
     */
    private boolean checkStoreRoom(AcQueryWareModel2 acQueryWareModel2) {
        if (acQueryWareModel2.storeRoomId <= 0) {
            BaseActivity.showToastSafe(getString(R.string.ac_delete_strore_room_info_empty), Toast.LENGTH_SHORT);
            return false;
        }
        if (this.storeRoomId <= 0) {
            this.storeRoomId = acQueryWareModel2.storeRoomId;
            this.storeRoomCode = acQueryWareModel2.storeRoomCode;
            houseCodeText.setText(getString(R.string.ac_orders_house, StringUtil.isEmpty(storeRoomCode) ? "" : acQueryWareModel2.storeRoomCode));
        } else if (this.storeRoomId != acQueryWareModel2.storeRoomId) {
            PlayAudioManager.getInstance(context).playNoticeSound(44);
            DialogUtil.showCommonNoticeDialog(CompensationWareListActivity.this, R.string.system_tips,
                getString(R.string.ac_ware_not_same_code, storeRoomCode));
            return false;
        } else {
            houseCodeText.setText(getString(R.string.ac_orders_house, StringUtil.isEmpty(acQueryWareModel2.storeRoomCode) ? "" : acQueryWareModel2.storeRoomCode));
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( DefaultEvent event) {
        // Only events of type 22 that carry a data map are handled; the ware arrives under
        // AC_WARE_INFO and the action string picks add, update or delete.
        if (event == null || event.eventType != 22 || event.datas == null){
            return;
        }
        AcQueryWareModel2 queryModel = (AcQueryWareModel2)event.datas.get("AC_WARE_INFO");
        switch (event.action) {
            case "com.priberix.mws.picker.AC_ADD_WARE_LIST":
                // Adding goes through checkStoreRoom, which also fixes the store room when this is
                // the first ware.
                if (queryModel != null && checkStoreRoom(queryModel)) {
                    Logger2.debug(TAG, "queryModel: " + queryModel.toJson());
                    wareList.add(queryModel);
                    wareAdapter.updateNormalData();
                    refreshListVisibility();
                }
                break;
            case "com.priberix.mws.picker.AC_UPDATE_WARE_LIST":
                if (queryModel != null && StringUtil.listHaveValue(wareList)) {
                    // Overwrites the slot recorded in wareListPos by the edit button or by
                    // findSameWares, so the model must carry an index that is still valid in the
                    // current list.
                    wareList.set(queryModel.wareListPos, queryModel);
                    wareAdapter.updateNormalData();
                    refreshListVisibility();
                }
                break;
            case "com.priberix.mws.picker.AC_DELETE_WARE_LIST":
                if (queryModel != null && StringUtil.listHaveValue(wareList)) {
                    // Walks from the end and removes only the first entry whose primary key
                    // matches, ignoring case; a key that matches nothing leaves the list and the
                    // views unchanged.
                    for (int i = wareList.size() - 1; i >= 0; i--) {
                        if (wareList.get(i).getPrimaryKey().equalsIgnoreCase(queryModel.getPrimaryKey())) {
                            wareList.remove(i);
                            wareAdapter.updateNormalData();
                            refreshListVisibility();
                            break;
                        }
                    }
                }
            default:
                break;
        }
    }

    /*************Pre查询result**********************/
    public void queryWare(final PLUParseResult result,final boolean tag) {
        // Sends the parsed material and item numbers with the selected store's vendor and store
        // ids. On success, one match opens the detail screen as a new entry, several matches open
        // the choice dialog with tag passed on, and an empty result plays a sound and shows a
        // notice. Every branch dismisses the progress dialog and clears isQuerying, which lets the
        // next scan through.
        ApiClient.appProxyRequest(this,
                "dwms-presale-compensation-DwmsPresaleCompensationService-searchWareList", ApiParamWrapper.wrap(
                        new AcQueryWareParam(result.getMatnr(), result.getItemNum(),
                                selectedStore.getVenderId(), selectedStore.getErpStoreId())
                        , "req"), new ResultCallback<AcQueryWareModel>() {
                    @Override
                    public void onResultError(String resultCode, int errorCode) {
                        // An empty error message shows no dialog, but the progress dialog and the
                        // query flag are still cleared.
                        if (!StringUtil.isEmpty(resultCode)) {
                            DialogUtil.showCommonNoticeDialog(CompensationWareListActivity.this,
                                    R.string.system_tips, resultCode);
                        }
                        dismissDialog();
                        isQuerying = false;
                    }

                    @Override
                    public void onResult(AcQueryWareModel result) {
                        if (wareList == null) {
                            wareList = new ArrayList<>();
                        }
                        if (result != null && StringUtil.listHaveValue(result.produceWareVOs)) {
                            //如果结果为1 的话，找到wareList中是否有相同的商品
                            if (result.produceWareVOs.size() == 1) {
                                CompensationWareDetailActivity.actionToCompensationWareDetialAct(
                                        CompensationWareListActivity.this, new AcWareDetailInfo(findSameWares(result.produceWareVOs.get(0)),result.produceWareVOs.get(0)), false);
                            } else {
                                PlayAudioManager.getInstance(context).playNoticeSound(47);
                                showWarePickDialog(result.produceWareVOs,tag);
                            }
                        } else {
                            PlayAudioManager.getInstance(context).playNoticeSound(45);
                            DialogUtil.showCommonNoticeDialog(CompensationWareListActivity.this, R.string.system_tips,
                                    R.string.ac_ware_query_empty, 0, R.string.dialog_positive);
                        }
                        dismissDialog();
                        isQuerying = false;
                    }
                });
    }

    /**
     * Choosing a ware opens the detail screen for a new entry, and cancelling does nothing;
     * isQuerying was already cleared by queryWare after this dialog was shown.
     */
    private void showWarePickDialog(List<AcQueryWareModel2> queryModels,boolean tag) {
        DialogUtil.chooseWareDialog(this, queryModels, tag, new DialogUtil.ResultCallback<AcQueryWareModel2>() {
            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight(AcQueryWareModel2 queryModel) {
                CompensationWareDetailActivity.actionToCompensationWareDetialAct(
                        CompensationWareListActivity.this, new AcWareDetailInfo(findSameWares(queryModel),queryModel), false);
            }
        });
    }

    /**
     * Keeps the list and the empty text from showing together, and enables submit only while the
     * list has entries. The views swap only when they are in the opposite state, so repeated calls
     * with the same state change nothing but the button.
     */
    private void refreshListVisibility() {
        if (StringUtil.listHaveValue(wareList)) {
            if (wareRecyclerView.getVisibility() == View.GONE) {
                wareRecyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
            scanInput.getRightBtn().setEnabled(true);
        } else {
            if (wareRecyclerView.getVisibility() == View.VISIBLE) {
                wareRecyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            scanInput.getRightBtn().setEnabled(false);
        }
    }




    /*************创建返厂工单**********************/
    public void createAc() {
        // Without a selected store no request is sent, and the progress dialog opened by the
        // caller is dismissed here.
        if (selectedStore == null) {
            BaseActivity.showToastSafe(getString(R.string.ac_choose_store_error), Toast.LENGTH_SHORT);
            dismissDialog();
            return;
        }
        UserInfo user = UserSession.getUserInfo();
        // The order carries the store, the fixed storeRoomId, the current user and the ware list
        // as converted by WareUtil.getAcWareInfo.
        ApiClient.appProxyRequest(this,
                "dwms-presale-compensation-DwmsPresaleCompensationService-save", ApiParamWrapper.wrap(
                        new AcCreateParams(selectedStore.getVenderId(), selectedStore.getVenderName(),
                                selectedStore.getErpStoreId(), selectedStore.getErpStoreName(), storeRoomId,
                                user.userId, user.userName, WareUtil.getAcWareInfo(wareList)), "req"), new ResultCallback<AcSuccessModel>() {
                    @Override
                    public void onResultError(String resultCode, int errorCode) {
                        // On failure the list and the cached pictures are kept, so the user can
                        // submit again.
                        if (!StringUtil.isEmpty(resultCode)) {
                            BaseActivity.showToastSafe(resultCode, Toast.LENGTH_SHORT);
                        }
                        dismissDialog();
                        DialogUtil.showCommonNoticeDialog(CompensationWareListActivity.this, R.string.system_tips,
                                CompensationWareListActivity.this.getString(R.string.ac_ware_create_error));
                    }

                    @Override
                    public void onResult(final AcSuccessModel result) {
                        // Cached pictures are cleared first; the toast, event and finish run only
                        // once the clear callback fires.
                        acFileUtil.clearAllPic(CompensationWareListActivity.this, new com.priberix.wms.picker.compensation.ResultCallback() {
                            @Override
                            public void result() {
                                if (result != null && !StringUtil.isEmpty(result.compensationNum)) {
                                    BaseActivity.showToastSafe(
                                            CompensationWareListActivity.this.getString(R.string.ac_ware_create_success, result.compensationNum), Toast.LENGTH_LONG);
                                }
                                // Posts a type 22 event with the order-list action for other
                                // subscribers; this activity's own handler takes no action on it,
                                // because the action matches none of its cases.
                                DefaultEvent event = new DefaultEvent();
                                event.eventType = 22;
                                event.action = "com.priberix.mws.picker.AC_UPDATE_ORDER_LIST";
                                EventBus.getDefault().post(event);
                                dismissDialog();
                                finish();
                            }
                        });
                    }
                });

    }

    /*************有图片时的图片逻辑**********************/
    // 提交工单
    private void submitAc(){
        // Opens the progress dialog that createAc's callbacks or the retry dialog later dismiss,
        // and resets the round counter so each submit gets a fresh three rounds.
        showDialog(getString(R.string.ac_create_ac_order));
        uploadRetryTimes = 0;
        UploadImgParams uploadImgParams = buildUploadParams();
        //图片上传
        if (uploadImgParams == null) {
            // 创建工单
            createAc();
        } else {
            Logger2.debug(TAG,"picRetryAndCreateAc: " + uploadImgParams.toString());
            // 上传图片
            uploadImages(uploadImgParams);
        }
    }

    /**
     * Returns null when the list is empty or no image is pending. A ware with no urlMap
     * contributes its non-empty paths and one name line. A ware with a urlMap contributes only the images
     * isUploaded reports as pending, adding one name line per image. For example, a ware with both
     * images pending appears twice.
     */
    private UploadImgParams buildUploadParams() {
        UploadImgParams imgParams = null;
        List<String> imgList = new ArrayList<>();
        StringBuilder wareNames = new StringBuilder();
        // One marks list serves every ware in the loop and keeps growing, so each later ware is
        // checked against the uploaded keys of earlier wares as well.
        List<String> marks = null;
        if (StringUtil.listHaveValue(wareList)) {
            for (AcQueryWareModel2 ware : wareList) {
                if (ware.urlMap != null) {
                    if (marks == null) {
                        marks = new ArrayList<>();
                    }
                    for (Map.Entry<String, String> entry : ware.urlMap.entrySet()) {
                        marks.add(entry.getKey());
                    }
                    // Each image is checked with its own time step, so the two images of one ware
                    // are matched by different keys.
                    if (!isUploaded(marks, ware, ware.imgPath1, ware.timeStep1)) {
                        wareNames.append(ware.wareName).append(",").append("\n");
                        imgList.add(ware.imgPath1);
                    }
                    if (!isUploaded(marks, ware, ware.imgPath2, ware.timeStep2)) {
                        wareNames.append(ware.wareName).append(",").append("\n");
                        imgList.add(ware.imgPath2);
                    }
                } else {
                    // The name is added even when the ware has no paths; the names are only used
                    // when at least one image makes imgList non-empty.
                    wareNames.append(ware.wareName).append(",").append("\n");
                    if (!StringUtil.isEmpty(ware.imgPath1)) {
                        imgList.add(ware.imgPath1);
                    }
                    if (!StringUtil.isEmpty(ware.imgPath2)) {
                        imgList.add(ware.imgPath2);
                    }
                }
            }

            if (StringUtil.listHaveValue(imgList)) {
                // Each path serves as the upload mark and as the file to send, so marks[i] and
                // images[i] name the same picture. Example: two pending paths give two arrays of
                // length 2 in the same order.
                String[] markStrings = new String[imgList.size()];
                File[] files = new File[imgList.size()];
                for (int i = 0; i < imgList.size(); i++) {
                    markStrings[i] = imgList.get(i);
                    files[i] = new File(markStrings[i]);
                }
                imgParams = new UploadImgParams(files, markStrings, wareNames);
            }
        }
        return imgParams;
    }

    // 返回true表示该图片无需再上传（已上传或没有图片）
    private boolean isUploaded(List<String> marks,AcQueryWareModel2 AcQueryWareModel2,String path,String tm){
        // An empty path always counts as uploaded, and a non-empty path with no marks counts as
        // pending. Otherwise the image counts as uploaded only when the path and at least one mark
        // both contain the key that wareInfoKey builds from the ware and time step; that key is
        // the same on every pass of the loop.
        boolean uploaded = false;
        if (!StringUtil.listHaveValue(marks) && !StringUtil.isEmpty(path)) {
            Logger2.debug(TAG,"unLoad logic 1");
            uploaded = false;
        }else if (!StringUtil.listHaveValue(marks) && StringUtil.isEmpty(path)) {
            Logger2.debug(TAG,"unLoad logic 2");
            uploaded = true;
        }else if (StringUtil.listHaveValue(marks) && StringUtil.isEmpty(path)){
            Logger2.debug(TAG,"unLoad logic 3");
            uploaded = true;
        }else {
            String primaryKey;
            for (int i=marks.size()-1;i>=0;i--){
                primaryKey = acFileUtil.wareInfoKey(AcQueryWareModel2,tm);
                if (path.contains(primaryKey) && marks.get(i).contains(primaryKey)) {
                    uploaded = true;
                    break;
                }
            }
        }
        return uploaded;
    }

    /**
     * Sends the files to the shared upload endpoint with their paths as marks. Both outcomes count
     * one round and rebuild the parameters from the current list, so each new round sends only the
     * images that are still missing from urlMap.
     */
    private void uploadImages(final UploadImgParams uploadImgParams) {
        //上传文件
        ApiClient.uploadFileRequest(CompensationWareListActivity.this, "/commonUpload/presale",
                uploadImgParams.marks, uploadImgParams.images, new ResultCallback<Map<String, String>>() {
                    @Override
                    public void onResultError(String resultCode, int errorCode) {
                        // A failed round leaves every urlMap unchanged, so the rebuilt parameters
                        // hold the same images as before.
                        Logger2.warning(TAG,"save pic failed!!!");
                        ++uploadRetryTimes;
                        CompensationWareListActivity.this.retryUploadOrCreate(CompensationWareListActivity.this.buildUploadParams());
                    }

                    @Override
                    public void onResult(Map<String, String> result) {
                        // Each returned key goes to the ware whose image path and the key both
                        // contain that image's ware key, and is stored with its URL in that ware's
                        // urlMap; from then on the ware takes the urlMap branch in
                        // buildUploadParams, which skips images whose key is present.
                        if (result != null) {
                            for (Map.Entry<String, String> entry : result.entrySet()) {
                                for (AcQueryWareModel2 queryWareModel2 : wareList) {
                                    if (!StringUtil.isEmpty(queryWareModel2.imgPath1)) {
                                        String primaryKey = acFileUtil.wareInfoKey(queryWareModel2,queryWareModel2.timeStep1);
                                        if (queryWareModel2.imgPath1.contains(primaryKey) && entry.getKey().contains(primaryKey)) {
                                            if (queryWareModel2.urlMap == null) {
                                                queryWareModel2.urlMap = new HashMap<>();
                                            }
                                            queryWareModel2.urlMap.put(entry.getKey(), entry.getValue());
                                        }
                                    }
                                    if (!StringUtil.isEmpty(queryWareModel2.imgPath2)) {
                                        String primaryKey = acFileUtil.wareInfoKey(queryWareModel2,queryWareModel2.timeStep2);
                                        if (queryWareModel2.imgPath2.contains(primaryKey) && entry.getKey().contains(primaryKey)) {
                                            if (queryWareModel2.urlMap == null) {
                                                queryWareModel2.urlMap = new HashMap<>();
                                            }
                                            queryWareModel2.urlMap.put(entry.getKey(), entry.getValue());
                                        }
                                    }
                                }
                            }
                        }

                        ++uploadRetryTimes;
                        CompensationWareListActivity.this.retryUploadOrCreate(CompensationWareListActivity.this.buildUploadParams());
                    }
                });
    }

    /**
     * Below three rounds it uploads again if anything is pending, or creates the order if nothing
     * is. Example: three failures raise the count to 1, 2 and 3, and the third result shows the
     * dialog instead of starting a fourth upload. The dialog's left button resets the count and
     * retries the same parameters; the right button creates the order without the rest of the
     * images.
     */
    private void retryUploadOrCreate(final UploadImgParams uploadImgParams) {
        Logger2.debug(TAG, "uploadRetryTimes>>>>>>>: " + uploadRetryTimes);
        if (uploadRetryTimes < 3) {
            if (uploadImgParams != null)
                uploadImages(uploadImgParams);
            else
                createAc();
        } else {
            // 上传3次后仍有未上传的图片，由用户选择重试或直接提交
            if (uploadImgParams != null) {
                dismissDialog();
                DialogUtil.showCommonNoticeDialog(CompensationWareListActivity.this,
                        getString(R.string.ac_unloadimg_notice) + "\n" + (uploadImgParams.unLodWareName != null ?
                                uploadImgParams.unLodWareName.toString() : "")
                        , R.string.ac_unloadimg_retry, R.string.ac_unloadimg_submit, new DialogUtil.ClickCallback() {
                            @Override
                            public void onClickLeft() {
                                uploadRetryTimes = 0;
                                showDialog(getString(R.string.ac_retry_upload_img));
                                uploadImages(uploadImgParams);
                            }

                            @Override
                            public void onClickRight() {
                                showDialog(getString(R.string.ac_create_ac_order));
                                createAc();
                            }
                        });
            } else {
                // When nothing is pending after the last round, the order is created at once.
                createAc();
            }
        }
    }

    /**
     * Returns null for an empty list. Otherwise it returns the entries with the same skuId,
     * material number and item number (both compared ignoring case) but a different reasonCode.
     * Example: the list [A reason 1, A reason 2, B] queried with A reason 1 gives only the reason
     * 2 entry, at index 1.
     */
    private List<AcQueryWareModel2> findSameWares(AcQueryWareModel2 queryWareModel2) {
        List<AcQueryWareModel2> sameWares = null;
        if (StringUtil.listHaveValue(wareList)) {
            sameWares = new ArrayList<>();
            for (int i = 0; i < wareList.size(); i++) {
                if (queryWareModel2.skuId == wareList.get(i).skuId && queryWareModel2.matnr.equalsIgnoreCase(wareList.get(i).matnr)
                        && queryWareModel2.itemNum.equalsIgnoreCase(wareList.get(i).itemNum)) {
                    if (queryWareModel2.reasonCode != wareList.get(i).reasonCode){
                        // Stamping the current index lets the detail screen send an update that
                        // overwrites exactly this slot.
                        wareList.get(i).wareListPos = i;
                        sameWares.add(wareList.get(i));
                    }
                }
            }
        }
        return sameWares;
    }

    private final static String TAG = "CompensationWareListActivity";

    /**
     * Each time the activity resumes, the input loses focus and the soft keyboard is hidden; the
     * manager is fetched once and reused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        scanInput.getInputEdit().clearFocus();
        inputMethodManager.hideSoftInputFromWindow(scanInput.getInputEdit().getWindowToken(), 0);
    }

    /**
     * In key-callback mode the code is read from the input field and trimmed; if reading fails the
     * input stays empty, and handleScanCode ignores empty input.
     */
    @Override
    public void onScanKeyCallBack(KeyEvent event) {
        String input="";
        try{
            input= scanInput.getInputEdit().getText().toString().trim();
        }catch (Exception e){
            e.printStackTrace();
        }
        handleScanCode(input);
    }

    /**
     * Back is caught on key-down and sent to the same confirm dialog as the title bar, so the
     * cached pictures are cleared before the activity closes; other keys keep their default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    showBackConfirm();
                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drops empty input and any scan that arrives during a running query, and cuts everything from
     * the first '&' on before parsing. Example: 'X&Y' is parsed as 'X'. A code the parser rejects
     * shows a toast and releases the query flag. tag is true only when the parse yields an item
     * number but no material number, and it is passed on to the choice dialog.
     */
    private void handleScanCode(String input){
        if (StringUtil.isEmpty(input)){
            return;
        }
        if (isQuerying) {
            return;
        }
        isQuerying = true;
        boolean tag =false;
        showDialog(getString(R.string.ac_ware_quering), false);
        Logger2.debug(TAG, "onScanResult input: " + input);
        if (input.contains("&")){
            input=input.split("&", -1)[0];
        }
        PLUParseResult pluParseResult = PosPreScanManager.ins(context).configParseWithExcept(input);
        if(pluParseResult == null){
            showToastSafe(getString(R.string.ac_ware_code_error), Toast.LENGTH_LONG);
            dismissDialog();
            isQuerying = false;
            return;
        }else{
                if (StringUtil.isEmpty(pluParseResult.getMatnr()) && !StringUtil.isEmpty(pluParseResult.getItemNum())){
                    tag=true;
                }
                queryWare(pluParseResult, tag);
        }
    }
    @Override
    public void onScanResult(String inputStr) {
        handleScanCode(inputStr);
    }

}
