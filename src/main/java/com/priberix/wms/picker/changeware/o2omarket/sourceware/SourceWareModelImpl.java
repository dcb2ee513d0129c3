/*
 * Applies pick-count and code-scan edits for a source ware to the Ware object and to the
 * modifyWares list, changing both in place. It returns an O2OResult whose builder type and integer
 * fields tell the caller which case occurred. Several methods take index 0 of modifyWares as the
 * source ware. Each saved code is turned into a ware by WareUtil.codeTransToWareObj and inserted
 * at index 1, so newer code entries sit ahead of older ones. Removals target entries with a
 * nonzero id and batchChangeType 3. Several methods also store back the state returned by
 * OrderScanUtil.singleWareUpdate.
 */
package com.priberix.wms.picker.changeware.o2omarket.sourceware;

import com.priberix.wms.picker.POSPreScan.EnumPLUType;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.manager.SystemParamManager;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;

import java.util.List;

/**
 * Has no fields; every method works only on its arguments and the static utilities it calls.
 */
public class SourceWareModelImpl implements SourceWareModel {

    /**
     * Applies one step of a count change: type 1 adds one and type 2 removes one. Any other type
     * leaves the count alone but still runs the status check, timestamp and state update below.
     * The status becomes 0 when the resulting count equals pickNum, e.g. pickNum 5, count 4 and
     * type 1 give 5 and status 0.
     */
    @Override
    public O2OResult adjustCount(List<Ware> modifyWares, int warePickCount, int warePickDecorType, Ware ware) {
        int wareCount = ware.getPickNum();
        long timeNow = System.currentTimeMillis();
        // Stays -1 unless a decrement hits a ware with isSanShou() (2) or an st or fresh-ct ware
        // (1); it is reported as subLogicType.
        int subLogicType = -1;
        switch (warePickDecorType) {
            case 1:
                warePickCount++;
                // Only wares with isSanShou() store the incremented count; for others the
                // increment affects only the status comparison below.
                if (ware.isSanShou()) {
                    ware.setModifiedWareCount(warePickCount);
                    ware.setPickWareCount(warePickCount);
                }
                break;
            case 2:
                // A decrement is refused when WareUtil.isRefExists finds this SKU among the task's
                // ref wares other than wait-scan ones. The early return leaves the ware untouched
                // and skips the state update.
                if (WareUtil.isRefExists(DaoProvider.getWareDao().listAllRefWaresExceptWaitScan(ware.getTaskId()), ware.getSkuId())) {
                    return new O2OResult.Builder(8).aBoolean1(true).build();
                }
                warePickCount--;
                ware.setModifiedWareCount(warePickCount);
                if (ware.isSanShou()) {
                    ware.setPickWareCount(warePickCount);
                    subLogicType = 2;
                } else if (ware.isStWare() || ware.isFreshCtWare()) {
                    // The picked count is only clamped down to the new modified count, never
                    // raised, e.g. picked 3 with a new count of 4 stays 3.
                    if (ware.getPickWareCount() > warePickCount)
                        ware.setPickWareCount(warePickCount);
                    ware.setPickEndTime(String.valueOf(timeNow));
                    subLogicType = 1;
                }
                // Reaching zero clears the end time, drops every entry with a nonzero id and
                // batchChangeType 3, and resets the code count. Iterating from the end keeps the
                // remaining indexes valid while removing.
                if (warePickCount == 0) {
                    ware.setPickEndTime("");
                    for (int i = modifyWares.size() - 1; i >= 0; i--) {
                        Ware tempWare = modifyWares.get(i);
                        long id = tempWare.getId();
                        int batchChangeType = tempWare.getAttchInfo().getBatchChangeType();
                        if (id != 0 && batchChangeType == 3) {
                            modifyWares.remove(i);
                        }
                    }
                    ware.getAttchInfo().setWareCodecount(0);
                }
                break;
        }

        if (warePickCount == wareCount) {
            ware.setWareStatus(0);
        }
        ware.setChangeTime(timeNow);
        int changeState = OrderScanUtil.singleWareUpdate(ware);
        ware.setScanChangeState(changeState);
        return new O2OResult.Builder(8).subLogicType(subLogicType).build();
    }

