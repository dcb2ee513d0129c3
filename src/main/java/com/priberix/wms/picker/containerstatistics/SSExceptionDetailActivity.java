/*
 * Screen for reporting an exception on a container: it shows the container code, reason and images
 * carried in the launch intent, fetches the selectable reasons from a proxy service, and lets the
 * user fill three image slots from camera or gallery. imgPathMap is the shared state, keyed
 * "0_ab", "1_ab", "2_ab", and currentIndex records which slot was tapped so that later permission
 * and activity results land in that slot. Submitting runs on a single worker thread: new local
 * images are uploaded synchronously and their map values swapped for the returned ones, then the
 * report request is sent from the UI thread. On success it posts ReloadSSEvent and finishes.
 */
package com.priberix.wms.picker.containerstatistics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.BaseAppProxyParam;
import com.priberix.wms.picker.api.FileUploadApi;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.BitmapUtil;
import com.priberix.wms.picker.util.ImageLoader;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.PermissionUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 周转箱异常
 */
public class SSExceptionDetailActivity extends BaseActivity {

    private CommonTitleBar titleBar;
    private TextView containerText;
    private RelativeLayout exceptionLayout;
    private TextView reasonText;
    private RelativeLayout img1Layout;
    private RelativeLayout img2Layout;
    private RelativeLayout img3Layout;
    private ImageView imgOne;
    private ImageView imgTwo;
    private ImageView imgThree;
    private LinearLayout submitLayout;

    /**
     * Holds only images chosen on this screen: values start as local save paths and, after upload,
     * matched entries are overwritten with the server's values before the map is sent in the
     * report. Images passed in through containerData are only displayed, never added here.
     */
    private Map<String, String> imgPathMap;
    private List<ExceptReasonData> reasonList;
    /**
     * Seeded in initParams with just the dict name from containerData, so no dict code is set on
     * it unless the user picks a reason from the dialog; submission only checks the name.
     */
    private ExceptReasonData selectedReason;
    private ContainerData containerData;
    private Date shipmentDate;
    private ImgUtil imgUtil;
    private ThreadPools.SinglePoolExecutor singlePool;
    /**
     * Set by the pick dialog callback before the camera returns; the camera branch of
     * onActivityResult reads its path, and the gallery branch overwrites it.
     */
    private Uri picUri;
    /**
     * Written in onClick before the permission request, because the permission callback and
     * onActivityResult arrive later and have no other way to know the target slot.
     */
    private int currentIndex;


    public static void actionSSExceptionAct(Context context) {
        Intent intent = new Intent(context, SSExceptionDetailActivity.class);
        context.startActivity(intent);
    }

    public static void actionSSExceptionAct(Context context, Date date, ContainerData containerData) {
        Intent intent = new Intent(context, SSExceptionDetailActivity.class);
        intent.putExtra("containerData", containerData);
        intent.putExtra("shipmentDate", date);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ss_exception_layout;
    }

    @Override
    protected void initParams() {
        // The same imgUtil saves scaled bitmaps in onActivityResult and is handed to the pick
        // dialog.
        imgUtil = ImgUtil.ins(com.priberix.wms.picker.util.FileCache.getInstanceFileUtil("com.rta.wms.picker"));
        imgPathMap = new HashMap<>();
        // The no-extra launcher leaves both values null, which is why the logging and reason
        // seeding below are guarded.
        containerData = (ContainerData)intent.getSerializableExtra("containerData");
        shipmentDate = (Date)intent.getSerializableExtra("shipmentDate");
        if (containerData != null) {
            Logger2.d("BaseActivity", "containerData: " + containerData.toJson());
            selectedReason = new ExceptReasonData();
            selectedReason.setDictName(containerData.getReason());
        }
    }

    @Override
    protected void initListeners() {
        // Every listener is this activity; onClick tells the sources apart by view id, with each
        // image and its surrounding layout sharing one case.
        titleBar.setOnClickListener(this);
        img1Layout.setOnClickListener(this);
        img2Layout.setOnClickListener(this);
        img3Layout.setOnClickListener(this);
        imgOne.setOnClickListener(this);
        imgTwo.setOnClickListener(this);
        imgThree.setOnClickListener(this);
        exceptionLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // initListeners and initData dereference these fields, so they are null until this lookup
        // has run.
        titleBar = (CommonTitleBar)findViewById(R.id.title_bar);
        containerText = (TextView)findViewById(R.id.ss_container);
        exceptionLayout = (RelativeLayout)findViewById(R.id.ll_exception);
        reasonText = (TextView)findViewById(R.id.tv_reason);
        img1Layout = (RelativeLayout)findViewById(R.id.img1_layout);
        img2Layout = (RelativeLayout)findViewById(R.id.img2_layout);
        img3Layout = (RelativeLayout)findViewById(R.id.img3_layout);
        imgOne = (ImageView)findViewById(R.id.img_one);
        imgTwo = (ImageView)findViewById(R.id.img_two);
        imgThree = (ImageView)findViewById(R.id.img_three);
        submitLayout = (LinearLayout)findViewById(R.id.ll_submit);
    }


