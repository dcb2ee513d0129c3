/*
 * Shared fragment base that adds a reusable progress dialog, toast helpers, empty F1/F2 key hooks
 * for subclasses to override, and an exception dialog capped by a show counter. showDialog creates
 * the dialog lazily and dismissDialog discards it. The two must pair up for the next showDialog to
 * build a fresh dialog.
 */
package com.priberix.wms.picker.fragment;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.dialog.CommonDialog;
import com.ixlevia.picker.common.session.ConfigHolder;

/**
 * 带有进度条的界面
 */
public abstract class PickBaseFragment extends AbstractPickFragment implements View.OnClickListener {


    /**
     * Null until the first showDialog, and reset to null by dismissDialog.
     */
    public ProgressDialog progressDialog;


    @Override
    public void onClick(View v) {

    }

    //======================tools methods =======================

    protected static void showToastRes(int text, int duration) {
        ToastUtils.showToastSafety(text, duration);
    }

    protected static void showToastText(CharSequence text, int duration) {
        ToastUtils.showToastSafety(text, duration);
    }


    public void onKeyDownF1() {
    }

    public void onKeyDownF2() {
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Dropping the instance makes the next showDialog create and inflate a new dialog
            // rather than reuse this one.
            progressDialog = null;
        }
    }

    /**
     * Nullable because getActivity returns null while the fragment is detached; the cast expects
     * the host to be a BaseActivity.
     */
    @Nullable
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showDialog(String str) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getBaseActivity());

        }
        // If the dialog is already showing, nothing changes, so the text from a second call is
        // ignored. The custom layout is set after show(), so it replaces the layout the dialog
        // installs when it is first shown.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            View dialogView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.common_progressdialog, null);
            TextView tv = (TextView) dialogView.findViewById(R.id.tv_content);
            if (!TextUtils.isEmpty(str)) {
                tv.setText(str);
            }
            progressDialog.setContentView(dialogView);

        }
    }


    public void showNewDialog() {
        showDialog(getString(R.string.loading));
    }


    /*
     *  异常确认框
     */
    public void showExceptionDialog(String msg) {
        // While the recorded count is 3 or less the dialog is shown; above that, sound 27 and a
        // short toast take its place.
        if (ConfigHolder.getDialogShowState().getRecodeShowCount() <= 3) {
            CommonDialog dialog = CommonDialog.newDefaultInstance(R.string.exception_tips, msg, R.color.red, 0, R.string.dialog_positive);
            dialog.showDialog(getBaseActivity());
            dialog.setOnClickCallBack(new CommonDialog.ClickCallback() {
                @Override
                public void onClickRight() {
                    dialog.dismiss();
                }

                @Override
                public void onClickLeft() {

                }
            });
        } else {
            PlayAudioManager.getInstance(getContext()).playNoticeSound(27);
            PickBaseFragment.showToastText(getString(R.string.dialog_close_notice), Toast.LENGTH_SHORT);
        }
    }
}