    /**
     * Removes one scanned code. The code count drops by one, floored at 0, and the end time is
     * cleared once the count reaches 0 or below, e.g. count 1 gives 0 and a cleared end time.
     * sdPos is passed through unchanged as IntValue1.
     */
    @Override
    public O2OResult deleteCode(WareCode code, int sdPos, Ware ware, List<Ware> modifyWares) {
        WareUtil.printCLog("SourceWareModelImpl", "delCode: " , code);
        int codeCount = ware.getAttchInfo().getWareCodecount();
        // 处理原商品
        ware.setChangeTime(System.currentTimeMillis());
        codeCount--;
        if (codeCount <= 0) {
            ware.setPickEndTime("");
        }
        if (codeCount < 0) {
            codeCount = 0;
        }
        // Requires a non-empty list. The first entry is synced only when isSameWare matches it,
        // and only then is singleWareUpdate called.
        Ware first = modifyWares.get(0);
        if (WareUtil.isSameWare(ware, first)) {
            first.getAttchInfo().setWareCodecount(codeCount);
            ware.getAttchInfo().setWareCodecount(codeCount);
            first.setPickEndTime(ware.getPickEndTime());
            first.setChangeTime(ware.getChangeTime());
            // For fresh st wares the picked count follows the code count, matching stWareConfirm,
            // which keeps the two equal for these wares.
            if (first.isFreshStWare()) {
                first.setPickWareCount(codeCount);
            }
            int changeState = OrderScanUtil.singleWareUpdate(ware);
            first.setScanChangeState(changeState);
            ware.setScanChangeState(changeState);
        }

        // Removes at most one entry: the first with batchChangeType 3, a nonzero id and a first
        // code equal to the deleted one, ignoring id. The break also stops the loop before it can
        // step past a shifted index. Such entries must hold at least one code, since get(0) is
        // read.
        for (int i = 0; i < modifyWares.size(); i++) {
            Ware tempWare = modifyWares.get(i);
            int batchChangeType = tempWare.getAttchInfo().getBatchChangeType();
            long id = tempWare.getId();
            if (batchChangeType == 3 && id != 0) {
                WareCode wareCode = tempWare.getAttchInfo().getWareCodes().get(0);
                if (WareUtil.isSameCodeWithoutId("SourceWareModelImpl", wareCode, code)) {
                    modifyWares.remove(i);
                    break;
                }
            }
        }

        // Returns the mutated list itself as allWares, together with the floored code count.
        return new O2OResult.Builder(31).filterWare(ware).IntValue1(sdPos).codeCount(codeCount).allWares(modifyWares).build();
    }

    /**
     * Stamps the change and end times to now on the ware. It copies the ware's picked count, as
     * both picked and modified count, plus end time, status and code count to every list entry
     * matching isSameWare. Status becomes 0 when the picked count equals pickNum; otherwise the
     * ware's current status is kept. The status is written only to the matching entries, not to
     * the ware itself.
     */
    @Override
    public O2OResult showSSwareResult(Ware ware, List<Ware> modifyWares) {
        int pickNum = ware.getPickNum();
        int changeWareCount = ware.getPickWareCount();

        long timeNow = System.currentTimeMillis();
        ware.setChangeTime(timeNow);
        ware.setPickEndTime(String.valueOf(timeNow));

        int status = ware.getWareStatus();
        if (changeWareCount == pickNum) {
            status = 0;
        }
        for (Ware w : modifyWares) {
            if (WareUtil.isSameWare(ware, w)) {
                w.setPickWareCount(changeWareCount);
                w.setModifiedWareCount(changeWareCount);
                w.setPickEndTime(String.valueOf(timeNow));
                w.setWareStatus(status);
                w.getAttchInfo().setWareCodecount(ware.getAttchInfo().getWareCodecount());
                // Called with ware, not w, once per match; its result goes to both.
                int changeState = OrderScanUtil.singleWareUpdate(ware);
                w.setScanChangeState(changeState);
                ware.setScanChangeState(changeState);
            }
        }
        return new O2OResult.Builder(38).filterWare(ware).build();
    }

    /**
     * Saves one scanned code for the ware and raises its code count by one. IntValue2 reports 8
     * for the first code and 6 otherwise, e.g. count 0 gives 1 and 8, and count 2 gives 3 and 6.
     */
    @Override
    public O2OResult singleSaveCode(List<Ware> modifyWares, Ware ware, PLUParseResult data, int changewareSource) {
        WareCode code = new WareCode(ware.getTaskId(), ware.getSkuId(), ware.getId(),
                ware.getBuyGiftSign(), ware.getWareType(), data.getScanPlu(), data, changewareSource);
        int wareCodeCount = ware.getAttchInfo().getWareCodecount();
        wareCodeCount++;
        int single = 6;
        if (wareCodeCount <= 1) {
            single = 8;
        }
        long timeNow = System.currentTimeMillis();
        ware.getAttchInfo().setWareCodecount(wareCodeCount);
        // Index 0 receives the code count and timestamps whether or not it is the same ware. The
        // list must be non-empty for get(0) and add(1, ...).
        Ware firstWare = modifyWares.get(0);

        Ware waitScanWare = WareUtil.codeTransToWareObj(ware, code);
        firstWare.getAttchInfo().setWareCodecount(ware.getAttchInfo().getWareCodecount());

        ware.setPickEndTime(String.valueOf(timeNow));
        ware.setChangeTime(timeNow);
        firstWare.setPickEndTime(String.valueOf(timeNow));
        firstWare.setChangeTime(timeNow);

        // Inserting at 1 keeps the source ware at index 0 and places the newest code entry
        // directly after it.
        modifyWares.add(1, waitScanWare);


        return new O2OResult.Builder(35).PLUParseResult(data).IntValue1(changewareSource).IntValue2(single).filterWare(ware).bpWareCode(code).build();
    }

