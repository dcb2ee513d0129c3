/*
 * Runs the scan-to-change workflow for one picked ware and keeps its editable list in memory until
 * it is saved. Every method treats index 0 of the list as the ware being edited; its scan-code
 * entries follow it, and other changed wares of the task come after those. loadInitData builds
 * that list on a background pool and reports through the callback. adjustCount, deleteCode and
 * stWareConfirm change the list and ware in place and return an O2OResult tagged with a numeric
 * result kind. updateWareData writes the outcome through the DAOs, and most steps recompute the
 * ware's scan-change state with OrderScanUtil.singleWareUpdate after changing counts.
 */
package com.priberix.wms.picker.changeware.globalselect;

import android.content.Context;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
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

public class O2OScanChangeWareModel extends BaseBusinessModel implements ChangeWareService {

    private static final String TAG = "O2OScanChangeWareModel";

    /**
     * Replaces the stored scan codes of the first ware with the code entries currently in the
     * list, then saves that ware. Any exception from the DAOs or from list access is caught and
     * reported through resultFailed with code -1.
     */
    @Override
    public void updateWareData(final Context context, final List<Ware> Wares, final WareOperationCallback callback) {
        try {
            WareUtil.printLogs(TAG, "addWaresInfo:", Wares);
            Logger2.debug(TAG, "deleteCodeResult2: " + Wares.size());

            // 删除该商品已保存的扫描码
            DaoProvider.getWareCodeDao().deleteCodeByWare(Wares.get(0));

            // 重新保存扫描码并更新商品
            if (StringUtil.listHaveValue(Wares)) {
                // Only type 3 entries are collected as codes, so the type 1 ware and the type 2
                // wares marked by loadInitData are never saved as codes.
                List<WareCode> wareCodeList = new ArrayList<>();
                for (Ware Ware : Wares) {
                    int type = Ware.getAttchInfo().getBatchChangeType();
                    if (type == 3) {
                        // Only the first code in each entry's attach info is saved.
                        WareCode sourceCodes = Ware.getAttchInfo().getWareCodes().get(0);
                        wareCodeList.add(sourceCodes);
                    }
                }
                if (StringUtil.listHaveValue(wareCodeList)) {
                    DaoProvider.getWareCodeDao().batchSave(wareCodeList);
                }
                // The state is recomputed from the final counts before the row is updated, so the
                // stored state matches the stored quantities.
                Wares.get(0).setScanChangeState(OrderScanUtil.singleWareUpdate(Wares.get(0)));
                DaoProvider.getWareDao().updateById(Wares.get(0));
            }
            if (callback != null) {
                // Result kind 9 tells the view the save succeeded.
                callback.success(new O2OResult.Builder(9).success(true).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.resultFailed("updateData error!", -1);
            }
        }
    }

    /**
     * Builds the edit list on a long-task pool, so the callback runs on that pool's thread and not
     * on the caller's. The final order is: the edited ware at index 0, then its stored codes in
     * reverse order of getWareCodeList (each one is inserted at the front), then the other wares
     * returned for this task and ware id, newest change first.
     */
    @Override
    public void loadInitData(final Ware ware, final WareOperationCallback callback) {
        ThreadPools.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Ware> Wares = DaoProvider.getWareDao().listAllSourceChangedWare(ware.getTaskId(),
                            ware.getId());

                    // A null or empty result is replaced by a new mutable list so the add(0, ...)
                    // calls below can run.
                    if (!StringUtil.listHaveValue(Wares)) {
                        Wares = new ArrayList<Ware>(); // 新建一个空集合
                    } else {
                        // 按修改时间倒序排列
                        Collections.sort(Wares, new Comparator<Ware>() {
                            @Override
                            public int compare(Ware o1, Ware o2) {
                                // Comparing o2 to o1 puts the larger change time first; change
                                // times 100 and 200 sort as 200, 100.
                                return Long.compare(o2.getChangeTime(), o1.getChangeTime());
                            }
                        });
                        // Each of these wares gets a new attach info of type 2, replacing whatever
                        // it carried, so updateWareData skips them.
                        for (Ware Ware : Wares) {
                            BatchAttachWareInfo wareInfo = new BatchAttachWareInfo();
                            wareInfo.setBatchChangeType(2);
                            Ware.setAttchInfo(wareInfo);
                        }
                    }

                    BatchAttachWareInfo wareInfo = ware.getAttchInfo();

                    // An existing attach info keeps its fields; a new one takes the production
                    // type of the task when the task is found.
                    if (wareInfo == null) {
                        wareInfo = new BatchAttachWareInfo();
                        PickTask pickTask = DaoProvider.getPickTaskDao().findPickTaskById(ware.getTaskId());
                        if (pickTask != null)
                            wareInfo.setOrderProductionType(pickTask.getProductionType());
                    }

                    wareInfo.setBatchChangeType(1);
                    wareInfo.setLactTipStr(getOrderLackTipStr(ware.getTaskId()));
                    List<WareCode> wareCodes = DaoProvider.getWareCodeDao().getWareCodeList(ware);
                    if (StringUtil.listHaveValue(wareCodes)) {
                        // The code count kept in attach info is the value that deleteCode and
                        // stWareConfirm later read and change.
                        int wareCodecount = wareCodes.size();
                        Logger2.debug(TAG, "source code size: " + wareCodecount);
                        wareInfo.setWareCodecount(wareCodecount);
                        for (WareCode wareCodes1 : wareCodes) {
                            Ware Ware = WareUtil.codeTransToWareObj(ware, wareCodes1);
                            Wares.add(0, Ware);
                        }
                    }

                    ware.setAttchInfo(wareInfo);
                    // Added last so it lands at index 0, ahead of the code entries, which is the
                    // position every other method reads.
                    Wares.add(0, ware);
                    if (callback != null) {
                        // Result kind 7 carries the whole list.
                        callback.success(new O2OResult.Builder(7).allWares(Wares).build());
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "loadInitData ERROR!");
                    e.printStackTrace();
                    if (callback != null) {
                        callback.resultFailed("loadInitData error!", -1);
                    }
                }
            }
        });
    }

    /**
     * Moves the ware's picked count one step from the caller's count: showDialog 2 decrements, 1
     * increments, and any other value only refreshes the change time and state. For example,
     * counts 3 with showDialog 2 sets the modified count to 2 and lowers the original pick count
     * to 2 only if it was above 2. Nothing is persisted here. The result has kind 8, and isLess is
     * true only for a decrement.
     */
    @Override
    public O2OResult adjustCount(List<Ware> Wares, int counts, int showDialog) {
        boolean isLess = false;

        int pickNum = Wares.get(0).getPickNum(); // 应拣数量
        long changeTime = System.currentTimeMillis();

        switch (showDialog) {
        case 2:
            isLess = true;
            counts--;
            Wares.get(0).setModifiedWareCount(counts); // 实拣数量
            if (Wares.get(0).getPickWareCount() > counts) {
                Wares.get(0).setPickWareCount(counts); // 原始拣商品数量
            }
            Wares.get(0).setPickEndTime(String.valueOf(changeTime)); // 拣货完成时间
            // A count of zero clears the end time that was just set.
            if (counts == 0) {
                Wares.get(0).setPickEndTime("");
            }
            if (counts == 0) {
                // Walking backward keeps the remaining indices valid while removing. Type 3
                // entries with a non-zero id are dropped; the type 1 ware and type 2 entries stay.
                for (int i = Wares.size() - 1; i >= 0; i--) {
                    Ware Ware = Wares.get(i);
                    long id = Ware.getId();
                    int type = Ware.getAttchInfo().getBatchChangeType();
                    if (id != 0 && type == 3) {
                        Wares.remove(i); // 则移除
                    }
                }

                Wares.get(0).getAttchInfo().setWareCodecount(0); // 扫描码数量
            }
            break;
        case 1:
            counts++;
            Wares.get(0).setModifiedWareCount(counts); // 实拣数量
            Wares.get(0).setPickWareCount(counts); // 原始拣商品数量
            break;
        default:
            break;
        }

        // The default case compares the unchanged count, so it can also set status 0.
        if (counts == pickNum) {
            Wares.get(0).setWareStatus(0);
        }

        Wares.get(0).setChangeTime(changeTime); // 修改记录
        Wares.get(0).setScanChangeState(OrderScanUtil.singleWareUpdate(Wares.get(0)));
        return new O2OResult.Builder(8).isLess(isLess).success(true).build();
    }

    /**
     * Removes the entry at wareCodeIndex and lowers the code count on the ware at index 0 by one,
     * clamped at 0. For example, a count of 1 becomes 0 and clears the pick end time. The count
     * drops by one whichever entry is removed. Result kind 31 returns the new count and the ware.
     */
    @Override
    public O2OResult deleteCode(int wareCodeIndex, List<Ware> Wares) {
        Ware Ware = Wares.get(0);
        int wareCodecount = Ware.getAttchInfo().getWareCodecount();

        Ware.setChangeTime(System.currentTimeMillis()); // 修改记录

        wareCodecount--;
        if (wareCodecount <= 0) {
            Ware.setPickEndTime("");
        }
        if (wareCodecount < 0) {
            wareCodecount = 0;
        }

        Ware.getAttchInfo().setWareCodecount(wareCodecount);

        // Other wares keep both pick counts, so deleting one of their codes does not change the
        // quantity.
        if (Ware.isFreshStWare()) // 若为散称品，则原始拣商品数量和实拣数量都等于所剩下的码的数量
        {
            Ware.setPickWareCount(wareCodecount); // 原始拣商品数量
            Ware.setModifiedWareCount(wareCodecount); // 实拣数量
        }
        Ware.setScanChangeState(OrderScanUtil.singleWareUpdate(Ware));
        Wares.remove(wareCodeIndex);
        return new O2OResult.Builder(31).codeCount(wareCodecount).filterWare(Ware).build();
    }

    /**
     * Adds one scan to the ware at index 0 if it fits within the pick number, otherwise reports an
     * over-pick. The step is the rate-info ratio when isStWare holds and rate info exists,
     * otherwise 1. With pickNum 6 and pickWareCount 4, a ratio of 2 gives 6 and is accepted with
     * audio type 0, while a ratio of 3 gives 7, which sets audio 3 and scanAddType 2. Result kind
     * 24 carries these values.
     */
    @Override
    public O2OResult stWareConfirm(List<Ware> Wares, PLUParseResult parseResult, int checkType) {

        Ware Ware = Wares.get(0);

        int pickNum = Ware.getPickNum(); // 应拣数量
        int modifiedWareCount = Ware.getModifiedWareCount(); // 操作后的数量
        int pickWareCount = Ware.getPickWareCount(); // 原始拣商品数量
        int wareCodecount = Ware.getAttchInfo().getWareCodecount(); // 扫描码数量

        int scanStatus = 0; // 播放音频类型
        int showAdditionalDialog = 1; // 提示框类型

        WareUtil.printLog(TAG, "CheckWareResultBean before: ", Ware);
        // Called before the ratio is read from parseResult below.
        WareUtil.getFcRateInfo(Ware, parseResult); // 获取rateInfo
        int rateCount = 1; // 换算比例

        if (Ware.isStWare() && parseResult.getRateInfo() != null) {
            Logger2.debug(TAG, "rateInfo: " + parseResult.getRateInfo().toString());
            rateCount = parseResult.getRateInfo().getRatio();
        }

        Logger2.debug(TAG, "rateCount: " + rateCount);

        int totalPickCount = pickWareCount + rateCount; // 原始拣商品数量+需要扫入的数量

        if (totalPickCount <= pickNum) // 总拣选数量小于等于应拣货数量则正常扫码
        {
            long changeTime = System.currentTimeMillis();
            Ware.setChangeTime(changeTime); // 修改记录

            if (pickWareCount == 0) {
                // Audio 5 marks the first scan and 6 means the ware is still short. Reaching the
                // pick number exactly leaves audio at 0.
                scanStatus = 5;
            } else if (totalPickCount < pickNum) {
                scanStatus = 6;
            }
            // The fit check uses pickWareCount, but the new count is built on modifiedWareCount,
            // and pickWareCount is then overwritten with it.
            int newCount = modifiedWareCount + rateCount; // 实拣数量增加
            Ware.setPickWareCount(newCount); // 原始拣商品数量
            // The modified count only rises here; a ratio of zero or less leaves it unchanged.
            if (newCount > modifiedWareCount) {
                Ware.setModifiedWareCount(newCount); // 实拣数量
                modifiedWareCount = newCount;
            }
            if (newCount >= pickNum) {
                Ware.setWareStatus(0);
            }
            WareCode wareCode = null;
            if (Ware.isFreshStWare()) { // 若为散称品，则扫描码数量等于实拣数量
                Ware.getAttchInfo().setWareCodecount(newCount); // 扫描码数量
                wareCode = new WareCode(Ware.getTaskId(), Ware.getSkuId(), Ware.getId(), Ware.getBuyGiftSign(),
                        Ware.getWareType(), parseResult.getScanPlu(), parseResult, checkType);
            } else {
                // For these wares a code entry is made only on the first scan, when the code count
                // is 0; later scans raise the counts without adding entries.
                if (wareCodecount == 0) {
                    Ware.getAttchInfo().setWareCodecount(1); // 扫描码数量
                    if (parseResult.getRateInfo() != null && parseResult.getRateInfo().getRatio() > 1) {
                        // When the ratio is above 1 and its item number differs from the ware's
                        // matnr, the parsed result is rewritten to the ware's own item number with
                        // matnr cleared before the code is built.
                        if (!parseResult.getRateInfo().getItemNum().equalsIgnoreCase(Ware.getMatnr())) {
                            Logger2.debug(TAG, "wareRateInfo: " + parseResult.getRateInfo().toString());

                            Logger2.debug(TAG, "switch to main code: " + parseResult.getItemNum() + " : "
                                    + parseResult.getMatnr());

                            parseResult.setItemNum(Ware.getItemNum());
                            parseResult.setScanPlu(Ware.getItemNum());
                            parseResult.setMatnr(null);
                        }
                    }
                    wareCode = new WareCode(Ware.getTaskId(), Ware.getSkuId(), Ware.getId(), Ware.getBuyGiftSign(),
                            Ware.getWareType(), parseResult.getScanPlu(), parseResult, checkType);
                }
            }

            if (wareCode != null) // 将扫描码转换成Ware
            {
                Ware Ware1 = WareUtil.codeTransToWareObj(Ware, wareCode);
                // Inserted at index 1, right behind the edited ware, so the newest code is listed
                // first.
                Wares.add(1, Ware1);
            }

            // This is true whenever the modified count was raised above, so the end time reuses
            // the same change time.
            if (newCount == modifiedWareCount) {
                Ware.setPickEndTime(String.valueOf(changeTime)); // 拣货完成时间
            }
        } else {
            scanStatus = 3; // 需显示多拣提示
            showAdditionalDialog = 2;
        }

        Ware.setScanChangeState(OrderScanUtil.singleWareUpdate(Ware));
        Logger2.debug(TAG, "setScanChangeState: " + Ware.getScanChangeState());

        return new O2OResult.Builder(24).filterWare(Ware).scanAddType(showAdditionalDialog)
                .audioType(scanStatus).build();
    }

    /**
     * Verifies a raw scan and tells the view what to show through result kind 23. A verification
     * error comes back as text with subLogicType 1. Otherwise filterCode is 2 when neither item
     * number nor matnr was parsed, 1 when the code does not match the ware, 4 for isStWare or
     * isFreshCtWare wares (5 if already fully picked), and 15 for other matching wares.
     */
    @Override
    public O2OResult checkPerFormAddCode(Context context, Ware filterWare, String scanCode, int checkType) {
        int addDialogStatus = 1;

        ScanResultHolder resultHolder = PosPreScanManager.ins(context).codeVerify(scanCode);
        PLUParseResult parseResult;

        if (resultHolder.getErrorMsg() != null) {
            return new O2OResult.Builder(23).subLogicType(1)
                    .strValue1(resultHolder.getErrorMsg()).build();
        } else {
            parseResult = resultHolder.getResult();
            // The source travels with the parsed result that is returned below.
            parseResult.setSource(checkType);

        }

        if (StringUtil.isEmpty(parseResult.getItemNum()) && StringUtil.isEmpty(parseResult.getMatnr())) {
            return new O2OResult.Builder(23).filterCode(2).PLUParseResult(parseResult).build();
        }

        if (WareUtil.isCodeMatchWare(filterWare, parseResult, true)) {
            // Runs only for matching codes; a non-null result is converted to text for the error.
            Object verifyError = PosPreScanManager.ins(context).wrapperWare(filterWare, parseResult)
                    .combinationVerify();
            if (verifyError != null) {
                return new O2OResult.Builder(23).subLogicType(1)
                        .strValue1(String.valueOf(verifyError)).build();
            } else if (filterWare.isStWare() || filterWare.isFreshCtWare()) {
                addDialogStatus = 4;
                if (filterWare.getPickNum() == filterWare.getPickWareCount()) {
                    addDialogStatus = 5;
                }
            } else {
                addDialogStatus = 15;
            }
        }

        return new O2OResult.Builder(23).filterCode(addDialogStatus).inputCode(scanCode).PLUParseResult(parseResult).build();
    }

}