    @Override
    protected void initData() {
        super.initData();
        if (containerData != null) {
            containerText.setText(getString(R.string.ss_container_code, containerData.getContainerId()));
            if (containerData.getReason() != null) {
                reasonText.setText(containerData.getReason());
            }

            // Keys follow the same "N_ab" scheme as getPreviewView, so "0_ab" fills the first slot
            // and so on; any other key is ignored. Clearing the background marks a slot as filled.
            Map<String, String> urlMap = containerData.getImgUrlMap();
            if (urlMap != null && urlMap.size() > 0) {
                // An exception from any load is only printed, and the keys not yet visited are
                // then skipped.
                try {
                    Set<String> keys = urlMap.keySet();
                    for (String key : keys) {
                        switch (key) {
                            case "0_ab":
                                ImageLoader.load(imgOne, urlMap.get("0_ab"));
                                img1Layout.setBackgroundColor(Color.TRANSPARENT);
                                break;
                            case "1_ab":
                                ImageLoader.load(imgTwo, urlMap.get("1_ab"));
                                img2Layout.setBackgroundColor(Color.TRANSPARENT);
                                break;
                            case "2_ab":
                                ImageLoader.load(imgThree, urlMap.get("2_ab"));
                                img3Layout.setBackgroundColor(Color.TRANSPARENT);
                                break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reasons are fetched whether or not containerData was supplied.
        loadExceptionReasons();
    }

    /**
     * 获取异常原因
     **/
    private void loadExceptionReasons() {
        // While reasonList stays null (failed or empty response), tapping the reason row only
        // shows an error toast instead of the dialog.
        showDialog(getString(R.string.ss_geting_reason), false);
        ApiClient.appProxyRequest(this, "priberix-container-api-PriberixContainerService-getExceptionDict", new BaseAppProxyParam(), new ResultCallback<ExceptReasonResult>() {
            @Override
            public void onResultError(String message, int code) {
                dismissDialog();
                // Falls back to a local string when the server message is empty.
                showToastSafe(StringUtil.isEmpty(message) ? getString(R.string.ss_get_reason_error) : message, Toast.LENGTH_LONG);
            }

            @Override
            public void onResult(ExceptReasonResult result) {
                if (result != null) {
                    reasonList = result.getDictVoList();
                } else {
                    showToastSafe(getString(R.string.ss_return_reason_error), Toast.LENGTH_LONG);
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_title_back:
                finish();
                break;
            case R.id.img1_layout:
            case R.id.img_one:
                currentIndex = 0;
                requestPickPermission(0);
                break;
            case R.id.img2_layout:
            case R.id.img_two:
                currentIndex = 1;
                requestPickPermission(1);
                break;
            case R.id.img3_layout:
            case R.id.img_three:
                currentIndex = 2;
                requestPickPermission(2);
                break;
            case R.id.ll_exception:
                // reasonList is filled only by a successful loadExceptionReasons response.
                if (reasonList == null) {
                    showToastSafe(getString(R.string.ss_return_reason_error), Toast.LENGTH_SHORT);
                    return;
                }
                ReasonDialog.showReasonDialog(this, reasonList, reason -> onReasonSelected(reason));
                break;
            case R.id.ll_submit:
                if (selectedReason == null || StringUtil.isEmpty(selectedReason.getDictName())) {
                    showToastSafe(getString(R.string.choose_ss_reason_notice), Toast.LENGTH_LONG);
                    return;
                }

                // At least one image is required: either one chosen on this screen or a non-empty
                // imgUrl already on containerData. A container with an existing imgUrl and no new
                // picks therefore passes straight to submission.
                if (imgPathMap.size() <= 0 && isImgUrlEmpty()) {
                    showToastSafe(getString(R.string.choose_ss_img_notice), Toast.LENGTH_LONG);
                    return;
                }
                submitException();
                break;
        }
    }

    private boolean isImgUrlEmpty() {
        // A missing containerData counts as having no image URL.
        return containerData == null || StringUtil.isEmpty(containerData.getImgUrl());
    }

    /**
     * 选择异常原因之后回调
     **/
    private void onReasonSelected(ExceptReasonData reason) {
        selectedReason = reason;
        Logger2.d("BaseActivity", "choose reason: " + selectedReason.toJson());
        reasonText.setText(selectedReason.getDictName());
    }

    /**
     * 拍照回调
     */
    private void onImageUriSelected(Uri uri) {
        picUri = uri;
    }

    /**
     * 提交异常信息
     **/
    private void submitException() {
        // Created lazily on first submit and reused afterwards; onDestroy stops it.
        if (singlePool == null) {
            singlePool = ThreadPools.getSinglePool();
        }
        showDialog(getString(R.string.ss_except_uploading));
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                List<File> filesToUpload = null;
                List<String> pathsToUpload = null;
                // One-element array so the anonymous callback can flag failure, since captured
                // locals must be effectively final.
                boolean[] hasError = new boolean[]{false};
                // Null paths are skipped, so slots whose save returned null are not uploaded. For
                // example, {"0_ab": "/x/a.jpg", "2_ab": null} yields one file and one path.
                for (String path : imgPathMap.values()) {
                    if (path != null) {
                        if (filesToUpload == null) {
                            filesToUpload = new ArrayList<>();
                        }
                        if (pathsToUpload == null) {
                            pathsToUpload = new ArrayList<>();
                        }
                        filesToUpload.add(new File(path));
                        pathsToUpload.add(path);
                    }
                }

                // The upload runs only when at least one local file exists, and the hasError check
                // after it relies on this synchronous request having already invoked its callback.
                if (StringUtil.listHaveValue(filesToUpload)) {
                    File[] files = new File[filesToUpload.size()];
                    String[] paths = new String[pathsToUpload.size()];
                    ApiClient.requestSync(new FileUploadApi(
                        "/commonUpload/presale",
                        pathsToUpload.toArray(paths),
                        filesToUpload.toArray(files)
                    ), new ResultCallback<Map<String, String>>() {
                        @Override
                        public void onResultError(String message, int code) {
                            dismissDialog();
                            Logger2.w("BaseActivity", "save pic failed!!!");
                            showToastSafe(getString(R.string.upload_img_error), Toast.LENGTH_LONG);
                            hasError[0] = true;
                        }

                        @Override
                        public void onResult(Map<String, String> stringStringMap) {
                            if (stringStringMap != null) {
                                for (Map.Entry<String, String> stringStringEntry : stringStringMap.entrySet()) {
                                    for (Map.Entry<String, String> imgPathEntry : imgPathMap.entrySet()) {
                                        // Each response key is matched as a substring of every
                                        // local path, and a match replaces that slot's value with
                                        // the response value. For example, response key "a.jpg"
                                        // with value U turns "0_ab" -> "/x/a.jpg" into "0_ab" ->
                                        // U; local entries no key matches keep their local path.
                                        if (imgPathEntry.getValue() != null && imgPathEntry.getValue().contains(stringStringEntry.getKey())) {
                                            imgPathMap.put(imgPathEntry.getKey(), stringStringEntry.getValue());
                                            Logger2.d("BaseActivity", "index: " + imgPathEntry.getKey() + "  imgPath: " + stringStringEntry.getValue());
                                        }
                                    }
                                }
                            } else {
                                dismissDialog();
                                showToastSafe(getString(R.string.upload_img_return_error), Toast.LENGTH_LONG);
                                hasError[0] = true;
                            }
                        }
                    });
                }

                // The failing callback has already dismissed the dialog and shown a toast, so this
                // only stops before the report is sent.
                if (hasError[0]) {
                    Logger2.e("BaseActivity", "new local img upload error, return!");
                    return;
                }

                // Dialog calls must happen on the UI thread, so this worker posts them there.
                runOnUiThread(() -> showDialog(getString(R.string.submit_exception_info)));

                // Built on the worker after the upload, so the map passed in already holds the
                // replaced values; the report time is the current time.
                ExceptionReportParams params = new ExceptionReportParams(
                    LocalDataManager.getERPChoosedStore().getErpStoreId(),
                    containerData.getContainerId(),
                    selectedReason.getDictName(),
                    selectedReason.getDictCode(),
                    new Date(),
                    imgPathMap,
                    shipmentDate
                );

                // The report request is started from the UI thread, and its callbacks close the
                // dialog.
                runOnUiThread(() -> ApiClient.appProxyRequest(
                    SSExceptionDetailActivity.this,
                    "priberix-container-api-PriberixContainerService-reportExceptionInfo",
                    params,
                    new ResultCallback<Void>() {
                        @Override
                        public void onResultError(String message, int code) {
                            showToastSafe(message == null ? getString(R.string.ss_upload_failed) : message, Toast.LENGTH_LONG);
                            dismissDialog();
                        }

                        @Override
                        public void onResult(Void aVoid) {
                            dismissDialog();
                            showToastSafe(getString(R.string.ss_upload_sucess), Toast.LENGTH_LONG);
                            // Subscribers to ReloadSSEvent are told to refresh before this screen
                            // closes.
                            EventBus.getDefault().post(new ReloadSSEvent());
                            finish();
                        }
                    }
                ));
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picked from the gallery
                case 2:
                    if (data != null && data.getData() != null) {
                        picUri = data.getData();
                        // The picked image is resolved to a file path, scaled with a 300 by 300
                        // spec, saved under the container id, and its saved path is recorded for
                        // the current slot.
                        String realPath = BitmapUtil.getRealPathFromURI(this, picUri);
                        Bitmap bitmap = BitmapUtil.getSpecSize(realPath, 300, 300);
                        String savePath = imgUtil.savePic(bitmap, containerData.getContainerId());
                        // The path is recorded even when the bitmap is null; only the preview is
                        // skipped then.
                        ImageView targetImg = getPreviewView(savePath);

                        if (bitmap != null && targetImg != null) {
                            targetImg.setVisibility(View.VISIBLE);
                            targetImg.setImageBitmap(bitmap);
                        }
                    }
                    break;

                // taken with the camera
                case 1:
                    // Depends on picUri having been set through onImageUriSelected before the
                    // camera returned.
                    if (picUri != null) {
                        showDialog(getString(R.string.ac_doing_img));
                        String path = picUri.getPath();
                        Bitmap camerBitmap = BitmapUtil.getSpecSize(path, 300, 300);
                        String photoPath = imgUtil.savePic(camerBitmap, containerData.getContainerId());
                        ImageView imageView = getPreviewView(photoPath);
                        if (camerBitmap != null && imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(camerBitmap);
                        }
                        dismissDialog();
                    }
                    break;
            }
        }
    }

    /**
     * Has side effects beyond returning a view: it stores the path under currentIndex + "_ab" and
     * clears that slot's background. Any index other than 0 or 1 falls through to the third slot.
     */
    ImageView getPreviewView(String savePath) {
        Logger2.d("BaseActivity", currentIndex + "_path: " + savePath);
        imgPathMap.put(currentIndex + "_ab", savePath);
        if (currentIndex == 0) {
            img1Layout.setBackgroundColor(Color.TRANSPARENT);
            return imgOne;

        } else if (currentIndex == 1) {
            img2Layout.setBackgroundColor(Color.TRANSPARENT);
            return imgTwo;

        } else {
            img3Layout.setBackgroundColor(Color.TRANSPARENT);
            return imgThree;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after stopping so a later submit would create a fresh pool.
        if (singlePool != null) {
            singlePool.stop();
            singlePool = null;
        }
    }

    /**
     * 相机/读写 权限
     **/
    private void requestPickPermission(int index) {
        // On API level JELLY_BEAN or higher the chooser is not opened here; it opens from
        // onRequestPermissionsResult using currentIndex. Below that level it opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionUtil.Request(this, () -> R.string.ac_request_permissiion_allow, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            });
        } else {
            pickImage(index);
        }
    }

    private void pickImage(int index) {
        // The callback only stores the URI; the image itself comes back through onActivityResult.
        PicChooseDialog.showSSPickDialog(this, containerData.getContainerId(), imgUtil, (uri) -> onImageUriSelected(uri));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Only request code 11 with all grants verified opens the chooser; anything else goes
            // to the base class. An exception on either path ends in an error toast.
            if (requestCode == 11 && PermissionUtil.verifyPermissions(grantResults)) {
                Logger2.d("BaseActivity", "onRequestPermissionsResult>>");
                pickImage(currentIndex);
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            showToastSafe(getString(R.string.ac_request_permission_error), Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }
}