    /**
     * Handles a code entered in the scan dialog. An empty scanCode gives subLogicType 9 and
     * IntValue1 0 with no changes. Otherwise the outcome is one of the early returns below, a
     * mismatch (logicType 6, resultType 2), or a saved code.
     */
    @Override
    public O2OResult ssScanDialogConfirm(PLUParseResult data, boolean isFrontPickTask, int changeCodeType, String scanCode, Ware ware, List<Ware> modifyWares) {
        int logicType;
        int resultType;
        WareCode wareCode = null;
        if (!StringUtil.isEmpty(scanCode)) {
            // Writes the code type into the caller's PLUParseResult before any check, so it stays
            // set even when a check below rejects the scan.
            data.setSource(changeCodeType);
            // When the parse gave neither an item number nor a matnr, the scan is rejected with
            // subLogicType 10 and IntValue1 1.
            if (StringUtil.isEmpty(data.getItemNum()) && StringUtil.isEmpty(data.getMatnr())) {
                return new O2OResult.Builder(36).subLogicType(10).IntValue1(1).build();
            }
            if (isFrontPickTask) {
                int scanPluType = data.getScanPluType();
                boolean canInputNationalCode = SystemParamManager.getManager().isCanInputNationalCode(isFrontPickTask);
                // On front pick tasks a national standard code is refused unless the system
                // parameter allows it; this return sets no subLogicType.
                if (scanPluType ==  EnumPLUType.NATIONAL_STANDARD_CODE.getKey() && !canInputNationalCode) {
                    Logger2.debug("SourceWareModelImpl", "front pickTask cant input national code!!!!!!!");
                    return new O2OResult.Builder(36).IntValue1(10).build();
                }
            }

            boolean codeMatchWare = WareUtil.isCodeMatchWare(ware, data);
            if (codeMatchWare) {
                wareCode = new WareCode(ware.getTaskId(), ware.getSkuId(), ware.getId(),
                        ware.getBuyGiftSign(), ware.getWareType(), data.getScanPlu(), data, changeCodeType);
                int codeCount = ware.getAttchInfo().getWareCodecount();
                codeCount++;
                long current = System.currentTimeMillis();
                // Every list entry matching isSameWare gets the new count, state and timestamps,
                // and the ware is updated on each match with the same values. If nothing matches,
                // the ware keeps its old code count, but a code entry is still inserted below.
                for (Ware modifyWare : modifyWares) {
                    if (WareUtil.isSameWare(ware, modifyWare)) {
                        modifyWare.getAttchInfo().setWareCodecount(codeCount);
                        ware.getAttchInfo().setWareCodecount(codeCount);
                        int changeState = OrderScanUtil.singleWareUpdate(ware);
                        modifyWare.setScanChangeState(changeState);
                        ware.setScanChangeState(changeState);

                        modifyWare.setPickEndTime(String.valueOf(current));
                        ware.setPickEndTime(String.valueOf(current));
                        modifyWare.setChangeTime(current);
                        ware.setChangeTime(current);
                    }
                }
                Ware newObjFromCode = WareUtil.codeTransToWareObj(ware, wareCode);
                modifyWares.add(1, newObjFromCode);
                resultType = 8;
                // The first code gives logicType 7 with resultType 8, and later codes give 8 with
                // 6, e.g. codeCount 3 gives logicType 8 and resultType 6.
                if (codeCount == 1) {
                    logicType = 7;
                } else {
                    logicType = 8;
                    resultType = 6;
                }
            } else {
                resultType = 2;
                logicType = 6;
            }
        } else {
            logicType = 9;
            resultType = 0;
        }
        return new O2OResult.Builder(36).bpWareCode(wareCode).filterWare(ware).subLogicType(logicType).IntValue1(resultType).build();
    }

