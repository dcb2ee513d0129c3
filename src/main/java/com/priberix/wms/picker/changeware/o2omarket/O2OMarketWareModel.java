/*
 * Holds the data side of scan-based ware changes for an order, working on the local tables through
 * DaoProvider DAOs and reporting through numbered O2OResult builders. checkPerFormAddCode checks a
 * scanned barcode with PosPreScanManager and picks a sub-logic type from the scan and the filter
 * ware. getSpecWareFromDB builds the two tab lists and hands them back synchronously through the
 * callback. One list holds the source-changed wares with the new ware first, and the other holds
 * the ref wares grouped normal, main and gift, with their codes. updateAllDataExecute replaces the
 * stored codes and ref wares on a pool thread and then reports success or error.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.content.Context;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.POSPreScan.wrapperware.VwrapperWare;
import com.priberix.wms.picker.order.callback.ResultCallback;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.BatchAttachWareInfo;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.UImodel.BaseBusinessModel;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class O2OMarketWareModel extends BaseBusinessModel implements AddWareModel {


    @Override
    public O2OResult checkIsFrontOrder(long taskId) {
        // If the task is not found, IntValue1 is left unset. If the task exists but has no
        // production type, IntValue1 is -1.
        PickTask pickTask = DaoProvider.getPickTaskDao().findPickTaskById(taskId);
        O2OResult.Builder builder = new O2OResult.Builder(42);
        if (pickTask != null) {
            builder.IntValue1(pickTask.getProductionType() != null ? pickTask.getProductionType() : -1);
        }
        return builder.build();
    }


    @Override
    public O2OResult checkPerFormAddCode(Context cxt, boolean isPreScan, Ware filterWare, String barcode, int optType, int from, List<Ware> allWares, String inputCode) {
        // Every return from this method carries filterWare and optType, whichever sub-logic type
        // it ends with.
        O2OResult.Builder builder = new O2OResult.Builder(26).filterWare(filterWare).IntValue1(optType);
        ScanResultHolder holder = PosPreScanManager.ins(cxt).codeVerify(barcode);
        String error = holder.getErrorMsg();
        // A verification message from the holder ends the check at sub-logic type 1, with that
        // message in strValue1.
        if (error != null)
            return builder.subLogicType(1).strValue1(holder.getErrorMsg()).build();
        PLUParseResult pluParseResult = holder.getResult();
        if (null == pluParseResult)
            return builder.subLogicType(2).build();
        // A manual input of exactly six characters, such as "123456", overrides matnr, recovery
        // code and item number on the parsed result. An input of any other length leaves the
        // parsed values in place.
        if (null != pluParseResult && inputCode.length() == 6) {
            pluParseResult.setMatnr(inputCode);
            pluParseResult.setRecoveryCode(inputCode);
            pluParseResult.setItemNum(inputCode);
        }
        // The source is set before the emptiness check. If both the item number and matnr are
        // empty, the scan is treated as a non-product code and gets sub-logic type 2, the same
        // type as a missing parse result.
        pluParseResult.setSource(from);
        //无商品号码说明扫的是非码
        if (StringUtil.isEmpty(pluParseResult.getItemNum()) && StringUtil.isEmpty(pluParseResult.getMatnr())) {
            return builder.subLogicType(2).build();
        }
        PLUParseResult scanBarcodeResult = pluParseResult;
        // 6 is kept for every optType other than 1.
        int optLogicType = 6;//其他数量的扫码
        if (optType == 1) {
            // 组合校验失败或商品不匹配时为1
            optLogicType = 1;
            VwrapperWare.WeightFrom weightFrom = VwrapperWare.WeightFrom.PICK_COUNT;
            VwrapperWare.CodeFrom codeFrom = VwrapperWare.CodeFrom.RAM;
            PosPreScanManager manager = PosPreScanManager.ins(cxt);
            // combinationVerify returns hint text on failure. Weight is taken from the pick count,
            // codes come from RAM, and the SS codes of allWares are passed as outCodes.
            String wrapHint = manager.wrapperWare(filterWare, scanBarcodeResult).weightFrom(weightFrom).codeFrom(codeFrom).outCodes(WareUtil.getSSWareCodes(allWares)).takeWeight(true).combinationVerify();
            // When a hint comes back, or when the code does not match filterWare, the type stays
            // 1. Only in the hint case is strValue1 set.
            if (wrapHint != null)
                builder.strValue1(wrapHint);
            else if (WareUtil.isCodeMatchWare(filterWare, scanBarcodeResult))
            {
                // The order of these checks decides the type. Sanshou is tested first (3), then
                // pick completion (5), ST (4), fresh ST (10) and fresh CT (13), and anything else
                // gives -1 with a log. For example, an ST ware whose pickNum equals pickWareCount
                // gets 5, not 4.
                if (filterWare.isSanShou())
                    optLogicType = 3;
                else if(filterWare.getPickNum() == filterWare.getPickWareCount())//多物品匹配完成
                        {
                    optLogicType = 5;
                }else if (filterWare.isStWare())
                    optLogicType = 4;
                else if(filterWare.isFreshStWare())//果蔬散货
                    optLogicType = 10;
                else if(filterWare.isFreshCtWare())//果蔬称
                    optLogicType = 13;
                else
                {
                    Logger2.e("ScanChangeOrderWareModel", "checkPerFormAddCode skuType error!!");
                    optLogicType = -1;
                }
            }
        }
        // The parse result is attached on every path that gets this far, including types 1, 6 and
        // -1.
        builder.PLUParseResult(scanBarcodeResult);
        return builder.subLogicType(optLogicType).build();
    }

    @Override
    public void getSpecWareFromDB(final Ware newAddWare, final long orderId, final ResultCallback<O2OResult> callback) {
        // A null new ware queries with id 0L.
        List<Ware> SSWares = DaoProvider.getWareDao().listAllSourceChangedWare(orderId, newAddWare == null ? 0L : newAddWare.getId());
        //扫码替换的商品全部固定第一位置显示
        if (!StringUtil.listHaveValue(SSWares)) SSWares = new ArrayList<>();
        else {
            // Sorts by change time with the newest first, so a ware with changeTime 2000 comes
            // before one with 1000.
            Collections.sort(SSWares, new Comparator<Ware>() {
                @Override
                public int compare(Ware lhs, Ware rhs) {
                    //按变更时间毫秒数倒序比较
                    return Long.compare(rhs.getChangeTime(), lhs.getChangeTime());
                }
            });
            for (Ware oldSS : SSWares) {
                Logger2.d("ScanChangeOrderWareModel", "DBDBDBDBD: " + oldSS.getScanChangeState());
                BatchAttachWareInfo update = oldSS.getAttchInfo() != null ? oldSS.getAttchInfo() : new BatchAttachWareInfo();
                // Existing attach info is reused so its other fields survive. Older source-changed
                // wares get batch change type 2, and the new ware gets 1 just below.
                update.setBatchChangeType(2);
                oldSS.setAttchInfo(update);
            }
        }
        final List<WareCode> wareCodes;
        //默认加载数据库中的扫码替换
        if (newAddWare != null) {
            BatchAttachWareInfo update = newAddWare.getAttchInfo() != null ? newAddWare.getAttchInfo() : new BatchAttachWareInfo();
            update.setBatchChangeType(1);
            // Codes are loaded only for the new ware, and the code count falls back to 0 when none
            // are found.
            wareCodes = DaoProvider.getWareCodeDao().getWareCodeList(newAddWare);
            update.setWareCodecount(StringUtil.listHaveValue(wareCodes) ? wareCodes.size() : 0);
            update.setLactTipStr(getOrderLackTipStr(newAddWare.getTaskId()));
            newAddWare.setAttchInfo(update);
            // The new ware is inserted at index 0 after sorting, so it always heads the first tab
            // whatever its change time.
            SSWares.add(0, newAddWare);
        } else {
            // With no new ware, the first tab's code list is null.
            wareCodes = null;
            Logger2.d("ScanChangeOrderWareModel", "new add wait scan mode!");
        }

        List<Ware> refWares = DaoProvider.getWareDao().listAllRefWares(orderId);
        List<WareCode> refCodes = null;
        //begin get all goods
        if (StringUtil.listHaveValue(refWares)) {
            List<Ware> refNormals = null;
            List<Ware> refPMainWars = null;
            List<Ware> refPGiftWares = null;
            // Each ref ware gets fresh attach info. A ware with an empty buy-gift sign is normal;
            // a ware with a sign is main unless its wareType is 2, in which case it is a gift.
            for (Ware middleWare : refWares) {
                String gflag = middleWare.getBuyGiftSign();
                Logger2.d("ScanChangeOrderWareModel", " wareName: " + middleWare.getWareName() + " scanState: " + middleWare.getScanChangeState());
                middleWare.setAttchInfo(new BatchAttachWareInfo());
                if (StringUtil.isEmpty(gflag)) {
                    if (null == refNormals) refNormals = new ArrayList<>();
                    refNormals.add(middleWare);
                } else {
                    //有购买标记区分主次品或者赠品
                    if (middleWare.getWareType() != 2) {
                        if (null == refPMainWars) refPMainWars = new ArrayList<>();
                        refPMainWars.add(middleWare);
                    } else {
                        if (null == refPGiftWares) refPGiftWares = new ArrayList<>();
                        refPGiftWares.add(middleWare);
                    }
                }
            }
            //get all goods
            refWares.clear();
            refCodes = new ArrayList<>();
            if (StringUtil.listHaveValue(refNormals)) {
                WareUtil.printLogs("ScanChangeOrderWareModel", "refnormals", refNormals);
                refWares.addAll(refNormals);
            }
            if (StringUtil.listHaveValue(refPMainWars)) {
                WareUtil.printLogs("ScanChangeOrderWareModel", "refPMainWars", refPMainWars);
                refWares.addAll(refPMainWars);
            }
            if (StringUtil.listHaveValue(refPGiftWares)) {
                WareUtil.printLogs("ScanChangeOrderWareModel", "refPGiftWares", refPGiftWares);
                refWares.addAll(refPGiftWares);
            }
            // Codes are collected in the same order as the regrouped wares. refCodes stays null
            // when there are no ref wares and is otherwise a list, possibly empty.
            for (Ware refWare : refWares) {
                List<WareCode> wareCodeList = DaoProvider.getWareCodeDao().getWareCodeList(refWare);
                refCodes.addAll(wareCodeList);
            }
        }
        Logger2.d("ScanChangeOrderWareModel", "Add Tab Size: " + refWares.size());
        if (null != callback)
            callback.result(new O2OResult.Builder(7).TabInitDataBean(new WareLists(SSWares, wareCodes, refWares, refCodes)).build());
    }

    @Override
    public void suspendedTask(Ware newAddWare, ResultCallback<O2OResult> callback) {
        // Runs on the caller's thread and reports success (type 9, true) right after the update
        // call returns.
        DaoProvider.getWareDao().updateById(newAddWare);
        if (null != callback)
            callback.result(new O2OResult.Builder(9).aBoolean1(true).build());
    }

    @Override
    public void updateAllDataExecute(final long orderId, final Ware sourceWare, final List<WareCode> sourceCodes, final List<Ware> addWares, final List<WareCode> addCodes, final ResultCallback<O2OResult> callback) {
        // The caller returns at once, and the callback later runs on the pool thread, not the
        // caller's thread.
        ThreadPools.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WareUtil.printLog("ScanChangeOrderWareModel", "sourceWareInfo: ", sourceWare);
                    WareUtil.printCLogs("ScanChangeOrderWareModel", "sourceCodesInfo:", sourceCodes);
                    WareUtil.printLogs("ScanChangeOrderWareModel", "addWaresInfo:", addWares);
                    WareUtil.printCLogs("ScanChangeOrderWareModel", "addCodesInfo:", addCodes);

                    if (sourceWare != null) {
                        // The source ware's codes are deleted before the new ones are saved. An
                        // empty sourceCodes therefore leaves the ware with no stored codes, with
                        // only a warning logged.
                        DaoProvider.getWareCodeDao().deleteCodeByWare(sourceWare);
                        if (StringUtil.listHaveValue(sourceCodes)) {
                            WareUtil.printCLogs("ScanChangeOrderWareModel", "newScodes: ", sourceCodes);
                            DaoProvider.getWareCodeDao().batchSave(sourceCodes);
                        } else {
                            Logger2.w("ScanChangeOrderWareModel", "Waring!,source code is null");
                        }
                        // The scan change state is recomputed after its codes are saved, and
                        // updateById then persists it.
                        sourceWare.setScanChangeState(OrderScanUtil.singleWareUpdate(sourceWare));
                        Logger2.d("ScanChangeOrderWareModel", "sourceWareState1: " + sourceWare.toJson());
                        Logger2.d("ScanChangeOrderWareModel", "sourceWareState2: " + sourceWare.getScanChangeState());
                        DaoProvider.getWareDao().updateById(sourceWare);
                    }

                    // The order's ref codes and ref wares are replaced wholesale. Empty addCodes
                    // or addWares leave none stored, and an exception after a delete leaves that
                    // delete in place.
                    DaoProvider.getWareCodeDao().deleteOrderRefCodes(orderId);
                    if (StringUtil.listHaveValue(addCodes)) {
                        WareUtil.printCLogs("ScanChangeOrderWareModel", "newRefCodes: ", addCodes);
                        DaoProvider.getWareCodeDao().batchSave(addCodes);
                    } else {
                        Logger2.w("ScanChangeOrderWareModel", "Warring!,ref code is null");
                    }

                    DaoProvider.getWareDao().deleteAllOrderRefWares(orderId);
                    if (StringUtil.listHaveValue(addWares)) {
                        WareUtil.printLogs("ScanChangeOrderWareModel", "newRefWares: ", addWares);
                        for (Ware came : addWares) {
                            // Each ware's scan change state is recomputed before the batch save.
                            came.setScanChangeState(OrderScanUtil.singleWareUpdate(came));
                        }
                        DaoProvider.getWareDao().batchSave(addWares);
                    }

                    if (callback != null) {
                        callback.result(new O2OResult.Builder(9).aBoolean1(true).build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is reported as error("update data failed(Code:1)", 1, 9).
                    if (null != callback)
                        callback.error("update data failed(Code:1)", 1, 9);
                }
            }
        });
    }

}
