/*
 * Bottom-anchored dialog that lets the user take a photo, pick one from the gallery, or cancel.
 * One static instance is shared: showSSPickDialog fills its arguments (a key and an ImgUtil) and
 * its callback and adds it, onAttach reads the arguments back, and close or onDismiss clears the
 * instance. A camera tap makes an image file from the key, reports its Uri to the callback, then
 * starts the camera with request code 1. A gallery tap starts a picker with request code 2. Both
 * are started on the host activity, so the host receives the results, and each button closes the
 * dialog.
 */
package com.priberix.wms.picker.containerstatistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.priberix.wms.picker.activity.callback.ResultCallback;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.SystemUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.rta.wms.picker.R;

import java.io.File;

@Instrumented
public class PicChooseDialog extends DialogFragment implements OnClickListener {
    public static final String ONLY_KEY = "onlyKey";
    public static final String IMG_UTIL = "imgUtil";
    private static final String TAG = "PicChooseDialog";
    /**
     * Shared by all calls of showSSPickDialog; cleared when the current instance is closed or
     * dismissed.
     */
    public static PicChooseDialog instance;
    /**
     * Set in onAttach, which runs before onCreateDialog, so createContentView can inflate with it.
     */
    private BaseActivity activity;
    private View contentView;
    private Button cameraButton;
    private Button photoButton;
    private Button cancelButton;
    private String key;
    private ImgUtil imgUtil;
    /**
     * File Uri of the last camera file, the same one given to resultCallback.
     */
    private Uri imageUri;
    private ResultCallback<Uri> resultCallback;

    private View createContentView() {
        contentView = View.inflate(activity, R.layout.choose_pic_layout, null);

        cameraButton = (Button) SystemUtils.find(contentView, R.id.pic_camera);
        photoButton = (Button) SystemUtils.find(contentView, R.id.pic_photo);
        cancelButton = (Button) SystemUtils.find(contentView, R.id.pic_cancel);

        cameraButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return contentView;
    }

    /**
     * Reuses the shared instance if one exists, and returns it as it is while it is added. Else it
     * replaces its arguments and callback, then adds it under the host activity's local class name
     * as the tag. commitNowAllowingStateLoss adds it at once, so a second quick call finds it
     * added, and lets this run after the host saved its state, at the cost of losing the dialog on
     * restore.
     */
    public static PicChooseDialog showSSPickDialog(FragmentActivity activity, String key, ImgUtil imgUtil,
            ResultCallback<Uri> resultCallback) {
        if (instance == null) {
            instance = new PicChooseDialog();
        }
        if (instance.isAdded()) {
            return instance;
        }

        Bundle bundle = new Bundle();
        bundle.putString(ONLY_KEY, key);
        bundle.putSerializable(IMG_UTIL, imgUtil);
        instance.setArguments(bundle);
        instance.resultCallback = resultCallback;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(instance, activity.getLocalClassName());
        transaction.commitNowAllowingStateLoss();
        return instance;
    }

    /**
     * Dismisses this dialog, the one shown, which after a rotation is no longer the static
     * instance. Clearing the instance makes the next showSSPickDialog build a new dialog.
     */
    public void close() {
        dismissAllowingStateLoss();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal by a tap outside or the back key skips close, so the instance is cleared here
        // too; the check leaves a newer instance in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws ClassCastException. getArguments is
        // non-null here because showSSPickDialog sets the arguments before adding the dialog.
        this.activity = (BaseActivity) activity;
        this.key = getArguments().getString(ONLY_KEY);
        this.imgUtil = (ImgUtil) getArguments().getSerializable(IMG_UTIL);
        Logger2.d(TAG, "onlyKey: " + this.key);
        Logger2.d(TAG, "imgUtil: " + this.imgUtil);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pic_camera:
            // Without a key or an ImgUtil no file can be made, so the user gets an error toast and
            // no camera starts.
            if (this.key != null && this.imgUtil != null) {
                File picFile = this.imgUtil.createImgFile(key);
                this.imageUri = Uri.fromFile(picFile);
                // The callback gets the file Uri before the camera starts, so the host knows where
                // the photo is written when the result comes back with request code 1.
                if (resultCallback != null) {
                    resultCallback.onResult(imageUri);
                }
                // The FileProvider authority used below is the package name plus ".provider";
                // getUriForFile throws IllegalArgumentException unless a provider with that
                // authority covers the file's folder.
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app gets a content address of the file: a file address leaving the app stops it from
                // Android 7 on (FileUriExposedException).
                cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", picFile));
                // If no app handles the capture intent, nothing starts, yet the callback has
                // already received the Uri and the dialog still closes.
                if (cameraIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                    this.activity.startActivityForResult(cameraIntent, 1);
                }
            } else {
                BaseActivity.showToastSafe(activity.getString(R.string.ac_request_getpic_error), Toast.LENGTH_SHORT);
            }
            close();
            break;
        case R.id.pic_photo:
            // The chosen image comes back to the host activity with request code 2.
            Intent photoIntent = new Intent(Intent.ACTION_PICK);
            photoIntent.setType("image/*");
            this.activity.startActivityForResult(photoIntent, 2);
            close();
            break;
        case R.id.pic_cancel:
            close();
            break;
        default:
            break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // BottomDialog style with no title, anchored to the bottom at full width; a tap outside
        // cancels it, which reaches onDismiss.
        Dialog dialog = new Dialog(this.getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(createContentView());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.d(TAG, "onViewCreated");
    }

}
