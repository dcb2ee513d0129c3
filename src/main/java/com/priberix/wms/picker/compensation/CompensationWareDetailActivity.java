/*
 * Screen for recording or editing one compensation entry. It shows the entry's store room code,
 * ware name, matnr and spec, and lets the user set a count, choose one exception reason from a
 * server-loaded grid, attach up to two pictures and pick an arrival date. Picture state is shared
 * through imgPath1/imgPath2, picSlot and picCount: click handlers set picSlot, PicChooseDialog
 * fills pendingUri and picName, and onActivityResult saves the image and routes it through
 * updateImgPath. Saving validates the input, uploads changed pictures, then either offers to merge
 * with an entry that has the same reason or writes the fields into queryModel and posts an add or
 * update DefaultEvent on EventBus. initData reads queryModel set by readIntent and the views from
 * findViews, so both must run before it.
 */
package com.priberix.wms.picker.compensation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priberix.wms.picker.BusEvent.DefaultEvent;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.layout.LoadStatusView;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ApiParamWrapper;
import com.priberix.wms.picker.util.BitmapUtil;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.PermissionUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.DatePicker.CustomDatePicker;
import com.priberix.wms.picker.view.MyGridView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.rta.wms.picker.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity for a single entry taken from an AcWareDetailInfo. The other entries in that info are
 * used only to find one with the same reason code. Results go back to the list screen only through
 * EventBus events, never as an activity result.
 */
@Instrumented
public class CompensationWareDetailActivity extends BaseActivity {

    private CommonTitleBar titleBar;
    private TextView houseCodeText;
    private TextView wareNameText;
    private TextView matnrText;
    private EditText countInput;
    private MyGridView exceptionGridView;
    private EditText reasonInput;
    private ImageView cameraButton;
    private ImageView pic1View;
    private ImageView pic2View;
    private TextView eaCountText;
    private TextView eaTitleText;
    /**
     * Holds the most recently opened picture chooser.
     */
    private PicChooseDialog picDialog;
    /**
     * The entry being edited. saveWare writes the final values into it, and in edit mode its
     * imgPath fields keep the previously saved pictures until save.
     */
    private AcQueryWareModel2 queryModel;
    /**
     * The other entries already in the list. findSameReasonModel searches them and stores each
     * visited entry's index in listPos.
     */
    private List<AcQueryWareModel2> existsModels;
    /**
     * Set either by the picture dialog callback or by the gallery result. Request code 2 in
     * onActivityResult reads its path.
     */
    private Uri pendingUri;
    /**
     * Path reported by the picture dialog, passed to savePic as the name of the stored file.
     */
    private String picName;
    private AcFileUtil fileUtil;
    private ExceptReasonAdapter adapter;
    private List<ExceptReasonModel> reasonList;
    private LoadStatusView loadingHelper;
    /**
     * Current picture paths for the two slots; null or empty means the slot is free. The camera
     * and permission branches test only for null.
     */
    private String imgPath1;
    private String imgPath2;
    /**
     * Timestamps created when a slot is opened for a new picture and passed to the dialog as the
     * picture name.
     */
    private String timeStep1;
    private String timeStep2;
    private boolean editMode;
    /**
     * Becomes true only when a newly taken or chosen picture is shown. preUploadImges skips the
     * upload while it is false.
     */
    private boolean imgChanged;

    /**
     * The selected reason, or null when none is selected. The adapter click toggles it and
     * saveWare copies its code and description into queryModel.
     */
    private ExceptReasonModel exceptReason = null;
    /**
     * Number of filled picture slots. initData counts saved paths and updateImgPath counts slot-1
     * fills; replacing a picture through slot 2 or 3 leaves it unchanged. It sizes the upload
     * arrays.
     */
    private int picCount = 0;
    /**
     * Tells updateImgPath where a new picture goes: 1 means the first free slot (camera button), 2
     * replaces the first picture and 3 replaces the second.
     */
    private int picSlot = 1;
    private InputMethodManager inputMethodManager;
    private TextView chooseTimeText;
    private CustomDatePicker datePicker;
    private Date chosenDate;

    /**
     * Starts this screen with the two extras that readIntent reads back. saveWare also calls it to
     * reopen the screen on a merged entry.
     */
    public static void actionToCompensationWareDetialAct(Context context,AcWareDetailInfo info,boolean edit) {
        Intent intent = new Intent(context, CompensationWareDetailActivity.class);
        intent.putExtra("AC_WARES_INFOES", info);
        intent.putExtra("AC_WARE_EDIT", edit);
        context.startActivity(intent);
    }