    /**
     * Applies one scan to the source ware at index 0, adding rateCount units to its picked count
     * when that still fits within pickNum. The result carries successType 1 or 2 as subLogicType
     * and the pick case as IntValue1.
     */
    @Override
    public O2OResult stWareConfirm(List<Ware> modifyWares, PLUParseResult data, int changewareSource) {
        Ware first = modifyWares.get(0);

        int pickNum = first.getPickNum();
        int lastWareCount = first.getModifiedWareCount();
        int changeWareCount = first.getPickWareCount();

        int codeCount = first.getAttchInfo().getWareCodecount();

        WareUtil.printLog("SourceWareModelImpl", "CheckWareResultBean before: ", first);

        WareUtil.getFcRateInfo(first, data);
        // Each scan counts as one unit, or as the rate ratio for st wares whose scan data carries
        // rate info, e.g. ratio 6 adds 6.
        int rateCount = 1;
        if (first.isStWare() && data.getRateInfo() != null) {
            Logger2.debug("SourceWareModelImpl", "rateInfo: " + data.getRateInfo().toString());
            rateCount = data.getRateInfo().getRatio();
        }

        Logger2.debug("SourceWareModelImpl", "rateCount: " + rateCount);
        int logicType;
        int successType = 1;
        // The new count must stay within pickNum, e.g. pickNum 10, picked 4 and rate 6 give 10 and
        // are accepted, while picked 5 would give 11 and fall to the else branch.
        if ((changeWareCount + rateCount) <= pickNum) {
            long timeNow = System.currentTimeMillis();
            first.setChangeTime(timeNow);
            //首次拣货:5  未拣满:6  已拣满:0
            logicType = changeWareCount == 0 ? 5 : (changeWareCount + rateCount) < pickNum ? 6 : 0;
            first.setPickWareCount(changeWareCount + rateCount);
            // The modified count acts as a high-water mark: it only rises, and lastWareCount
            // follows it for the end-time check below.
            if ((changeWareCount + rateCount) > lastWareCount) {
                first.setModifiedWareCount(changeWareCount + rateCount);
                lastWareCount = changeWareCount + rateCount;
            }
            if ((changeWareCount + rateCount) >= pickNum) {
                first.setWareStatus(0);
            }

            WareCode code = null;


            // Fresh st wares record a code entry on every scan and keep the code count equal to
            // the picked count. Other wares record a code only on their first scan, when codeCount
            // is 0.
            if (first.isFreshStWare()) {
                first.getAttchInfo().setWareCodecount(changeWareCount + rateCount);
                code = new WareCode(first.getTaskId(), first.getSkuId(), first.getId(),
                        first.getBuyGiftSign(), first.getWareType(), data.getScanPlu(), data, changewareSource);
            } else {
                if (codeCount == 0) {
                    first.getAttchInfo().setWareCodecount(1);
                    // When a rate above 1 applies and its item number differs from the ware's
                    // matnr (ignoring case), the scan data is rewritten in place to the ware's own
                    // item number with matnr cleared. The saved code then uses the ware's main
                    // code.
                    if (data.getRateInfo() != null && data.getRateInfo().getRatio() > 1
                            && !data.getRateInfo().getItemNum().equalsIgnoreCase(first.getMatnr())) {
                        Logger2.debug("SourceWareModelImpl", "wareRateInfo: " + data.getRateInfo().toString());
                        Logger2.debug("SourceWareModelImpl", "switch to main code: " + data.getItemNum() + " : " + data.getMatnr());
                        data.setItemNum(first.getItemNum());
                        data.setScanPlu(first.getItemNum());
                        data.setMatnr(null);
                    }
                    code = new WareCode(first.getTaskId(), first.getSkuId(), first.getId(),
                            first.getBuyGiftSign(), first.getWareType(), data.getScanPlu(), data, changewareSource);
                }
            }

            if (code != null) {
                Logger2.debug("SourceWareModelImpl", "save code info: " + code.toString());
                Ware newObjFromCode = WareUtil.codeTransToWareObj(first, code);
                modifyWares.add(1, newObjFromCode);
            }
            // The end time is stamped only when the new count equals the high-water mark, e.g.
            // modified 4, picked 2 and rate 1 give 3 and leave the end time unchanged.
            if ((changeWareCount + rateCount) == lastWareCount) {
                first.setPickEndTime(String.valueOf(timeNow));
            }
        } else {
            first.setWareStatus(0);
            successType = 2;
            logicType = 3;
        }
        Logger2.debug("SourceWareModelImpl", "setScanChangeState1: " + first.toJson());
        Logger2.debug("SourceWareModelImpl", "setScanChangeState2: " + modifyWares.get(0).getScanChangeState());
        return new O2OResult.Builder(37).filterWare(first).subLogicType(successType).IntValue1(logicType).build();
    }
}
