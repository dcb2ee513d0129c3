/*
 * Handles the result of the scan input dialog. It verifies the entered code, runs a combined check
 * against the pending ware, and then confirms the scan through the presenter. A weighing code
 * first goes through an asynchronous lookup in WareCodeInfoCallback, and the confirmation then
 * runs from WareCodeInfoRunnable on the UI thread.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.text.TextUtils;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.activity.callback.ResultCallback;
import com.priberix.wms.picker.model.SSdialogResultBean;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.weighing.CodeWeighHelper;
import com.rta.wms.picker.R;

class SSDialogResultHandler implements ResultCallback<SSdialogResultBean> {

    final BatchScanDetailActivity activity;

    SSDialogResultHandler(BatchScanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SSdialogResultBean result) {
        BatchScanDetailActivity a = activity;
        // Scan mode and pending ware are stored on the activity before the empty check, so even an
        // empty input updates them.
        a.scanMode = result.scanInputSource;
        a.pendingWare = result.sWare;
        String inputStr = result.inputStr;
        if (TextUtils.isEmpty(inputStr)) {
            return;
        }
        // codeVerify reports failure through a non-null error message, which is shown in a dialog
        // and ends handling.
        ScanResultHolder scanVerifyResult = PosPreScanManager.ins(a).codeVerify(inputStr);
        if (scanVerifyResult.getErrorMsg() != null) {
            DialogUtil.customDialog(a, R.string.system_tips, scanVerifyResult.getErrorMsg());
            return;
        }
        PosPreScanManager posPreScanTool = PosPreScanManager.ins(a);
        // Wraps the pending ware with the parsed code, including weight, and combinationVerify
        // returns a message on failure or null when the combination passes.
        String v = posPreScanTool.wrapperWare(a.pendingWare, scanVerifyResult.getResult()).takeWeight(true).combinationVerify();
        if (v != null) {
            DialogUtil.customDialog(a, R.string.system_tips, v);
            return;
        }
        PLUParseResult plu = scanVerifyResult.getResult();
        // For weighing goods, the lookup result comes back asynchronously and the same PLU result
        // and dialog bean are forwarded to the presenter later.
        if (a.isWeighingGoods(inputStr)) {
            CodeWeighHelper.getWareCodeInfo(inputStr, new WareCodeInfoCallback(this, plu, result));
        } else {
            // The non-weighing path confirms right away, passing the dialog's own ware, which is
            // the value just stored in pendingWare.
            a.presenter.scanConfirm(plu, a.isPreSale, a.scanMode, result.inputStr, result.sWare, a.groupWares);
        }
    }
}