    /**
     * Walks existsModels in order, writing each visited entry's index into listPos, and returns
     * the first whose reason code equals exceptReason's. Only entries up to the match get listPos
     * written. It returns null for an empty list or when nothing matches, and requires
     * exceptReason to be non-null.
     */
    private AcQueryWareModel2 findSameReasonModel() {
        if (StringUtil.listHaveValue(existsModels)) {
            for (int i = 0; i < existsModels.size(); i++) {
                AcQueryWareModel2 existsModel = existsModels.get(i);
                existsModel.listPos = i;
                if (existsModel.getReasonCode() == exceptReason.reasonCode) //返回具有相同异常代码的model
                    return existsModel;
            }
        }

        return null;
    }
    
    /**
     * Runs after every edit of the count field. A value of 0 opens the delete confirmation, and
     * 1000 or more is replaced by 999. For example, typing 1234 sets the text to "999", which
     * triggers the watcher again and passes.
     */
    private TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the field or entering something that is not a number makes parseInt throw.
            // That case is only logged, and getInputCount later reads it as 0.
            try {
                int inputCount = Integer.parseInt(s.toString());
                if (inputCount == 0) {
                    showDeleteNotice();
                } if (inputCount >= 1000) {
                    countInput.setText(String.valueOf(999));
                }
            } catch (Exception e) {
                Logger2.warning("CompensationWareDetailActivity", "input is null");
            }
        }
    };

    /**
     * Leaves existsModels and queryModel null when the info extra is missing; edit mode defaults
     * to false. The file helper is created whether or not the intent carries data.
     */
    @Override
    protected void readIntent() {
        if (intent != null) {
            AcWareDetailInfo wares = (AcWareDetailInfo) intent.getSerializableExtra("AC_WARES_INFOES");
            editMode = intent.getBooleanExtra("AC_WARE_EDIT", false);
            Logger2.debug("CompensationWareDetailActivity", "edit: " + editMode);
            if (wares != null) {
                existsModels = wares.existsModels;
                queryModel = wares.queryModel;
                Logger2.debug("CompensationWareDetailActivity", "existsModel: " + (existsModels != null ? existsModels.toString() : "[]"));
                Logger2.debug("CompensationWareDetailActivity", "queryModel: " + queryModel.toJson());
            }
        }
        fileUtil = new AcFileUtil(com.priberix.wms.picker.util.FileCache.getInstanceFileUtil("com.rta.wms.picker"));
    }

    @Override
    protected void bindEvents() {
        // All of these clicks go to this activity's onClick, which dispatches on the view id.
        titleBar.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        pic1View.setOnClickListener(this);
        pic2View.setOnClickListener(this);
        countInput.addTextChangedListener(countWatcher);
        findViewById(R.id.time_choose_layout).setOnClickListener(this);
    }

    @Override
    protected void findViews() {
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        houseCodeText = SystemUtils.find(this, R.id.detail_house_code);
        wareNameText = SystemUtils.find(this, R.id.detail_ware_name);
        matnrText = SystemUtils.find(this, R.id.detail_matnr);
        countInput = SystemUtils.find(this, R.id.detail_input_count);
        exceptionGridView = SystemUtils.find(this, R.id.detail_exception_gridview);
        reasonInput = SystemUtils.find(this, R.id.detail_exception_reason);
        LinearLayout eaLayout = SystemUtils.find(this, R.id.ac_ea_layout);
        eaCountText = SystemUtils.find(this, R.id.ac_ea_count);
        eaTitleText = SystemUtils.find(this, R.id.ac_ea_title);
        cameraButton = (ImageView) SystemUtils.find(this, R.id.detail_camera);
        pic1View = (ImageView) SystemUtils.find(this, R.id.detail_pic1);
        pic2View = (ImageView) SystemUtils.find(this, R.id.detail_pic2);
        chooseTimeText = findViewById(R.id.tv_choose_time);
    }

    /**
     * Fills the reason grid and the ware fields, and restores the saved count, description,
     * pictures and reason in edit mode. A new entry starts with count 1. The reason list then
     * loads asynchronously and the arrival date defaults to now.
     */
    @Override
    protected void initData() {
        reasonList = new ArrayList<>();
        adapter = new ExceptReasonAdapter(this, reasonList);
        exceptionGridView.setAdapter(adapter);
        // The loading helper wraps the grid, so loading and error states replace the grid until
        // restore() is called.
        loadingHelper = new LoadStatusView(exceptionGridView);

        houseCodeText.setText(getString(R.string.ac_house_code, StringUtil.isEmpty(queryModel.storeRoomCode) ? "" : queryModel.storeRoomCode));
        houseCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileUtil.listPicFiles();
            }
        });
        wareNameText.setText(queryModel.wareName == null ? "" : queryModel.wareName);
        matnrText.setText(queryModel.matnr == null ? "" : queryModel.matnr);

        // A spec of 1 or less means single units, so only the EA title shows. For example, specNum
        // 12 shows the box unit title plus a count text built from "12".
        if (queryModel.specNum <= 1) {
            eaCountText.setVisibility(View.GONE);
            eaTitleText.setText(getString(R.string.ac_ware_ea_ea));
        } else {
            eaCountText.setVisibility(View.VISIBLE);
            eaTitleText.setText(getString(R.string.trunk_unit));
            eaCountText.setText(getString(R.string.ac_ware_ea_count_2, String.valueOf(queryModel.specNum)));
        }

        if (editMode) {
            // Rebuilds the selection from the saved code and description, so the entry can be
            // saved without tapping the grid again. loadExceptReason marks the matching grid cell.
            exceptReason = new ExceptReasonModel(queryModel.reasonCode, queryModel.reasonDesc);
            imgPath1 = queryModel.imgPath1;
            imgPath2 = queryModel.imgPath2;
            timeStep1 = queryModel.timeStep1;
            timeStep2 = queryModel.timeStep2;
            countInput.setText(String.valueOf(queryModel.acCount));
            reasonInput.setText(StringUtil.isEmpty(queryModel.questDesc) ? "" : queryModel.questDesc);
            //显示已保存的图片
            if (!StringUtil.isEmpty(queryModel.imgPath1)) {
                Bitmap bitmap1 = BitmapFactory.decodeFile(queryModel.imgPath1);
                if (bitmap1 != null) {
                    pic1View.setVisibility(View.VISIBLE);
                    pic1View.setImageBitmap(bitmap1);
                }
                // A saved path is counted even when its file no longer decodes and its view stays
                // hidden.
                picCount++;
            }
            if (!StringUtil.isEmpty(queryModel.imgPath2)) {
                Bitmap bitmap2 = BitmapFactory.decodeFile(queryModel.imgPath2);
                if (bitmap2 != null) {
                    pic2View.setVisibility(View.VISIBLE);
                    pic2View.setImageBitmap(bitmap2);
                }
                picCount++;
            }
            // With both slots filled the camera button is hidden, so further pictures can only
            // replace an existing one by tapping it.
            if (picCount >= 2)
                cameraButton.setVisibility(View.GONE);
            else
                cameraButton.setVisibility(View.VISIBLE);
        } else {
            countInput.setText(String.valueOf(1));
            // Places the cursor after the single digit "1", ready for typing.
            countInput.setSelection(1);
        }
        loadExceptReason();//拉取可选择的异常原因
        //初始化时间控件
        chosenDate = new Date();
        String currentDate = StringUtil.dateYMDtoString(chosenDate);
        chooseTimeText.setText(currentDate);
    }

    /**
     * Shows a loading state on the grid and requests the reason list. An error, or an empty or
     * null response, shows a message whose click calls this method again, so the user can retry
     * indefinitely.
     */
    public synchronized void loadExceptReason() {
        loadingHelper.showLoading(getString(R.string.share_loading));
        ApiClient.appProxyRequest(this, "dwms-presale-compensation-DwmsPresaleCompensationService-getCompensationReasonList", ApiParamWrapper.wrap(null, "req"), new ResultCallback<AcExceptReasonModel>() {
            @Override
            public void onResultError(final String errorText, int errorCode) {
                loadingHelper.showErrorNoIcon(getString(R.string.ac_request_reason_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadExceptReason();
                    }
                });
            }

            @Override
            public void onResult(AcExceptReasonModel reasonModel) {
                if (reasonModel != null && StringUtil.listHaveValue(reasonModel.reasonList)) {
                    // Marks every reason whose code equals the entry's saved code, so the edited
                    // entry's reason appears highlighted.
                    for (ExceptReasonModel reason:reasonModel.reasonList) {
                        if (reason.reasonCode==queryModel.reasonCode)
                            reason.choosed=true;
                    }

                    // The list is cleared and refilled in place because the adapter holds this
                    // same list object; assigning a new list would leave the grid showing stale
                    // data.
                    reasonList.clear();
                    reasonList.addAll(reasonModel.reasonList);
                    adapter.notifyDataSetChanged();
                    loadingHelper.restore();
                } else {
                    loadingHelper.showErrorNoIcon(getString(R.string.ac_request_reason_empty), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadExceptReason();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.ac_ware_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Picture results arrive here. Request 3 reads the returned content URI, request 2 reads the
     * file behind pendingUri, and both scale the image to 300x300 before saving it through the
     * file helper. A result other than RESULT_OK is only logged and changes no state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    pendingUri = data.getData();
                    // Turns the gallery content URI into a file path so that it can be decoded at
                    // a bounded size.
                    String filePath = BitmapUtil.getRealPathFromURI(this, pendingUri);
                    final Bitmap bitmap = BitmapUtil.getSpecSize(filePath, 300, 300);
                    String path = fileUtil.savePic(bitmap, queryModel, picName);
                    Logger2.debug("CompensationWareDetailActivity", "GALLERY_REQUEST PATH: " + path);
                    // updateImgPath runs only when both decoding and saving succeeded, so a failed
                    // pick leaves the paths, picCount and picSlot as they were.
                    ImageView targetView = (bitmap == null || StringUtil.isEmpty(path)) ? null : updateImgPath(path);
                    if (bitmap != null && targetView != null) {
                        targetView.setVisibility(View.VISIBLE);
                        targetView.setImageBitmap(bitmap);
                        imgChanged = true;
                    }
                    break;
                case 2:
                    if (pendingUri != null) {
                        Logger2.debug("CompensationWareDetailActivity", "PIC_BIG PATH: " + pendingUri);
                        showDialog(getString(R.string.ac_doing_img));
                        // The bitmap is decoded before clearSpecPics is called, so the callback
                        // saves the image already in memory, not the file at pendingUri.
                        final Bitmap bitmap1 = BitmapUtil.getSpecSize(pendingUri.getPath(), 300, 300);
                        //清理完成后再保存图片
                        fileUtil.clearSpecPics(this, new com.priberix.wms.picker.compensation.ResultCallback() {
                            @Override
                            public void result() {
                                String path = fileUtil.savePic(bitmap1, queryModel, picName);
                                ImageView targetView = (bitmap1 == null || StringUtil.isEmpty(path)) ? null : updateImgPath(path);
                                if (bitmap1 != null && targetView != null) {
                                    targetView.setVisibility(View.VISIBLE);
                                    targetView.setImageBitmap(bitmap1);
                                    imgChanged = true;
                                }
                                dismissDialog();
                            }
                        }, pendingUri.getPath());
                    }
                    break;
                default:
                    break;
            }
        } else {
            Logger2.warning("CompensationWareDetailActivity", "get pic error!");
        }
    }

    /**
     * Handles the back button, save, the camera button, taps on the two pictures and the date row.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_title_back:
                finish();
                break;
            // Save checks, in order, for a positive count, a chosen reason and at least one
            // picture. Each failure shows a dialog and stops.
            case R.id.right_men1:
                Logger2.debug("CompensationWareDetailActivity", "imgPath1: " + imgPath1);
                Logger2.debug("CompensationWareDetailActivity", "imgPath2: " + imgPath2);
                Logger2.debug("CompensationWareDetailActivity", "detailModel.imgPath1: " + queryModel.imgPath1);
                Logger2.debug("CompensationWareDetailActivity", "detailModel.imgPath2: " + queryModel.imgPath2);
                Logger2.debug("CompensationWareDetailActivity", "timeStemp1: " + timeStep1);
                Logger2.debug("CompensationWareDetailActivity", "timeStemp2: " + timeStep2);
                if (exceptReason != null)
                    Logger2.debug("CompensationWareDetailActivity", "exceptReason: " + exceptReason.toJson());
                Logger2.debug("CompensationWareDetailActivity", "questDesc: " + getQuestDesc());
                Logger2.debug("CompensationWareDetailActivity", "etCount: " + getInputCount());
                if (getInputCount() <= 0) {
                    DialogUtil.customDialog(CompensationWareDetailActivity.this, R.string.system_tips, getString(R.string.ac_choose_count_notice));
                    return;
                }
                if (exceptReason == null) {
                    PlayAudioManager.getInstance(CompensationWareDetailActivity.this.context).playNoticeSound(46);
                    DialogUtil.customDialog(CompensationWareDetailActivity.this, R.string.system_tips, getString(R.string.ac_choose_reason_notice));
                    return;
                }
                // With no picture at all, confirming in the dialog calls saveWare directly and
                // skips preUploadImges.
                if (StringUtil.isEmpty(imgPath1) && StringUtil.isEmpty(imgPath2)) {
                    PlayAudioManager.getInstance(CompensationWareDetailActivity.this.context).playNoticeSound(43);
                    DialogUtil.showCommonNoticeDialog(CompensationWareDetailActivity.this, R.string.system_tips,
                            R.string.ac_on_img_notice, R.string.dialog_back, R.string.dialog_positive, new DialogUtil.ClickCallback() {
                                @Override
                                public void onClickLeft() {

                                }

                                @Override
                                public void onClickRight() {
                                    saveWare();
                                }
                            });
                    return;
                } else {
                    preUploadImges();
                }
                break;
            // On Jelly Bean and later the dialog opens only from onRequestPermissionsResult after
            // the storage and camera permissions are granted. Older systems open it here. Either
            // way the first slot whose path is null gets a fresh timestamp name, and nothing opens
            // when both are set.
            case R.id.detail_camera:
                picSlot = 1;
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                    PermissionUtil.Request(CompensationWareDetailActivity.this, new PermissionUtil.PermissionNotice() {
                        @Override
                        public int notice() {
                            return R.string.ac_request_permissiion_allow;
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                } else {
                    if (imgPath1==null) {
                        timeStep1 = SystemUtils.getCurrentTim2();
                        showPicDialog(timeStep1);
                    }
                    else if (imgPath2==null) {
                        timeStep2 = SystemUtils.getCurrentTim2();
                        showPicDialog(timeStep2);
                    }
                }
                break;
            // Tapping a shown picture retakes it. picSlot 2 or 3 makes updateImgPath overwrite
            // that slot instead of filling the first free one.
            case R.id.detail_pic1:
                timeStep1 = SystemUtils.getCurrentTim2();
                picSlot = 2;
                showPicDialog(timeStep1);
                break;
            case R.id.detail_pic2:
                picSlot = 3;
                timeStep2 = SystemUtils.getCurrentTim2();
                showPicDialog(timeStep2);
                break;
            case R.id.time_choose_layout:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Request code 11 with results accepted by verifyPermissions opens the picture dialog for the
     * first free slot, as the camera button does on older systems. Every other result goes to the
     * base class, and any exception becomes a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (requestCode == 11 && PermissionUtil.verifyPermissions(grantResults)) {
                if (imgPath1 == null) {
                    timeStep1 = SystemUtils.getCurrentTim2();
                    showPicDialog(timeStep1);
                } else if (imgPath2 == null) {
                    timeStep2 = SystemUtils.getCurrentTim2();
                    showPicDialog(timeStep2);
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            BaseActivity.showToastSafe(getString(R.string.ac_request_permission_error), 1);
            e.printStackTrace();
        }
    }

    /**
     * Opens a date-only, non-looping picker limited to the range from 2010-01-01 00:00 to the
     * current minute. It is positioned on the previously chosen date. Both callbacks drop the
     * picker reference so a new one is built next time.
     */
    private void showTimePicker() {
        String beginTime = "2010-01-01 00:00";

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String endTime = sdf.format(date);

        datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickerCallback() {
            @Override
            public void dismiss() {
                datePicker = null;
            }

            @Override
            public void handle(String time) {
                // The picked text is shown as-is and becomes arriveTime on save. chosenDate is
                // parsed from it only to position the next picker.
                chosenDate = StringUtil.stringYMDtoDate(time);
                chooseTimeText.setText(time);
                datePicker = null;
            }
        }, beginTime, endTime);
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.show(StringUtil.dateYMDtoString(chosenDate));
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the file helper when the screen is destroyed, so any later call on it from this
        // activity would hit null.
        fileUtil = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** 数量为0时的删除确认框 */
    private void showDeleteNotice() {
        // The left button refocuses the count field and opens the keyboard, fetching and caching
        // the input method service on first use. The right button deletes the pictures and
        // finishes. A new entry only needs its unsaved pictures removed. An edited entry also
        // loses its saved pictures, and a delete event carrying queryModel is posted so the list
        // drops it.
        DialogUtil.showCommonNoticeDialog(this, R.string.system_tips,
                R.string.ac_delete_ware_ntice, R.string.dialog_negative, R.string.dialog_positive, new DialogUtil.ClickCallback() {
                    @Override
                    public void onClickLeft() {//取消删除，重新输入数量
                        if (inputMethodManager==null) {
                            inputMethodManager = (InputMethodManager) countInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        }
                        countInput.requestFocus();
                        inputMethodManager.showSoftInput(countInput, 0);
                    }

                    @Override
                    public void onClickRight() {//确认删除
                        showDialog(getString(R.string.ac_doing_data));
                        if (!editMode) {
                            fileUtil.clearSpecPics(CompensationWareDetailActivity.this, new com.priberix.wms.picker.compensation.ResultCallback() {
                                @Override
                                public void result() {
                                    dismissDialog();
                                    finish();//直接退出编辑界面
                                }
                            }, imgPath1, imgPath2);
                        } else {
                            fileUtil.clearSpecPics(CompensationWareDetailActivity.this, new com.priberix.wms.picker.compensation.ResultCallback() {
                                @Override
                                public void result() {
                                    dismissDialog();
                                    DefaultEvent event = new DefaultEvent();
                                    event.eventType=22;
                                    event.action="com.priberix.mws.picker.AC_DELETE_WARE_LIST";
                                    event.datas = new HashMap<>();
                                    event.datas.put("AC_WARE_INFO", queryModel);//删除已保存的item条目
                                    EventBus.getDefault().post(event);
                                    finish();
                                }
                            }, imgPath1, imgPath2, queryModel.imgPath1, queryModel.imgPath2);
                        }
                    }
                });
    }

    //显示选取照片框
    private void showPicDialog(String picName) {
        // The dialog receives the file helper, the entry and the timestamp name. Its callback
        // stores the URI and path that onActivityResult and savePic later read.
        picDialog = PicChooseDialog.showPicDialog(this, fileUtil, queryModel, picName);
        picDialog.setOnClickCallBack(new PicChooseDialog.PicUriCallback() {
            @Override
            public void picUri(Uri uri, String path) {
                pendingUri = uri;
                CompensationWareDetailActivity.this.picName = path;
            }
        });
    }

    /** 更新异常单商品对象的图片地址 */
    private ImageView updateImgPath(String path) {
        // Stores the saved path in the slot picked by picSlot and returns the view that should
        // show it. For example, with imgPath1 set and imgPath2 empty, slot 1 writes imgPath2,
        // raises picCount from 1 to 2 and returns pic2View. With both slots full, or an unknown
        // picSlot, it returns null and the caller shows nothing.
        Logger2.debug("CompensationWareDetailActivity", "updateImgPath: " + path);
        ImageView imageView = null;
        switch (picSlot) {
            case 1://相机按钮：填入第一个空位
                if (StringUtil.isEmpty(imgPath1)) {
                    imgPath1 = path;
                    picCount++;
                    imageView = pic1View;
                } else if (StringUtil.isEmpty(imgPath2)) {
                    imgPath2 = path;
                    picCount++;
                    imageView = pic2View;
                }
                break;
            case 2:
                imgPath1 = path;
                imageView = pic1View;//第1张照片，最左侧位置显示
                break;
            case 3:
                imgPath2 = path;
                imageView = pic2View;//第2张照片
                break;
        }
        // Hides the camera button once both paths are non-empty, whichever slot was just written.
        if (!StringUtil.isEmpty(imgPath1) && !StringUtil.isEmpty(imgPath2)) {
            if (cameraButton.getVisibility() != View.GONE) {
                cameraButton.setVisibility(View.GONE);//拍了2张照片后，相机按钮就被隐藏了
            }
        }
        return imageView;
    }

    /**
     * Uploads the pictures only when one was added or replaced in this session; otherwise it saves
     * at once. The path and file arrays are sized by picCount, with imgPath1 at index 0 and
     * imgPath2 at index 1. Success or failure of the upload both end in saveWare, and on success
     * the returned map becomes queryModel.urlMap.
     */
    public synchronized void preUploadImges() {//点击保存后，先上传照片，成功的话，url保存至queryModel
        if (!imgChanged) {
            Logger2.debug("CompensationWareDetailActivity", "img not changed");
            saveWare();
        } else {
            showDialog(getString(R.string.ac_upload_img));
            // Clamped because only two slots exist.
            if (picCount>=2)
                picCount=2;
            String[] paths = new String[picCount];
            File[] files = new File[picCount];
            if (!StringUtil.isEmpty(imgPath1)) {
                paths[0] = imgPath1;
                files[0] = new File(imgPath1);
            }
            if (!StringUtil.isEmpty(imgPath2)) {
                paths[1] = imgPath2;
                files[1] = new File(imgPath2);
            }
            ApiClient.uploadFileRequest(this, "/commonUpload/presale", paths, files, new ResultCallback<Map<String, String>>() {
                @Override
                public void onResultError(final String errorText, int errorCode) {
                    dismissDialog();
                    Logger2.warning("CompensationWareDetailActivity", "save pic failed!!!");
                    saveWare();//上传失败了(目前仍旧走保存流程)
                }

                @Override
                public void onResult(Map<String, String> resultMap) {
                    dismissDialog();
                    if (resultMap!=null) {
                        queryModel.urlMap = resultMap;
                        // A map smaller or larger than the number of pictures sent is only logged;
                        // the save still goes ahead with whatever map came back.
                        if (resultMap.size() != picCount)//上传数量不一致
                            Logger2.warning("CompensationWareDetailActivity", "not all pic saved!!!");
                    }
                    saveWare();
                }
            });
        }
    }

    /** 编辑模式下通知列表删除已保存的条目 */
    private void postDeleteEventIfEdit() {
        // A new entry is not in the list yet, so nothing is posted for it.
        if (editMode) {
            DefaultEvent event = new DefaultEvent();
            event.eventType=22;
            event.action="com.priberix.mws.picker.AC_DELETE_WARE_LIST";
            event.datas = new HashMap<>();
            event.datas.put("AC_WARE_INFO", queryModel);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * An empty or non-numeric field reads as 0, which the save check treats as missing.
     */
    private int getInputCount() {
        try {
            return Integer.parseInt(countInput.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Falls back to an empty description if reading the field throws.
     */
    private String getQuestDesc() {
        try {
            return reasonInput.getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Ends every save path. If another entry has the same reason, a dialog shows that entry's
     * reason and count. The back button discards this edit and its pictures. The edit button
     * discards this edit and reopens the other entry for editing. Without a match, all edited
     * fields go into queryModel and an update event is posted in edit mode, or an add event for a
     * new entry. Every branch finishes the screen.
     */
    private void saveWare() {//保存商品条目的修改
        final AcQueryWareModel2 sameModel = findSameReasonModel();
        if (sameModel != null) {
            PlayAudioManager.getInstance(context).playNoticeSound(43);
            DialogUtil.showCommonNoticeDialog(this, getString(R.string.ac_merge_submit_notice, sameModel.reasonDesc, String.valueOf(sameModel.acCount)),
                    R.string.dialog_back, R.string.edit, new DialogUtil.ClickCallback() {
                        @Override
                        public void onClickLeft() {//清理图片后退出
                            // Removes both the newly taken pictures and the entry's previously
                            // saved ones before leaving. In edit mode the entry is also removed
                            // from the list.
                            showDialog(getString(R.string.ac_doing_data));
                            fileUtil.clearSpecPics(CompensationWareDetailActivity.this, new com.priberix.wms.picker.compensation.ResultCallback() {
                                @Override
                                public void result() {
                                    dismissDialog();
                                    postDeleteEventIfEdit();
                                    finish();//退出
                                }
                            }, imgPath1, imgPath2, queryModel.imgPath1, queryModel.imgPath2);
                        }

                        @Override
                        public void onClickRight() {//放弃本次编辑，转去编辑已存在的条目
                            showDialog(getString(R.string.ac_doing_data));
                            fileUtil.clearSpecPics(CompensationWareDetailActivity.this, new com.priberix.wms.picker.compensation.ResultCallback() {
                                @Override
                                public void result() {
                                    dismissDialog();
                                    postDeleteEventIfEdit();
                                    // Entries after the deleted one move up by one position. For
                                    // example, if the edited entry had wareListPos 2, entries at 3
                                    // and 5 become 2 and 4.
                                    if (editMode) {
                                        // The deleted entry no longer holds its place in the list.
                                        for (AcQueryWareModel2 model : existsModels) {
                                            if (model.wareListPos > queryModel.wareListPos) {
                                                model.wareListPos--;
                                            }
                                        }
                                    }
                                    // listPos was set by findSameReasonModel to the match's index
                                    // in existsModels. Removing it leaves the remaining entries as
                                    // the comparison list when the match is reopened in edit mode.
                                    existsModels.remove(sameModel.listPos);
                                    actionToCompensationWareDetialAct(CompensationWareDetailActivity.this, new AcWareDetailInfo(existsModels, sameModel), true);
                                    finish();
                                }
                            }, imgPath1, imgPath2, queryModel.imgPath1, queryModel.imgPath2);
                        }
                    });
        } else {
            Logger2.debug("CompensationWareDetailActivity", "no merge to save");
            queryModel.imgPath1 = imgPath1;
            queryModel.imgPath2 = imgPath2;
            queryModel.timeStep1 = timeStep1;
            queryModel.timeStep2 = timeStep2;
            // exceptReason is non-null here because the save click rejects a missing reason before
            // any path reaches saveWare.
            queryModel.reasonCode = exceptReason.reasonCode;
            queryModel.reasonDesc = exceptReason.reasonDesc;
            queryModel.questDesc = getQuestDesc();
            queryModel.acCount = getInputCount();
            queryModel.arriveTime = chooseTimeText.getText().toString();
            DefaultEvent event = new DefaultEvent();
            event.eventType=22;
            if (editMode)
                event.action="com.priberix.mws.picker.AC_UPDATE_WARE_LIST";
            else
                event.action="com.priberix.mws.picker.AC_ADD_WARE_LIST";
            event.datas = new HashMap<>();
            event.datas.put("AC_WARE_INFO", queryModel);
            EventBus.getDefault().post(event);
            finish();//完成了
        }
    }

    // ===============异常原因============
    class ExceptReasonAdapter extends BaseAdapter {
        /**
         * The same list object as the activity's reasonList, so refills done in loadExceptReason
         * show after notifyDataSetChanged.
         */
        private List<ExceptReasonModel> reasons;
        private Context context;
        private LayoutInflater inflater;

        public ExceptReasonAdapter(Context context, List<ExceptReasonModel> reasons) {
            this.context = context;
            this.reasons = reasons;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public ExceptReasonModel getItem(int i) {
            return reasons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses recycled rows through the holder stored in the view tag. Chosen reasons get the
         * blue background with white text and the rest get gray. The click listener is rebound on
         * every call so it always refers to the current position.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ReasonViewHolder holder = null;
            View view;
            if (convertView == null) {
                holder = new ReasonViewHolder();
                view = inflater.inflate(R.layout.ac_except_reason_item_layout, null);
                holder.reasonText = SystemUtils.find(view, R.id.ac_exception_reason);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ReasonViewHolder) view.getTag();
            }

            ExceptReasonModel reason = reasons.get(position);
            if (reason != null) {
                boolean choosed = reason.choosed;
                holder.reasonText.setText(reasons.get(position).reasonDesc);
                if (choosed) {//选中状态
                    holder.reasonText.setBackgroundResource(R.drawable.common_blue_round_normal);
                    holder.reasonText.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.reasonText.setBackgroundResource(R.drawable.common_gray_round_normal);
                    holder.reasonText.setTextColor(context.getResources().getColor(R.color.gray_m));
                }

                holder.reasonText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping an unselected reason selects it and clears all others. Tapping
                        // the selected one clears everything and sets exceptReason to null. For
                        // example, with A selected, tapping B selects only B, and tapping B again
                        // leaves none selected. Either way at most one reason stays selected.
                        for (int i = reasons.size() - 1; i >= 0; i--) {
                            boolean currentChoosed = reasons.get(i).choosed;
                            if (i == position && !currentChoosed) {//本次可以将选中；
                                reasons.get(i).choosed = true;
                                exceptReason = reasons.get(i);
                            } else {
                                if (i == position)//本次不能选中，将为空
                                    exceptReason = null;
                                reasons.get(i).choosed = false;
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            return view;
        }

        class ReasonViewHolder {
            TextView reasonText;
        }
    }
}
