/*
 * Provides two static helpers for scanned codes. The first sends a weight code to a remote lookup
 * through ApiClient and passes the returned string to a ResultCallback. The second asks
 * PosPreScanManager whether a barcode's verified configuration marks it as a scale code. The class
 * keeps no state between calls.
 */
package com.priberix.wms.picker.weighing;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PickCodeConfig;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.network.params.CodeWareInfoParams;
import com.priberix.wms.picker.util.ToastUtils;

public class CodeWeighHelper {


    public static void getWareCodeInfo(String weightCode, ResultCallback resultCallback) {
        // Null or empty input returns at once, and the callback is never invoked in that case.
        if (TextUtils.isEmpty(weightCode)) {
            return;
        }
        // Surrounding whitespace is stripped, so " 123 " and "123" send the same code.
        weightCode = weightCode.trim();
        ApiClient.appProxyRequest(
                "priberix-fulfillment-pick-api-AllotTaskDubbo-getMatnrByWeightCode",
                new CodeWareInfoParams(weightCode),
                true,
                new com.priberix.wms.picker.network.ResultCallback<String>() {
                    @Override
                    public void onResultError(String errorMessage, int statusCode) {
                        // Failures only show a toast; resultCallback is not told.
                        ToastUtils.showToastSafety(errorMessage, 0);
                    }

                    @Override
                    public void onResult(String result) {
                        if (resultCallback != null) {
                            // The raw response string is passed on unparsed, and a null callback
                            // simply drops it.
                            resultCallback.onSuccess(result);
                        }
                    }
                });
    }

    public static boolean isWeighingGoods(Context context, String barcode) {
        // A null at any step in the chain (the holder, the parse result or the verify info) yields
        // false.
        ScanResultHolder scanResultHolder = PosPreScanManager.ins(context).codeVerify(barcode);
        if (scanResultHolder != null) {
            PLUParseResult pluParseResult = scanResultHolder.getResult();
            if (pluParseResult != null) {
                PickCodeConfig verifyInfo = pluParseResult.getVerifyInfo();
                if (verifyInfo != null) {
                    return verifyInfo.isScaleCode();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
