/*
 * Keeps one shared verifier for scanned product codes, together with the one ScanResultHolder it
 * reuses for every scan. codeVerify resets that holder, parses the code, runs the pre-check, and
 * writes either an error or the parse result into it. wrapperWare passes the same holder to the
 * per-SKU-type wrapper it builds, so that wrapper's logged errors land in the result a caller
 * already got from codeVerify. A listener on the holder writes a debug line whenever the holder's
 * log map is non-empty.
 */
package com.priberix.wms.picker.POSPreScan;

import android.content.Context;

import com.priberix.wms.picker.POSPreScan.wrapperware.FreshStWrapperWare;
import com.priberix.wms.picker.POSPreScan.wrapperware.SanWareWrapper;
import com.priberix.wms.picker.POSPreScan.wrapperware.StWareWrapper;
import com.priberix.wms.picker.POSPreScan.wrapperware.VwrapperWare;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;

import java.beans.PropertyChangeEvent;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class PosPreScanManager {

    private static final String TAG = "PosPreScanManager";
    /**
     * Static and replaced by each constructor call; ins builds a new singleton whenever either
     * this reference or instance is null.
     */
    private static SoftReference<Context> contextRef;
    private static volatile PosPreScanManager instance;
    private ScanResultHolder preScanResult;

    private PosPreScanManager(Context context) {
        contextRef = new SoftReference<>(context);
        preScanResult = new ScanResultHolder();
        preScanResult.addPropertyChangeListener(event -> onPropertyChanged(event));
    }

    private void onPropertyChanged(PropertyChangeEvent event) {
        try {
            if (preScanResult.getLogMap() != null && preScanResult.getLogMap().size() > 0) {
                Logger2.debug(TAG, "LogSend!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on the class: the volatile instance field lets the second check see a
     * fully built object. While an instance exists, the context passed on later calls is ignored.
     */
    public static PosPreScanManager ins(Context context) {
        if (instance == null || contextRef == null) {
            synchronized (PosPreScanManager.class) {
                if (instance == null || contextRef == null) {
                    instance = new PosPreScanManager(context);
                }
            }
        }
        return instance;
    }

    public ScanResultHolder codeVerify(String strVCode) {
        // Reset first because the same holder is returned on every call, so a caller keeping an
        // earlier result sees it change.
        preScanResult.reset();
        CodeConfigParser.ParseResult result = CodeConfigParser.configParse(strVCode);
        if (!StringUtil.isEmpty(result.getNotice())) {
            Map<String, String> logMap = new HashMap<>();
            // The log entry pairs the raw scanned code with the parse result's JSON.
            logMap.put("code: " + strVCode, result.getResult().toJson());
            return preScanResult.setErrorMsgWithLog(result.getNotice(), logMap);
        }

        PLUParseResult parseResult = result.getResult();
        Logger2.debug(TAG, "parseResult: " + result.toString());
        String preCheckMsg = preCheck(parseResult);
        if (!StringUtil.isEmpty(preCheckMsg)) {
            return preScanResult.setErrorMsg(preCheckMsg);
        }

        // Reached only when both the parser notice and the pre-check message were empty.
        return preScanResult.setResult(parseResult);
    }

    public PLUParseResult configParse(String strVCode) {
        CodeConfigParser.ParseResult result = CodeConfigParser.configParse(strVCode);
        // Unlike configParseWithExcept, this returns the parse result even when the parser
        // reported a notice.
        return result.getResult();
    }

    // Returns null when parsing reports a notice
    public PLUParseResult configParseWithExcept(String strVCode) {
        CodeConfigParser.ParseResult result = CodeConfigParser.configParse(strVCode);
        if (!StringUtil.isEmpty(result.getNotice())) {
            return null;
        }
        return result.getResult();
    }

    public String preCheck(PLUParseResult pluResult) {
        return PreCheckVerifier.preCheck(pluResult);
    }

    public VwrapperWare wrapperWare(Ware ware, PLUParseResult pluParseResult) {
        // Types 1 and 4 share StWareWrapper, and any other value throws. Every wrapper gets the
        // shared holder, so its logged errors reach the result that codeVerify returned.
        switch (ware.getSkuType()) { //1:普通商品 2:散称 3:生鲜标品 4:生鲜称重
            case 3:
                return new FreshStWrapperWare(ware, pluParseResult, preScanResult);
            case 2:
                return new SanWareWrapper(ware, pluParseResult, preScanResult);
            case 1:
            case 4:
                return new StWareWrapper(ware, pluParseResult, preScanResult);
            default:
                throw new RuntimeException("skuType error!");
        }
    }
}
