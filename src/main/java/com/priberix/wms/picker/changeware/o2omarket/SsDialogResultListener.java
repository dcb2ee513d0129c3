/*
 * Receives input from the detail dialog and runs the same two-stage check as the fragment's scan
 * handlers, against the fragment's currentWare and wares. A weighing code is not confirmed here:
 * it goes to a code lookup whose WeighingCodeCallback confirms later on the UI thread. Any other
 * code is confirmed with the presenter straight away, using the ware carried in the dialog bean.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.text.TextUtils;

import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.POSPreScan.wrapperware.VwrapperWare;
import com.priberix.wms.picker.activity.callback.ResultCallback;
import com.priberix.wms.picker.model.SSdialogResultBean;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.weighing.CodeWeighHelper;
import com.rta.wms.picker.R;

class SsDialogResultListener implements ResultCallback<SSdialogResultBean> {
    final SourceWareFragment fragment;

    SsDialogResultListener(SourceWareFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(SSdialogResultBean ssDialogResultBean) {
        // The scan channel is set before any check, so it changes even when the input turns out to
        // be empty or is rejected.
        fragment.activity.scanChannel = ssDialogResultBean.scanInputSource;
        // TextUtils.isEmpty treats null and "" alike, so neither case does anything beyond setting
        // the channel.
        if (!TextUtils.isEmpty(ssDialogResultBean.inputStr)) {
            ScanResultHolder scanResult = PosPreScanManager.ins(fragment.getContext()).codeVerify(ssDialogResultBean.inputStr);
            if (scanResult.getErrorMsg() != null) {
                DialogUtil.customDialog(fragment.activity, R.string.system_tips, scanResult.getErrorMsg());
                return;
            }
            String combinationError = PosPreScanManager.ins(fragment.getContext()).wrapperWare(fragment.currentWare, scanResult.getResult())
                    .weightFrom(VwrapperWare.WeightFrom.PICK_COUNT)
                    .codeFrom(VwrapperWare.CodeFrom.RAM)
                    .outCodes(WareUtil.getSSWareCodes(fragment.wares))
                    .takeWeight(true)
                    .combinationVerify();
            if (combinationError != null) {
                DialogUtil.customDialog(fragment.activity, R.string.system_tips, combinationError);
                return;
            }
            boolean isWeightCode;
            isWeightCode = CodeWeighHelper.isWeighingGoods(fragment.activity, ssDialogResultBean.inputStr);
            // The verified result and the bean are kept in the callback, so the later confirmation
            // uses the same parse result, input and ware.
            if (isWeightCode) {
                WeighingCodeCallback weighingCodeCallback = new WeighingCodeCallback(this, scanResult, ssDialogResultBean);
                    CodeWeighHelper.getWareCodeInfo(
                            ssDialogResultBean.inputStr,
                            weighingCodeCallback
                    );
            } else {
                // Unlike the fragment's own handlers, this passes the bean's ware rather than
                // currentWare.
                fragment.presenter.ssDialogScanConfirm(scanResult.getResult(),
                        fragment.activity.frontOrderFlag, fragment.activity.scanChannel,
                        ssDialogResultBean.inputStr, ssDialogResultBean.sWare, fragment.wares);
            }
        }
    }
}
