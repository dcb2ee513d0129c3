/*
 * Update-prompt dialog built on CommonDialog that shows scrollable version notes with two bottom
 * buttons. init() supplies the activity, version info and listener. onCreateView installs the
 * content view, lets CommonDialog build its view, then fills in titles and text. Either button
 * first dismisses the dialog, then notifies the listener: left calls onCancel, right calls
 * onConfirm.
 */
package com.priberix.wms.picker.view;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.update.VersionInfo;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;

/**
 * 版本更新Dialog
 */

public class UpdateDialog extends CommonDialog {

    private UpdateDialogListener listener;
    private BaseActivity activity;
    private VersionInfo versionInfo;

    private TextView infoText;

    public UpdateDialog() {
        // dialogStyle is static, so this value stays set on CommonDialog for every dialog created
        // afterwards, not just this one.
        CommonDialog.dialogStyle = 2;
    }

    public interface UpdateDialogListener {
        void onCancel();

        void onConfirm();
    }

    private void initContentView() {
        // Inflates with the activity from init() when there is one, otherwise with the fragment's
        // host activity.
        View view = View.inflate(activity != null ? activity : getActivity(), R.layout.update_dialog_middle_layout, null);
        setContentView(view);
        infoText = (TextView) view.findViewById(R.id.update_info_text);
        // Lets update notes longer than the text view's height scroll inside it.
        infoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        setOnClickCallBack(new ClickCallback() {
            @Override
            public void onClickLeft() {
                // Dismissing with state loss allowed avoids an exception when the host's state is
                // already saved; the listener runs after the dismiss call.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onClickRight() {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    private void bindVersionInfo() {
        // When versionInfo is null, the info text and the left button title are not set here.
        setTitle(R.string.update_dialog_title);
        setBottomRightTitle(R.string.update_dialog_confirm);
        if (versionInfo != null) {
            infoText.setText(versionInfo.getInfo());
            // The forced-update case only changes the label; the left button still calls onCancel,
            // so the listener decides what quitting means.
            if (versionInfo.isForcedUpdate()) {
                setBottomLeftTitle(R.string.quit);
            } else {
                setBottomLeftTitle(R.string.update_dialog_cancel);
            }
        }
    }

    /**
     * Only stores references, with no checks; a null listener means the buttons just dismiss.
     */
    public void init(BaseActivity activity, VersionInfo info, UpdateDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.versionInfo = info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init() should run first, because activity is the preferred inflation context. The content
        // view and infoText must exist before bindVersionInfo writes into them.
        initContentView();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindVersionInfo();
        return view;
    }
}
