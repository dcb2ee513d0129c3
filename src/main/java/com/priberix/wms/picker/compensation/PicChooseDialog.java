/*
 * Bottom sheet with camera, gallery and cancel buttons, used to get a photo for a ware.
 * showPicDialog builds or reuses one static instance and passes the ware, the file helper and the
 * time step as arguments, which onAttach reads back. A camera tap creates the image file through
 * the file helper, reports its Uri and time step to the callback, then starts the camera. A
 * gallery tap reports the current Uri and starts a picker. Results reach the host activity under
 * request codes 2 and 3, and every button closes the dialog.
 */
package com.priberix.wms.picker.compensation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.SystemUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.rta.wms.picker.R;

import java.io.File;

@Instrumented
public class PicChooseDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Shared by every showPicDialog call. Any dismissal clears it, so the next show builds a fresh
     * dialog.
     */
    public static PicChooseDialog instance;
    /**
     * Set in onAttach, and the cast requires the host to be a BaseActivity.
     */
    private BaseActivity hostActivity;
    private View picView;
    private Button cameraButton, photoButton, cancelButton;
    /**
     * Uri of the last file made for a camera shot, or whatever setOutputFileUri stored; it is null
     * until one of these runs.
     */
    private Uri outputUri;


    private AcQueryWareModel2 infoModel;
    private PicUriCallback clickCallback;
    private AcFileUtil fileUtil;
    /**
     * Name part handed to the file helper for the photo file and passed back to the callback;
     * showPicDialog may replace it while the dialog is shown.
     */
    private String timeStep;


    /**
     * Inflates the sheet and routes all three buttons to this fragment's onClick; onCreateDialog
     * calls it.
     */
    private View createPicView() {
        picView = View.inflate(hostActivity, R.layout.choose_pic_layout, null);
        cameraButton = (Button) SystemUtils.find(picView, R.id.pic_camera);
        photoButton = (Button) SystemUtils.find(picView, R.id.pic_photo);
        cancelButton = (Button) SystemUtils.find(picView, R.id.pic_cancel);
        cameraButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return picView;
    }


    /**
     * Reuses the existing instance if there is one, and while it is added returns it with only
     * the new timeStep. Else its arguments are replaced with this ware, file helper and timeStep,
     * and it is added at once under the activity's local class name, so a second quick call finds
     * it added. The commit is allowed after state is saved.
     */
    public static PicChooseDialog showPicDialog(FragmentActivity activity, AcFileUtil fileUtil, AcQueryWareModel2 info, String timeStep) {
        if (instance == null) {
            instance = new PicChooseDialog();
        }
        if (instance.isAdded()) {
            instance.timeStep = timeStep; // the photo takes the name the caller now holds
            return instance;
        }
        Bundle args = new Bundle();
        args.putSerializable("INFO_MODEL", info);
        args.putSerializable("FILE_UTIL",fileUtil);
        args.putString("TIME_STEP", timeStep);
        instance.setArguments(args);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(instance, activity.getLocalClassName());
        ft.commitNowAllowingStateLoss();
        return instance;
    }

    /**
     * Dismisses even after state is saved. The static reference is cleared only while it still
     * points to this object, so closing an older dialog does not drop a newer one.
     */
    public void close() {
        dismissAllowingStateLoss();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Covers dismissals that skip close, such as a touch outside, with the same guarded clear.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (instance == this) {
            instance = null;
        }
    }

    public Uri getOutputFileUri() {
        return outputUri;
    }

    /**
     * Precondition: the fragment carries the argument bundle built in showPicDialog, since
     * getArguments() is read here without a check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (BaseActivity) activity;
        infoModel = (AcQueryWareModel2) getArguments().getSerializable("INFO_MODEL");
        fileUtil = (AcFileUtil) getArguments().getSerializable("FILE_UTIL");
        timeStep = getArguments().getString("TIME_STEP");
        Logger2.debug("PicChooseDialog", "infoMdel: " + infoModel);
        Logger2.debug("PicChooseDialog", "fileUtil: " + fileUtil);
        Logger2.debug("PicChooseDialog", "timeStep: " + timeStep);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The callback fires before the picker starts, with outputUri as it stands: null
            // unless a camera shot or setOutputFileUri has set it. The picked image comes back to
            // the host under request code 3.
            case R.id.pic_photo: {
                if (clickCallback != null) {
                    clickCallback.picUri(outputUri, timeStep);
                }
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                hostActivity.startActivityForResult(intent, 3);
                close();
                break;
            }
            case R.id.pic_camera:
                // The file helper and the ware are both needed to create the file; without either,
                // a toast is shown and the dialog closes.
                if (fileUtil != null && infoModel != null) {
                    File picFile = fileUtil.createImg(infoModel, timeStep);  //创建照片文件
                    outputUri = Uri.fromFile(picFile); //传递路径
                    if (clickCallback != null) {
                        clickCallback.picUri(outputUri, timeStep);   //立即回调，让Activity记录图片Uri
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app gets a content address of the file: a file address leaving the app stops it from
                    // Android 7 on (FileUriExposedException).
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(hostActivity, hostActivity.getPackageName() + ".provider", picFile)); //输出地址
                    // The camera starts only if some app handles the intent, yet the callback has
                    // already received the Uri, and the dialog closes either way.
                    if (intent.resolveActivity(hostActivity.getPackageManager()) != null) {
                        hostActivity.startActivityForResult(intent, 2);
                    }
                    close();
                } else {
                    BaseActivity.showToastSafe(hostActivity.getString(R.string.ac_request_getpic_error), Toast.LENGTH_SHORT);
                    close();
                }
                break;
            case R.id.pic_cancel:
                close();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Untitled, bottom-anchored, full-width dialog; a touch outside cancels it, which reaches
        // onDismiss.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createPicView());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.debug("PicChooseDialog", "onViewCreated");
    }

    /**
     * The callback is not put in the arguments, so it lives only on this object and has to be set
     * again on each new instance showPicDialog builds.
     */
    public void setOnClickCallBack(PicUriCallback clickCallback) {
        this.clickCallback = clickCallback;
    }


    /**
     * Lets the caller preset or restore the Uri that a gallery tap passes to the callback.
     */
    public void setOutputFileUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    /**
     * Receives the photo file Uri and its time step before the other app is started.
     */
    public interface PicUriCallback {
        void picUri(Uri picUri, String timeStep);
    }

}
