package com.priberix.wms.picker.dmscheck;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priberix.wms.picker.dialog.BaseDialogFragment;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

/**
 * 更换配送员弹窗
 * <p>
 * Shows the courier of the scanned order. Confirm takes them as the current courier
 * (DmserDialogListener.updateDmser); cancel, or closing the dialog, keeps none
 * (dismissUpdateDialg). The listener dismisses the dialog; without one the dialog closes itself.
 */
public class DmserDialog extends BaseDialogFragment {

    public interface DmserDialogListener {
        /**
         * The courier was not taken.
         */
        void dismissUpdateDialg();

        /**
         * The courier was taken.
         */
        void updateDmser();
    }

    private DmsPersonInfo personInfo;
    private DmserDialogListener listener;

    private TextView nameText;
    private TextView phoneText;
    private TextView carrierText;
    private View blackText;
    private View interceptText;

    public static DmserDialog changeDmserDialog() {
        return new DmserDialog();
    }

    /**
     * May be called before or after the dialog is shown; the views follow the latest info.
     */
    public void setDmsPersonInfo(DmsPersonInfo info) {
        this.personInfo = info;
        bindPersonInfo();
    }

    public void setDialogBtnListener(DmserDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dmser_layout;
    }

    @Override
    protected void onInitView(View view) {
        nameText = view.findViewById(R.id.dmser_name);
        phoneText = view.findViewById(R.id.dmser_phone);
        carrierText = view.findViewById(R.id.dmser_carrier);
        blackText = view.findViewById(R.id.dmser_black);
        interceptText = view.findViewById(R.id.dmser_intercepted);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> onNotTaken());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.updateDmser();
            } else {
                dismissAllowingStateLoss();
            }
        });
        bindPersonInfo();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or a touch outside counts as not taking the courier, so the host clears its
        // reference and goes on as after the cancel button.
        onNotTaken();
    }

    private void onNotTaken() {
        if (listener != null) {
            listener.dismissUpdateDialg();
        } else {
            dismissAllowingStateLoss();
        }
    }

    private void bindPersonInfo() {
        if (nameText == null || personInfo == null) {
            return;
        }
        String name = personInfo.getDeliveryName();
        nameText.setText(getString(R.string.dms_dmser_name, name != null ? name : ""));
        String phone = personInfo.getDeliveryPhone();
        phoneText.setText(getString(R.string.dms_dmser_phone, phone != null ? phone : ""));
        // The carrier line only shows for carrier deliveries, which come with a carrier name.
        if (!StringUtil.isEmpty(personInfo.getCarrierName())) {
            carrierText.setVisibility(View.VISIBLE);
            carrierText.setText(getString(R.string.dms_dmser_carrier, personInfo.getCarrierName()));
        } else {
            carrierText.setVisibility(View.GONE);
        }
        blackText.setVisibility(personInfo.isBlack() ? View.VISIBLE : View.GONE);
        interceptText.setVisibility(personInfo.isInterceptYn() ? View.VISIBLE : View.GONE);
    }
}
